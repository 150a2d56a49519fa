/*
 * Serves the account side of the app's API from an in-memory Store. register binds each method and
 * path to a handler on the StubServer. Each handler reads its Request, looks up or changes JSON
 * objects in the store's named collections, and answers with a Reply. Sign-up by mobile, quick
 * login, social sign-up, password reset and mobile binding all check the last captcha sent to that
 * mobile, and they drop that mobile's captchas once they succeed. Profile, tag and post views are
 * built on deep copies, with their counts worked out from the other collections.
 */
package com.talrovex.chaindd.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovex.chaindd.stubserver.StubServer.Reply;
import com.talrovex.chaindd.stubserver.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Account area: login and sign-up, profiles, follows, bookmarks, credits, notifications, payment and
 * VIP, subscriptions (LoginService, MineService, PaymentService, VipService, BookMarkService,
 * MsgCenterService, MessageService, SubScribeService).
 *
 * Known login: mobile 13800000000, password pass1234 (user 10001, "链上观察员"); the other users of
 * data/users.json have password pass1234 too. Verify codes are printed to standard output.
 *
 * Collections owned here: users, follows {follower_guid, following_guid}, credits, credit_rules,
 * notifications, country_codes, app_versions, payment_items, payments, card_keys, vip_fee, vip_rights,
 * vip_reports, vip_meetings, vip_invitations, vip_redeem_codes, welfare, captchas, device_tokens, logs,
 * combinations. Read from other areas: posts, tags, tag_follows {tag_guid, user_guid} and bookmarks
 * {user_guid, entity_guid} (CONTENT writes them), videos, audio_subscriptions (MEDIA writes them).
 */
class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static final String[] CATEGORIES = {"system", "interaction", "push", "subscribe"};
    private static final String[] CATEGORY_NAMES = {"系统消息", "互动消息", "推送消息", "订阅消息"};
    private static final String[] MEDIA = {"wechat", "tencent_qq", "sina_weibo", "tencent_weibo"};

    private final Store store;

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        AccountRoutes r = new AccountRoutes(store);

        // LoginService
        server.route("GET", "v1/users/{key}/info", r::privateInfo);
        server.route("GET", "v1/users/{key}/realtime", r::realtime);
        server.route("GET", "v1/users/{key}/social_media", r::mediaBindStatus);
        server.route("POST", "v1/users/{key}/social_media", r::bindMedia);
        server.route("DELETE", "v1/users/{key}/social_media", r::unbindMedia);
        server.route("GET", "v1/users/{guid}/followings", req -> r.followList(req, true));
        server.route("POST", "v1/users/{guid}/followings", r::follow);
        server.route("DELETE", "v1/users/{guid}/followings", r::unfollow);
        server.route("GET", "v1/users/{guid}/followers", req -> r.followList(req, false));
        server.route("GET", "v1/users/{guid}/timeline", r::timeline);
        server.route("PUT", "v1/users/signature", req -> r.setField(req, "signature", "new_signature"));
        server.route("POST", "v1/users/avatar", r::avatar);
        server.route("PUT", "v1/users/{key}/username", r::changeUsername);
        server.route("PUT", "v1/users/{key}/password_v2", r::changePassword);
        server.route("PUT", "v1/users/{key}/email", r::bindEmail);
        server.route("PUT", "v1/users/{key}/mobile", r::bindMobile);
        server.route("PUT", "v1/users/{key}/sex", req -> r.setField(req, "sex", "sex"));
        server.route("PUT", "v1/users/{key}/birthday", req -> r.setField(req, "birthday", "birthday"));
        server.route("GET", "v1/users/{guid}", r::publicInfo);
        server.route("POST", "v1/account/login", r::login);
        server.route("POST", "v1/account/signup/email", r::signUp);
        server.route("POST", "v1/account/acquire", r::oneKeyLogin);
        server.route("GET", "sns/oauth2/access_token", r::wechatAccessToken);
        server.route("GET", "v1/sns/userinfo", req -> r.socialUserInfo(req, "wechat"));
        server.route("GET", "v1/user/get_simple_userinfo", req -> r.socialUserInfo(req, "tencent_qq"));
        server.route("POST", "v1/account/login/wechat", req -> r.socialLogin(req, "wechat"));
        server.route("POST", "v1/account/login/qq", req -> r.socialLogin(req, "tencent_qq"));
        server.route("POST", "v1/account/login/sina_weibo", req -> r.socialLogin(req, "sina_weibo"));
        server.route("POST", "v1/account/register_or_bunding/wechat", req -> r.socialSignUp(req, "wechat"));
        server.route("POST", "v1/account/register_or_bunding/qq", req -> r.socialSignUp(req, "tencent_qq"));
        server.route("POST", "v1/account/register_or_bunding/weibo", req -> r.socialSignUp(req, "sina_weibo"));
        server.route("GET", "v1/utilities/country_code", r::countryCodes);
        server.route("POST", "v1/account/quickly/login", r::quicklyLogin);
        server.route("POST", "v1/account/combinations", r::combination);
        server.route("POST", "v1/account/forgot_password/reset", r::resetPassword);
        server.route("POST", "v1/account/check", r::checkAccount);
        server.route("DELETE", "v1/account/logout", r::logout);
        server.route("POST", "v1/account/verification/email/resend/{key}", r::resendEmail);

        // MineService
        server.route("GET", "v1/utilities/mobile_captcha", r::sendCaptcha);
        server.route("POST", "v1/utilities/mobile_captcha", r::checkCaptcha);
        server.route("PUT", "v1/utilities/push_setting", r::pushSetting);
        server.route("POST", "v1/utilities/log", r::log);
        server.route("POST", "v1/utilities/device_token", r::deviceToken);
        server.route("GET", "v1/utilities/new_version", r::newVersion);
        server.route("GET", "v1/credits/rules", r::creditRules);
        server.route("POST", "v1/credits/charge", r::creditsCharge);
        server.route("GET", "v1/credits/{key}", r::credits);
        server.route("GET", "v1/notifications/count/unread", r::unreadCount);
        server.route("GET", "v1/notifications/list", r::messages);
        server.route("GET", "v1/notifications/grand", r::msgCenter);
        server.route("GET", "v1/notifications/{category}/list", r::categoryMessages);
        server.route("GET", "v1/tags/feeds/{guid}", req -> r.feeds(req, "tag"));
        server.route("GET", "v1/tags/special_column_feeds/{guid}", req -> r.feeds(req, "column"));
        server.route("GET", "v1/tags/special_report_feeds/{guid}", req -> r.feeds(req, "report"));
        server.route("GET", "v1/lists/collects", r::collects);
        server.route("GET", "v1/posts/list/user/{guid}", r::userPosts);
        server.route("GET", "v1/posts/list/my", r::myPosts);
        server.route("GET", "v1/invite/check", r::checkInviteCode);

        // PaymentService
        server.route("GET", "v1/payment/charge_items", r::chargeItems);
        server.route("POST", "v1/payment/recharge_balance_by_cardkey", r::cardKey);
        server.route("POST", "v1/payment/generate_order", r::generateOrder);

        // VipService
        server.route("POST", "v1/member/redeem", r::redeem);
        server.route("GET", "alipay/vip/createOrder", req -> r.vipOrder(req, "alipay"));
        server.route("GET", "alipay/vip/queryOrder", req -> r.vipOrderStatus(req, req.param("outTradeNo")));
        server.route("GET", "wx/vip/wxpay", req -> r.vipOrder(req, "wxpay"));
        server.route("GET", "wx/vip/result/{tradeNo}", req -> r.vipOrderStatus(req, req.param("tradeNo")));
        server.route("GET", "v1/member/fee", r::vipFee);
        server.route("GET", "v1/member/equity/lists", req -> Reply.page(req, store.list("vip_rights")));
        server.route("GET", "v1/member/invited/lists", r::invitations);
        server.route("GET", "v1/member/report/lists", req -> r.memberList(req, "vip_reports", "time_published"));
        server.route("GET", "v1/member/meeting/lists", req -> r.memberList(req, "vip_meetings", "meeting_time"));

        // MessageService: the path segment 福利 arrives percent-encoded
        server.route("GET", "v1/%E7%A6%8F%E5%88%A9/{month}/{day}", r::welfare);
        server.route("GET", "v1/福利/{month}/{day}", r::welfare);
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static Reply loginRequired() {
        return Reply.error(401, "authorization", "请先登录");
    }

    private static Reply ok(String field, Object value) {
        JsonObject o = new JsonObject();
        o.add(field, StubServer.GSON.toJsonTree(value));
        return Reply.data(o);
    }

    /** "刚刚", "5分钟前", ... as the app shows times. */
    private static String humanTime(long seconds) {
        long diff = now() - seconds;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 86400) return diff / 3600 + "小时前";
        if (diff < 86400 * 7) return diff / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** A user by guid or unique key. */
    private JsonObject user(String key) {
        if (key == null) return null;
        JsonObject u = store.find("users", "user_guid", key);
        return u != null ? u : store.find("users", "user_unique_key", key);
    }

    private JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : store.find("users", "login_mobile", mobile);
    }

    /** Null when the request's user may act on the path's key, else the error to answer. */
    private static Reply ownKey(Request req) {
        if (req.user == null) return loginRequired();
        String key = req.param("key");
        if (!key.equals(str(req.user, "user_unique_key")) && !key.equals(str(req.user, "user_guid"))) {
            return Reply.error(403, "user_unique_key", "无权访问该用户");
        }
        return null;
    }

    private boolean follows(String follower, String following) {
        for (JsonObject f : store.filter("follows", "follower_guid", follower)) {
            if (following.equals(str(f, "following_guid"))) return true;
        }
        return false;
    }

    private boolean followsTag(String userGuid, String tagGuid) {
        for (JsonObject f : store.filter("tag_follows", "user_guid", userGuid)) {
            if (tagGuid.equals(str(f, "tag_guid"))) return true;
        }
        return false;
    }

    /** The user as others see it: no login secrets, counts from the collections. */
    private JsonObject publicView(JsonObject u, JsonObject viewer) {
        JsonObject o = u.deepCopy();
        String guid = str(u, "user_guid");
        for (String secret : new String[]{"password", "login_mobile", "country_code", "user_unique_key",
                "social_media", "user_email", "wallet", "push_setting", "feed_last_view"}) {
            o.remove(secret);
        }
        o.addProperty("guid", guid);
        o.addProperty("number_of_followers", store.filter("follows", "following_guid", guid).size());
        o.addProperty("number_of_followings", store.filter("follows", "follower_guid", guid).size());
        o.addProperty("number_of_bookmarks", store.filter("bookmarks", "user_guid", guid).size());
        o.addProperty("number_of_posts", postsBy(guid).size());
        int tags = 0, columns = 0, reports = 0;
        for (JsonObject f : store.filter("tag_follows", "user_guid", guid)) {
            JsonObject tag = store.find("tags", "guid", str(f, "tag_guid"));
            if (tag == null) continue;
            if (bool(tag, "is_special_column")) columns++;
            else if (bool(tag, "is_special_report")) reports++;
            else tags++;
        }
        // Every subscription: what v1/tags/feeds lists (tags and topics) and the audio albums
        o.addProperty("number_of_feeds", tags + reports + store.filter("audio_subscriptions", "user_guid", guid).size());
        o.addProperty("number_of_special_column_feeds", columns);
        o.addProperty("number_of_special_report_feeds", reports);
        o.addProperty("is_current_user_following", viewer != null && follows(str(viewer, "user_guid"), guid));
        o.addProperty("vip_expired_status", isVipExpired(u));
        // The app reads the expiry as seconds
        String expiry = str(u, "vip_expired_time");
        try {
            if (expiry != null && !expiry.isEmpty()) o.addProperty("vip_expired_time",
                    String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiry).getTime() / 1000));
        } catch (Exception ignored) {
            // keep as stored
        }
        return o;
    }

    /** The user as it sees itself: the public view plus its own settings. */
    private JsonObject privateView(JsonObject u) {
        JsonObject o = publicView(u, null);
        for (String own : new String[]{"login_mobile", "user_unique_key", "user_email", "wallet", "push_setting"}) {
            if (u.has(own)) o.add(own, u.get(own));
        }
        return o;
    }

    private static boolean isVipExpired(JsonObject u) {
        String expiry = str(u, "vip_expired_time");
        if (expiry == null || expiry.isEmpty()) return false;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiry).getTime() < System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isVip(JsonObject u) {
        return bool(u, "vip_status") && !isVipExpired(u);
    }

    private static JsonObject loginMessage(Store store, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.newToken(u));
        o.addProperty("user_unique_key", str(u, "user_unique_key"));
        o.addProperty("expiration", String.valueOf(now() + 30L * 86400));
        o.addProperty("user_guid", str(u, "user_guid"));
        return o;
    }

    private JsonObject newUser(String mobile, String countryCode, String email, String password, String username) {
        JsonObject u = new JsonObject();
        String guid = String.valueOf(store.nextId());
        u.addProperty("user_guid", guid);
        u.addProperty("guid", guid);
        u.addProperty("user_unique_key", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("username", username != null && !username.isEmpty() ? username
                : "链用户" + guid.substring(guid.length() - 4));
        u.addProperty("display_name", str(u, "username"));
        u.addProperty("avatar", "");
        u.addProperty("signature", "");
        u.addProperty("level", 1);
        u.addProperty("score", 0);
        u.addProperty("wealth_index", 0);
        u.addProperty("contribution_index", 0);
        u.addProperty("user_group_id", 1);
        u.addProperty("ci_to_next_level", 100);
        u.addProperty("type", "normal");
        u.addProperty("type_of_verification", "");
        u.addProperty("user_email", email == null ? "" : email);
        u.addProperty("is_email_verified", false);
        u.addProperty("login_mobile", mobile == null ? "" : mobile);
        u.addProperty("country_code", countryCode == null || countryCode.isEmpty() ? "86" : countryCode);
        u.addProperty("password", password == null ? "" : password);
        u.addProperty("invite_code", Integer.toString(100000 + RANDOM.nextInt(900000), 36).toUpperCase());
        u.addProperty("sex", "");
        u.addProperty("birthday", "");
        u.addProperty("wallet", 0);
        u.addProperty("vip_status", false);
        u.addProperty("vip_expired_time", "");
        u.add("social_media", new JsonObject());
        u.addProperty("time_created", now());
        store.add("users", u);
        return u;
    }

    /** Records an invitation when the code belongs to a user. */
    private void invitedBy(String inviteCode, JsonObject invited) {
        if (inviteCode == null || inviteCode.isEmpty()) return;
        JsonObject inviter = store.find("users", "invite_code", inviteCode);
        if (inviter == null || inviter == invited) return;
        JsonObject inv = new JsonObject();
        inv.addProperty("inviter_guid", str(inviter, "user_guid"));
        String mobile = str(invited, "login_mobile");
        inv.addProperty("sign_account", mobile != null && mobile.length() >= 11
                ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : str(invited, "username"));
        inv.addProperty("sign_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.add("vip_invitations", inv);
    }

    /** True when the code is the last one sent to the mobile and is not older than 10 minutes. */
    private boolean captchaMatches(String mobile, String code) {
        if (mobile == null || code == null || code.isEmpty()) return false;
        List<JsonObject> sent = store.filter("captchas", "mobile", mobile);
        if (sent.isEmpty()) return false;
        JsonObject last = sent.get(sent.size() - 1);
        return code.equals(str(last, "code")) && now() - num(last, "time_created") < 600;
    }

    private void dropCaptchas(String mobile) {
        store.remove("captchas", "mobile", mobile);
    }

    // ---- login and sign-up ----

    private Reply login(Request req) {
        if (!"password".equals(req.param("grant_type"))
                || !System.getProperty("chaindd.app_key", "chaindd-android").equals(req.param("client_id"))
                || !System.getProperty("chaindd.app_secret", "").equals(req.param("client_secret", ""))) {
            return Reply.error(400, "client_id", "客户端认证失败");
        }
        String name = req.param("username", "");
        JsonObject u = userByMobile(name);
        if (u == null) u = store.find("users", "user_email", name);
        if (u == null || !req.param("password", "").equals(str(u, "password"))) {
            return Reply.error(401, "password", "账号或密码错误");
        }
        return Reply.data(loginMessage(store, u));
    }

    private Reply signUp(Request req) {
        String account = req.param("email", "");
        String password = req.param("password", "");
        if (account.isEmpty() || password.length() < 6) return Reply.error(400, "password", "密码至少6位");
        boolean mobile = account.matches("\\d{5,15}");
        if (mobile ? userByMobile(account) != null : store.find("users", "user_email", account) != null) {
            return Reply.error(409, "email", "该账号已注册");
        }
        if (mobile && !captchaMatches(account, req.param("verification_captcha_word"))) {
            return Reply.error(400, "verification_captcha_word", "验证码错误");
        }
        if (mobile) dropCaptchas(account);
        JsonObject u = mobile ? newUser(account, req.param("country_code"), null, password, null)
                : newUser(null, req.param("country_code"), account, password, null);
        invitedBy(req.param("invite_code"), u);
        return ok("user_guid", str(u, "user_guid"));
    }

    private Reply oneKeyLogin(Request req) {
        // The carrier's one-key token can't be checked here, so no cid is ever valid.
        return Reply.error(401, "cid", "一键登录失败，请使用验证码登录");
    }

    /**
     * WeChat's real sns/oauth2/access_token trades a code it issued for an access_token and
     * openid. This handler gives the invalid-code error for every request.
     */
    private Reply wechatAccessToken(Request req) {
        // WeChat's own error answer: no code can be valid here.
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 40029);
        o.addProperty("errmsg", "invalid code");
        return new Reply(200, o);
    }

    private JsonObject userBySocial(String media, String uid) {
        if (uid == null || uid.isEmpty()) return null;
        for (JsonObject u : store.list("users")) {
            JsonElement sm = u.get("social_media");
            if (sm != null && sm.isJsonObject() && sm.getAsJsonObject().has(media)
                    && uid.equals(str(sm.getAsJsonObject().getAsJsonObject(media), "uid"))) {
                return u;
            }
        }
        return null;
    }

    private static String socialUid(Request req, String media) {
        String prefix = "wechat".equals(media) ? "wechat" : "tencent_qq".equals(media) ? "qq" : "weibo";
        for (String name : new String[]{prefix + "_openid", prefix + "_uid", "openid", "uid", "media_uid", "open_id"}) {
            String v = req.param(name);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private Reply socialUserInfo(Request req, String media) {
        JsonObject u = userBySocial(media, socialUid(req, media));
        if (u == null) {
            JsonObject o = new JsonObject();
            o.addProperty("errcode", 40003);
            o.addProperty("errmsg", "invalid openid");
            return new Reply(200, o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", socialUid(req, media));
        o.addProperty("nickname", str(u, "username"));
        o.addProperty("headimgurl", str(u, "avatar"));
        return new Reply(200, o);
    }

    private Reply socialLogin(Request req, String media) {
        JsonObject u = userBySocial(media, socialUid(req, media));
        // The login screens send the user to bind a phone on the field "reg"
        if (u == null) return Reply.error(404, "reg", "该账号尚未绑定手机号");
        return Reply.data(loginMessage(store, u));
    }

    private void bindSocial(JsonObject u, String media, String uid, String account) {
        JsonObject sm = u.has("social_media") && u.get("social_media").isJsonObject()
                ? u.getAsJsonObject("social_media") : new JsonObject();
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("account", account);
        sm.add(media, b);
        u.add("social_media", sm);
    }

    private Reply socialSignUp(Request req, String media) {
        String uid = socialUid(req, media);
        if (uid == null) return Reply.error(400, "openid", "缺少第三方账号");
        String mobile = req.param("mobile", "");
        if (!captchaMatches(mobile, req.param("verification_captcha_word"))) {
            return Reply.error(400, "verification_captcha_word", "验证码错误");
        }
        dropCaptchas(mobile);
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, req.param("country_code"), null, req.param("password"), req.param("username"));
        }
        bindSocial(u, media, uid, req.param("username", str(u, "username")));
        return Reply.data(loginMessage(store, u));
    }

    private Reply countryCodes(Request req) {
        JsonArray hot = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject c : store.list("country_codes")) {
            JsonObject o = c.deepCopy();
            o.remove("hot");
            if (bool(c, "hot")) hot.add(o);
            all.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("hot", hot);
        o.add("all", all);
        return Reply.data(o);
    }

    private Reply quicklyLogin(Request req) {
        String mobile = req.param("phone", "");
        if (!captchaMatches(mobile, req.param("verification_captcha_word"))) {
            return Reply.error(406, "verification_captcha_word", "验证码错误");
        }
        dropCaptchas(mobile);
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, req.param("country_code"), null, null, null);
            invitedBy(req.param("invite_code"), u);
        }
        return Reply.data(loginMessage(store, u));
    }

    private Reply combination(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject base = user(req.param("base_account"));
        if (base == null) base = userByMobile(req.param("base_account"));
        if (base == null) return Reply.error(404, "base_account", "账号不存在");
        JsonObject c = new JsonObject();
        c.addProperty("user_guid", str(req.user, "user_guid"));
        c.addProperty("base_account", str(base, "user_guid"));
        c.addProperty("time_created", now());
        store.add("combinations", c);
        return Reply.ok();
    }

    private Reply resetPassword(Request req) {
        String mobile = req.param("login", "");
        JsonObject u = userByMobile(mobile);
        if (u == null) return Reply.error(404, "login", "该手机号未注册");
        if (!captchaMatches(mobile, req.param("code"))) return Reply.error(400, "code", "验证码错误");
        String password = req.param("new_password", "");
        if (password.length() < 6) return Reply.error(400, "new_password", "密码至少6位");
        if (!password.equals(req.param("new_password_repeat"))) {
            return Reply.error(400, "new_password_repeat", "两次输入的密码不一致");
        }
        dropCaptchas(mobile);
        u.addProperty("password", password);
        return Reply.ok();
    }

    private Reply checkAccount(Request req) {
        String mobile = req.param("mobile_phone", "");
        if (!mobile.matches("\\d{5,15}")) return Reply.error(400, "mobile_phone", "手机号格式不正确");
        return ok("registered", userByMobile(mobile) != null);
    }

    private Reply logout(Request req) {
        if (req.user == null) return loginRequired();
        store.dropToken(req.token);
        String device = req.param("device_token");
        if (device != null) store.remove("device_tokens", "device_token", device);
        return Reply.ok();
    }

    private Reply resendEmail(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        String email = str(req.user, "user_email");
        if (email == null || email.isEmpty()) return Reply.error(400, "email", "尚未绑定邮箱");
        System.out.println("[stub] verification mail to " + email);
        return Reply.ok();
    }

    // ---- profile ----

    private Reply privateInfo(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        return Reply.data(privateView(req.user));
    }

    private Reply publicInfo(Request req) {
        JsonObject u = user(req.param("guid"));
        if (u == null) return Reply.error(404, "user_guid", "用户不存在");
        return Reply.data(publicView(u, req.user));
    }

    private Reply realtime(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        JsonObject u = req.user;
        JsonObject o = new JsonObject();
        String email = str(u, "user_email");
        o.addProperty("is_email_verified", bool(u, "is_email_verified"));
        o.addProperty("email", email);
        o.addProperty("login_mobile", str(u, "login_mobile"));
        o.addProperty("is_login_mobile_binding", str(u, "login_mobile") != null && !str(u, "login_mobile").isEmpty());
        o.addProperty("is_email_duplicate", email != null && !email.isEmpty()
                && store.filter("users", "user_email", email).size() > 1);
        // New posts in the followed tags since the feed was last viewed
        long since = num(u, "feed_last_view");
        int fresh = 0;
        for (JsonObject post : store.list("posts")) {
            if (num(post, "time_published") <= since) continue;
            for (JsonObject f : store.filter("tag_follows", "user_guid", str(u, "user_guid"))) {
                if (postHasTag(post, str(f, "tag_guid"))) {
                    fresh++;
                    break;
                }
            }
        }
        o.addProperty("user_feed_post_new_count", fresh);
        o.add("vc_status", null);
        JsonArray accounts = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("user_guid", str(u, "user_guid"));
        a.addProperty("username", str(u, "username"));
        a.addProperty("avatar", str(u, "avatar"));
        a.addProperty("wealth_index", String.valueOf(num(u, "wealth_index")));
        a.addProperty("contribution_index", String.valueOf(num(u, "contribution_index")));
        a.addProperty("source", "mobile");
        accounts.add(a);
        o.add("accounts", accounts);
        return Reply.data(o);
    }

    private Reply mediaBindStatus(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        JsonObject sm = req.user.has("social_media") && req.user.get("social_media").isJsonObject()
                ? req.user.getAsJsonObject("social_media") : new JsonObject();
        JsonObject o = new JsonObject();
        for (String media : MEDIA) {
            JsonObject b = sm.has(media) ? sm.getAsJsonObject(media) : null;
            o.addProperty(media, b != null);
            o.addProperty(media + "_account", b == null ? null : str(b, "account"));
            o.add(media + "_link", null);
        }
        o.addProperty("mp_weixin", false);
        return Reply.data(o);
    }

    private Reply bindMedia(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        String media = req.param("media", "");
        String uid = req.param("media_uid", req.param("open_id", ""));
        if (uid.isEmpty() || !java.util.Arrays.asList(MEDIA).contains(media)) {
            return Reply.error(400, "media", "无效的第三方账号");
        }
        JsonObject other = userBySocial(media, uid);
        if (other != null && other != req.user) return Reply.error(409, "media", "该第三方账号已绑定其他用户");
        bindSocial(req.user, media, uid, str(req.user, "username"));
        return Reply.ok();
    }

    private Reply unbindMedia(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        JsonElement sm = req.user.get("social_media");
        if (sm == null || !sm.isJsonObject() || !sm.getAsJsonObject().has(req.param("media", ""))) {
            return Reply.error(404, "media", "未绑定该平台");
        }
        sm.getAsJsonObject().remove(req.param("media"));
        return Reply.ok();
    }

    private Reply setField(Request req, String field, String param) {
        Reply denied = req.param("key") == null ? (req.user == null ? loginRequired() : null) : ownKey(req);
        if (denied != null) return denied;
        String value = req.param(param);
        if (value == null) return Reply.error(400, param, "缺少参数");
        req.user.addProperty(field, value);
        return Reply.ok();
    }

    private Reply avatar(Request req) {
        if (req.user == null) return loginRequired();
        byte[] picture = req.parts.get("avatar");
        if (picture == null || picture.length == 0) return Reply.error(400, "avatar", "没有图片");
        // Served as sent at a new path, so a cached older avatar is not shown for it
        String path = "/avatar/" + str(req.user, "user_guid") + "_" + store.nextId() + ".png";
        store.putPicture(path, picture);
        String url = "http://" + req.host + path;
        req.user.addProperty("avatar", url);
        return ok("url", url);
    }

    private Reply changeUsername(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        String name = req.param("new_username", "").trim();
        if (name.isEmpty() || name.length() > 20) return Reply.error(400, "new_username", "昵称长度为1-20个字符");
        JsonObject other = store.find("users", "username", name);
        if (other != null && other != req.user) return Reply.error(409, "new_username", "该昵称已被占用");
        req.user.addProperty("username", name);
        req.user.addProperty("display_name", name);
        return Reply.ok();
    }

    private Reply changePassword(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        // password_v2 takes the new password alone; an old one, when sent, must match
        if (req.param("old_password") != null && !req.param("old_password").equals(str(req.user, "password"))) {
            return Reply.error(400, "old_password", "原密码错误");
        }
        String password = req.param("new_password", "");
        if (password.length() < 6) return Reply.error(400, "new_password", "密码至少6位");
        req.user.addProperty("password", password);
        return Reply.ok();
    }

    private Reply bindEmail(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        String email = req.param("x-auth-email", req.param("email", ""));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.error(400, "email", "邮箱格式不正确");
        JsonObject other = store.find("users", "user_email", email);
        if (other != null && other != req.user) return Reply.error(409, "email", "该邮箱已被使用");
        req.user.addProperty("user_email", email);
        req.user.addProperty("is_email_verified", false);
        System.out.println("[stub] verification mail to " + email);
        return Reply.ok();
    }

    private Reply bindMobile(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        String mobile = req.param("new_login_mobile", req.param("x-auth-newmobile", ""));
        String code = req.param("verification_captcha_word", req.param("x-auth-newcode", ""));
        if (!captchaMatches(mobile, code)) return Reply.error(400, "verification_captcha_word", "验证码错误");
        JsonObject other = userByMobile(mobile);
        if (other != null && other != req.user) return Reply.error(409, "mobile", "该手机号已绑定其他账号");
        dropCaptchas(mobile);
        req.user.addProperty("login_mobile", mobile);
        return Reply.ok();
    }

    // ---- utilities ----

    private Reply sendCaptcha(Request req) {
        String mobile = req.param("mobile", "");
        if (!mobile.matches("\\d{5,15}")) return Reply.error(400, "mobile", "手机号格式不正确");
        String type = req.param("captcha_type", "");
        if ("forgot".equals(type) && userByMobile(mobile) == null) {
            return Reply.error(404, "mobile", "该手机号未注册");
        }
        if (("signup".equals(type) || "bind".equals(type)) && userByMobile(mobile) != null) {
            return Reply.error(409, "mobile", "该手机号已注册");
        }
        JsonObject c = new JsonObject();
        String id = String.valueOf(store.nextId());
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.addProperty("captcha_id", id);
        c.addProperty("mobile", mobile);
        c.addProperty("country_code", req.param("country_code", "86"));
        c.addProperty("captcha_type", type);
        c.addProperty("code", code);
        c.addProperty("time_created", now());
        store.add("captchas", c);
        System.out.println("[stub] verify code for +" + req.param("country_code", "86") + " " + mobile + ": " + code);
        return ok("captcha_id", id);
    }

    private Reply checkCaptcha(Request req) {
        String code = req.param("verification_captcha_word", req.param("mobile_captcha", ""));
        if (!captchaMatches(req.param("mobile"), code)) {
            return Reply.error(400, "verification_captcha_word", "验证码错误");
        }
        return Reply.ok();
    }

    private Reply pushSetting(Request req) {
        // A guest's switches are kept with the record of the device token the app sends
        String token = req.param("device_token", "");
        JsonObject owner = req.user != null ? req.user : store.find("device_tokens", "device_token", token);
        if (owner == null) {
            owner = new JsonObject();
            owner.addProperty("device_token", token);
            store.add("device_tokens", owner);
        }
        JsonObject setting = owner.has("push_setting") && owner.get("push_setting").isJsonObject()
                ? owner.getAsJsonObject("push_setting") : new JsonObject();
        // The switches are kept as booleans: the app reads them back as JSON true/false
        for (String key : new String[]{"news", "notify"}) {
            if (req.query.containsKey(key)) setting.addProperty(key, "true".equals(req.query.get(key)));
        }
        owner.add("push_setting", setting);
        return Reply.data(setting);
    }

    private Reply log(Request req) {
        JsonObject entry = new JsonObject();
        for (java.util.Map.Entry<String, String> e : req.form.entrySet()) entry.addProperty(e.getKey(), e.getValue());
        entry.addProperty("user_guid", str(req.user, "user_guid"));
        entry.addProperty("time_created", now());
        store.add("logs", entry);
        return Reply.ok();
    }

    private Reply deviceToken(Request req) {
        String token = req.param("device_token", "");
        // The app sends an empty token when push has given it none: nothing to store
        if (token.isEmpty()) return Reply.ok();
        store.remove("device_tokens", "device_token", token);
        JsonObject d = new JsonObject();
        d.addProperty("device_token", token);
        d.addProperty("user_guid", str(req.user, "user_guid"));
        d.addProperty("time_created", now());
        store.add("device_tokens", d);
        return Reply.ok();
    }

    private Reply newVersion(Request req) {
        JsonObject latest = null;
        for (JsonObject v : store.filter("app_versions", "device", "android")) {
            if (latest == null || num(v, "time_published") > num(latest, "time_published")) latest = v;
        }
        if (latest == null) return Reply.error(404, "version", "没有版本信息");
        JsonObject o = new JsonObject();
        o.addProperty("device", str(latest, "device"));
        o.addProperty("version", str(latest, "version"));
        return Reply.data(o);
    }

    // ---- credits ----

    private Reply creditRules(Request req) {
        JsonArray text = new JsonArray();
        JsonArray rules = new JsonArray();
        for (JsonObject r : store.list("credit_rules")) {
            JsonObject o = r.deepCopy();
            o.remove("kind");
            ("text".equals(str(r, "kind")) ? text : rules).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("text", text);
        o.add("rules", rules);
        return Reply.data(o);
    }

    private Reply credits(Request req) {
        Reply denied = ownKey(req);
        if (denied != null) return denied;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.filter("credits", "user_guid", str(req.user, "user_guid"))) {
            JsonObject o = c.deepCopy();
            o.remove("user_guid");
            items.add(o);
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> num(o, "time_created")).reversed());
        for (JsonObject o : items) o.addProperty("time_created", String.valueOf(num(o, "time_created")));
        return Reply.page(req, items);
    }

    private Reply creditsCharge(Request req) {
        if (req.user == null) return loginRequired();
        String card = req.param("cardno", "");
        if (card.isEmpty()) return Reply.error(400, "cardno", "请输入充值码");
        // No payment reaches the stand-in, so nothing pays for the credits
        return Reply.error(402, "cardno", "余额不足");
    }

    // ---- notifications ----

    private List<JsonObject> notifications(JsonObject user, String category) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : store.filter("notifications", "user_guid", str(user, "user_guid"))) {
            if (category == null || category.equals(str(n, "category"))) items.add(n);
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> num(o, "time_created")).reversed());
        return items;
    }

    private static int unread(List<JsonObject> items) {
        int n = 0;
        for (JsonObject i : items) if (!bool(i, "is_read")) n++;
        return n;
    }

    private Reply unreadCount(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject o = new JsonObject();
        int total = 0;
        for (String c : CATEGORIES) {
            int n = unread(notifications(req.user, c));
            o.addProperty(c, n);
            total += n;
        }
        o.addProperty("total", total);
        return Reply.data(o);
    }

    private Reply messages(Request req) {
        if (req.user == null) return loginRequired();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : notifications(req.user, null)) {
            JsonObject o = new JsonObject();
            o.addProperty("message", str(n, "message"));
            o.addProperty("time_created", String.valueOf(num(n, "time_created")));
            o.addProperty("is_read", bool(n, "is_read"));
            JsonObject data = n.has("data") ? n.getAsJsonObject("data").deepCopy() : new JsonObject();
            if (!data.has("type")) data.addProperty("type", str(n, "category"));
            o.add("data", data);
            items.add(o);
        }
        Reply page = Reply.page(req, items);
        markRead(req, notifications(req.user, null));
        return page;
    }

    /** The notifications of the page just served become read. */
    private static void markRead(Request req, List<JsonObject> items) {
        int limit = req.intParam("limit", 10);
        int offset = Math.max(req.intParam("offset", 0), 0);
        for (int i = offset; i < items.size() && i - offset < limit; i++) items.get(i).addProperty("is_read", true);
    }

    private Reply msgCenter(Request req) {
        if (req.user == null) return loginRequired();
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            List<JsonObject> list = notifications(req.user, CATEGORIES[i]);
            JsonObject o = new JsonObject();
            o.addProperty("msg", list.isEmpty() ? "暂无消息" : str(list.get(0), "message"));
            o.addProperty("notify_cn_name", CATEGORY_NAMES[i]);
            o.addProperty("notify_name", CATEGORIES[i]);
            // The center lists the kinds that have messages, read or not
            o.addProperty("status", !list.isEmpty());
            o.addProperty("human_timestamp", list.isEmpty() ? "" : humanTime(num(list.get(0), "time_created")));
            o.addProperty("unread_num", String.valueOf(unread(list)));
            items.add(o);
        }
        return Reply.page(req, items);
    }

    private Reply categoryMessages(Request req) {
        if (req.user == null) return loginRequired();
        String category = req.param("category");
        if (!java.util.Arrays.asList(CATEGORIES).contains(category)) {
            return Reply.error(404, "category", "no such path: " + req.path);
        }
        List<JsonObject> list = notifications(req.user, category);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject();
            JsonObject data = n.has("data") ? n.getAsJsonObject("data").deepCopy() : new JsonObject();
            o.add("data", data);
            o.addProperty("human_time_published", humanTime(num(n, "time_created")));
            switch (category) {
                case "system":
                    if (!data.has("msg")) data.addProperty("msg", str(n, "message"));
                    if (!data.has("title")) data.addProperty("title", str(n, "title"));
                    break;
                case "interaction":
                    o.addProperty("message", str(n, "message"));
                    break;
                case "push":
                    o.addProperty("id", str(n, "guid"));
                    o.addProperty("is_read", bool(n, "is_read"));
                    o.addProperty("message", str(n, "message"));
                    o.addProperty("push_time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new Date(num(n, "time_created") * 1000)));
                    o.addProperty("title", str(n, "title"));
                    break;
                default:
                    o.addProperty("unread_num", bool(n, "is_read") ? "0" : "1");
                    break;
            }
            items.add(o);
        }
        Reply page = Reply.page(req, items);
        markRead(req, list);
        return page;
    }

    // ---- follows and subscriptions ----

    private Reply followList(Request req, boolean followings) {
        String guid = req.param("guid");
        if (user(guid) == null) return Reply.error(404, "user_guid", "用户不存在");
        guid = str(user(guid), "user_guid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : store.filter("follows", followings ? "follower_guid" : "following_guid", guid)) {
            JsonObject u = user(str(f, followings ? "following_guid" : "follower_guid"));
            if (u != null) items.add(publicView(u, req.user));
        }
        return Reply.page(req, items);
    }

    private Reply follow(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject target = user(req.param("guid"));
        if (target == null) return Reply.error(404, "user_guid", "用户不存在");
        String me = str(req.user, "user_guid");
        String guid = str(target, "user_guid");
        if (me.equals(guid)) return Reply.error(400, "user_guid", "不能关注自己");
        if (!follows(me, guid)) {
            JsonObject f = new JsonObject();
            f.addProperty("follower_guid", me);
            f.addProperty("following_guid", guid);
            f.addProperty("time_created", now());
            store.add("follows", f);
        }
        return Reply.ok();
    }

    private Reply unfollow(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject target = user(req.param("guid"));
        if (target == null) return Reply.error(404, "user_guid", "用户不存在");
        String me = str(req.user, "user_guid");
        String guid = str(target, "user_guid");
        synchronized (store) {
            store.list("follows").removeIf(f -> me.equals(str(f, "follower_guid")) && guid.equals(str(f, "following_guid")));
        }
        return Reply.ok();
    }

    private JsonObject tagView(JsonObject tag, JsonObject viewer) {
        JsonObject o = tag.deepCopy();
        String guid = str(tag, "guid");
        o.addProperty("is_current_user_following", viewer != null && followsTag(str(viewer, "user_guid"), guid));
        int posts = 0;
        for (JsonObject p : store.list("posts")) if (postHasTag(p, guid)) posts++;
        o.addProperty("total", posts);
        o.addProperty("number_of_posts", posts);
        return o;
    }

    private JsonObject columnView(JsonObject tag, JsonObject viewer) {
        JsonObject t = tagView(tag, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("column_guid", num(t, "column_guid") != 0 ? num(t, "column_guid") : num(t, "guid"));
        o.addProperty("column_title", str(t, "title"));
        o.addProperty("column_summary", str(t, "description"));
        o.add("column_cover_image", t.has("cover_image") ? t.get("cover_image") : t.get("tag_image"));
        o.add("number_of_followers", t.get("number_of_followers"));
        o.add("number_of_special_column_followers", t.get("number_of_followers"));
        o.add("number_of_posts", t.get("number_of_posts"));
        o.addProperty("column_time_published", num(t, "time_published"));
        o.addProperty("column_time_created", num(t, "time_published"));
        o.addProperty("column_time_updated", num(t, "time_post_published"));
        o.add("categories", t.has("categories") ? t.get("categories") : new JsonArray());
        JsonArray authors = new JsonArray();
        if (t.has("authors") && t.get("authors").isJsonArray()) {
            for (JsonElement a : t.getAsJsonArray("authors")) {
                JsonObject u = a.isJsonObject() ? user(str(a.getAsJsonObject(), "user_guid")) : user(a.getAsString());
                if (u != null) authors.add(publicView(u, viewer));
            }
        }
        o.add("column_authors", authors);
        o.add("is_current_user_following", t.get("is_current_user_following"));
        return o;
    }

    private JsonObject reportView(JsonObject tag, JsonObject viewer) {
        JsonObject t = tagView(tag, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("tag_guid", String.valueOf(num(t, "guid")));
        o.addProperty("guid", String.valueOf(num(t, "guid")));
        o.addProperty("title", str(t, "title"));
        o.addProperty("description", str(t, "description"));
        o.addProperty("item_type", "special_report");
        o.addProperty("time_post_published", num(t, "time_post_published"));
        o.add("tag_special_background_image", t.has("cover_image") ? t.get("cover_image") : null);
        o.addProperty("share_link", str(t, "share_link"));
        o.add("is_current_user_following", t.get("is_current_user_following"));
        o.add("number_of_special_report_followers", t.get("number_of_followers"));
        o.add("number_of_followers", t.get("number_of_followers"));
        o.add("number_of_posts", t.get("number_of_posts"));
        JsonElement image = t.get("tag_image");
        o.addProperty("tag_image", image != null && image.isJsonPrimitive() ? image.getAsString() : null);
        o.addProperty("tag", str(t, "tag"));
        return o;
    }

    /** Tags and topics (kind "tag"), special columns ("column") or special reports ("report") the user follows. */
    private Reply feeds(Request req, String kind) {
        JsonObject u = user(req.param("guid"));
        if (u == null) return Reply.error(404, "user_guid", "用户不存在");
        List<JsonObject> follows = store.filter("tag_follows", "user_guid", str(u, "user_guid"));
        follows.sort(Comparator.comparingLong((JsonObject o) -> num(o, "time_created")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject tag = store.find("tags", "guid", str(f, "tag_guid"));
            if (tag == null) continue;
            boolean column = bool(tag, "is_special_column");
            boolean report = bool(tag, "is_special_report");
            if ("column".equals(kind) && column) items.add(columnView(tag, req.user));
            else if ("report".equals(kind) && report) items.add(reportView(tag, req.user));
            else if ("tag".equals(kind) && !column) items.add(tagView(tag, req.user));
        }
        return Reply.page(req, items);
    }

    // ---- posts and bookmarks ----

    private static String postGuid(JsonObject post) {
        String g = str(post, "post_guid");
        return g != null ? g : str(post, "guid");
    }

    private JsonObject post(String guid) {
        JsonObject p = store.find("posts", "post_guid", guid);
        return p != null ? p : store.find("posts", "guid", guid);
    }

    private static boolean postHasTag(JsonObject post, String tag) {
        if (tag == null || !post.has("tags") || !post.get("tags").isJsonArray()) return false;
        for (JsonElement t : post.getAsJsonArray("tags")) {
            String name = t.isJsonObject() ? str(t.getAsJsonObject(), "tag") : t.getAsString();
            if (tag.equals(name)) return true;
        }
        return false;
    }

    private static boolean postBy(JsonObject post, String userGuid) {
        if (userGuid.equals(str(post, "author_guid"))) return true;
        if (!post.has("authors") || !post.get("authors").isJsonArray()) return false;
        for (JsonElement a : post.getAsJsonArray("authors")) {
            JsonObject o = a.isJsonObject() ? a.getAsJsonObject() : null;
            String g = o == null ? a.getAsString() : str(o, "user_guid") != null ? str(o, "user_guid") : str(o, "guid");
            if (userGuid.equals(g)) return true;
        }
        return false;
    }

    private List<JsonObject> postsBy(String userGuid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : store.list("posts")) if (postBy(p, userGuid)) items.add(p);
        return items;
    }

    private boolean bookmarked(String userGuid, String entity) {
        for (JsonObject b : store.filter("bookmarks", "user_guid", userGuid)) {
            if (entity.equals(str(b, "entity_guid"))) return true;
        }
        return false;
    }

    private JsonObject postView(JsonObject post, JsonObject viewer) {
        JsonObject o = post.deepCopy();
        // The app's Article takes a non-zero auction_guid as the item's own guid: keep the topic out
        o.remove("auction_guid");
        String guid = postGuid(post);
        JsonObject track = store.find("audio_tracks", "post_guid", guid);
        if (track != null) o.addProperty("audio_url", str(track, "audio_url"));
        o.addProperty("if_current_user_bookmarked", viewer != null && bookmarked(str(viewer, "user_guid"), guid));
        // Tags and authors as objects (the posts collection holds their guids), comments counted
        JsonArray tags = new JsonArray();
        if (post.has("tags") && post.get("tags").isJsonArray()) {
            for (JsonElement t : post.getAsJsonArray("tags")) {
                JsonObject tag = t.isJsonObject() ? t.getAsJsonObject() : store.find("tags", "guid", t.getAsString());
                if (tag != null) tags.add(tag.deepCopy());
            }
        }
        o.add("tags", tags);
        JsonArray authors = new JsonArray();
        JsonObject author = user(str(post, "author_guid"));
        if (author != null) authors.add(publicView(author, viewer));
        o.add("authors", authors);
        int comments = 0;
        for (JsonObject c : store.filter("comments", "entity_guid", guid)) if (!bool(c, "is_del")) comments++;
        o.addProperty("number_of_comments", comments);
        o.addProperty("human_time_published", humanTime(num(post, "time_published")));
        return o;
    }

    private Reply postPage(Request req, List<JsonObject> posts) {
        posts.sort(Comparator.comparingLong((JsonObject o) -> num(o, "time_published")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : posts) items.add(postView(p, req.user));
        return Reply.page(req, items);
    }

    private Reply userPosts(Request req) {
        JsonObject u = user(req.param("guid"));
        if (u == null) return Reply.error(404, "user_guid", "用户不存在");
        return postPage(req, postsBy(str(u, "user_guid")));
    }

    private Reply myPosts(Request req) {
        if (req.user == null) return loginRequired();
        List<JsonObject> posts = postsBy(str(req.user, "user_guid"));
        // The app asks by status: draft, pending, published (stored as "publish") or rejected
        String status = "published".equals(req.param("status")) ? "publish" : req.param("status");
        if (status != null) posts.removeIf(p -> !status.equals(str(p, "status")));
        return postPage(req, posts);
    }

    /** The bookmarked entity with its subtype ("post" or "video_article"), or null. */
    private JsonObject entity(String guid, JsonObject viewer) {
        JsonObject p = post(guid);
        if (p != null) {
            JsonObject o = postView(p, viewer);
            o.addProperty("subtype", "post");
            return o;
        }
        JsonObject v = store.find("videos", "guid", guid);
        if (v == null) v = store.find("videos", "video_guid", guid);
        if (v == null) return null;
        JsonObject o = v.deepCopy();
        o.addProperty("subtype", "video_article");
        return o;
    }

    private Reply collects(Request req) {
        if (req.user == null) return loginRequired();
        List<JsonObject> marks = store.filter("bookmarks", "user_guid", str(req.user, "user_guid"));
        marks.sort(Comparator.comparingLong((JsonObject o) -> num(o, "time_created")).reversed());
        String subtype = req.param("subtype");
        JsonArray items = new JsonArray();
        for (JsonObject b : marks) {
            JsonObject e = entity(str(b, "entity_guid"), req.user);
            if (e == null || (subtype != null && !subtype.equals(str(e, "subtype")))) continue;
            e.addProperty("time_collected", num(b, "time_created"));
            items.add(e);
        }
        int limit = req.intParam("limit", 10);
        int offset = Math.max(req.intParam("offset", 0), 0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i - offset < limit; i++) page.add(items.get(i));
        // An empty page is {} in this call
        return Reply.data(page.size() == 0 ? new JsonObject() : page);
    }

    private Reply timeline(Request req) {
        JsonObject u = user(req.param("guid"));
        if (u == null) return Reply.error(404, "user_guid", "用户不存在");
        String guid = str(u, "user_guid");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject p : postsBy(guid)) {
            entries.add(timelineEntry(num(p, "time_published"), "发表了文章", title(p), postGuid(p), "new_post"));
        }
        for (JsonObject b : store.filter("bookmarks", "user_guid", guid)) {
            JsonObject p = post(str(b, "entity_guid"));
            if (p != null) entries.add(timelineEntry(num(b, "time_created"), "收藏了文章", title(p), postGuid(p), "post"));
        }
        for (JsonObject f : store.filter("follows", "follower_guid", guid)) {
            JsonObject other = user(str(f, "following_guid"));
            if (other != null) {
                JsonObject entry = timelineEntry(num(f, "time_created"), "关注了用户", str(other, "username"),
                        str(other, "user_guid"), "new_follower");
                entry.getAsJsonObject("data").addProperty("avatar", str(other, "avatar"));
                entry.getAsJsonObject("data").addProperty("signature", str(other, "signature"));
                entries.add(entry);
            }
        }
        for (JsonObject f : store.filter("tag_follows", "user_guid", guid)) {
            JsonObject tag = store.find("tags", "guid", str(f, "tag_guid"));
            if (tag != null) entries.add(timelineEntry(num(f, "time_created"), "关注了专题", str(tag, "title"), str(tag, "guid"), "new_tag_feed"));
        }
        entries.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "time_created"))).reversed());
        int limit = req.intParam("limit", 10);
        int offset = Math.max(req.intParam("offset", 0), 0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < entries.size() && i - offset < limit; i++) page.add(entries.get(i));
        JsonObject o = new JsonObject();
        o.add("userinfo", publicView(u, req.user));
        o.add("timeline", page);
        return Reply.data(o);
    }

    private static String title(JsonObject post) {
        String t = str(post, "title");
        return t != null ? t : str(post, "post_title");
    }

    private static JsonObject timelineEntry(long time, String headline, String objectTitle, String guid, String type) {
        JsonObject o = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("guid", guid);
        // The app reads the entity under a key of its type, and a post's date from time_published
        if ("new_post".equals(type)) {
            data.addProperty("post_guid", guid);
            data.addProperty("time_published", String.valueOf(time));
        } else if ("new_follower".equals(type)) {
            data.addProperty("user_guid", guid);
        } else if ("new_tag_feed".equals(type)) {
            data.addProperty("tag_guid", guid);
        }
        o.add("data", data);
        o.addProperty("time_created", String.valueOf(time));
        o.addProperty("object_title", objectTitle);
        o.addProperty("headline", headline);
        return o;
    }

    private Reply checkInviteCode(Request req) {
        JsonObject inviter = store.find("users", "invite_code", req.param("invite_code", ""));
        if (inviter == null) return Reply.error(404, "invite_code", "邀请码无效");
        return ok("username", str(inviter, "username"));
    }

    // ---- payment ----

    private Reply chargeItems(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : store.list("payment_items")) {
            String type = req.param("goods_type");
            String method = req.param("pay_method");
            if ((type == null || type.equals(str(g, "goods_type"))) && (method == null || method.equals(str(g, "pay_method")))) {
                items.add(g);
            }
        }
        return Reply.page(req, items);
    }

    private Reply cardKey(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject card = store.find("card_keys", "card_key", req.param("card_key", req.param("cardkey", "")));
        if (card == null || bool(card, "used")) return Reply.error(400, "card_key", "卡密无效或已被使用");
        card.addProperty("used", true);
        double price = Double.parseDouble(str(card, "recharge_price"));
        double wallet = req.user.has("wallet") ? req.user.get("wallet").getAsDouble() : 0;
        req.user.addProperty("wallet", wallet + price);
        return ok("recharge_price", str(card, "recharge_price"));
    }

    private JsonObject newPayment(JsonObject user, String kind, String channel, String goods, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("order_id", "P" + now() + store.nextId());
        p.addProperty("user_guid", str(user, "user_guid"));
        p.addProperty("kind", kind);
        p.addProperty("channel", channel);
        p.addProperty("goods_guid", goods);
        p.addProperty("amount", amount);
        p.addProperty("status", "unpaid");
        p.addProperty("time_created", now());
        store.add("payments", p);
        return p;
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Reply generateOrder(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject goods = store.find("payment_items", "goods_guid", req.param("goods_guid", ""));
        if (goods == null) return Reply.error(404, "goods_guid", "商品不存在");
        JsonObject p = newPayment(req.user, "goods", req.param("pay_method", str(goods, "pay_method")),
                str(goods, "goods_guid"), str(goods, "actual_price"));
        // WeChat Pay expects sign to be a digest of these fields made with the merchant's key, and
        // partnerid to be a real merchant. Here sign is a random value and partnerid a fixed
        // placeholder, so WeChat would not accept this payment request.
        JsonObject payment = new JsonObject();
        payment.addProperty("appid", System.getProperty("chaindd.wechat_app_id", ""));
        payment.addProperty("partnerid", "stub-merchant");
        payment.addProperty("prepayid", "wx" + str(p, "order_id"));
        payment.addProperty("package", "Sign=WXPay");
        payment.addProperty("noncestr", nonce());
        payment.addProperty("timestamp", String.valueOf(now()));
        payment.addProperty("sign", nonce().toUpperCase());
        JsonObject o = new JsonObject();
        o.addProperty("order_id", str(p, "order_id"));
        o.add("payment", payment);
        return Reply.data(o);
    }

    // ---- VIP ----

    private static Reply result2(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return new Reply(200, o);
    }

    private Reply vipFee(Request req) {
        List<JsonObject> fees = store.list("vip_fee");
        if (fees.isEmpty()) return Reply.error(404, "fee", "暂无会员价格");
        return Reply.data(fees.get(0));
    }

    private Reply redeem(Request req) {
        if (req.user == null) return loginRequired();
        JsonObject code = store.find("vip_redeem_codes", "redeem_code", req.param("redeem_code", "").trim());
        if (code == null || str(code, "used_by") != null) return Reply.error(400, "redeem_code", "兑换码无效或已被使用");
        code.addProperty("used_by", str(req.user, "user_guid"));
        long from = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (isVip(req.user)) {
            try {
                from = format.parse(str(req.user, "vip_expired_time")).getTime();
            } catch (Exception ignored) {
                // keep now
            }
        }
        String expiry = format.format(new Date(from + num(code, "days") * 86400000L));
        req.user.addProperty("vip_status", true);
        req.user.addProperty("vip_expired_time", expiry);
        return Reply.data("兑换成功，会员有效期至" + expiry.substring(0, 10));
    }

    private Reply vipOrder(Request req, String channel) {
        if (req.user == null) return loginRequired();
        List<JsonObject> fees = store.list("vip_fee");
        String price = fees.isEmpty() ? "0" : str(fees.get(0), "price");
        JsonObject p = newPayment(req.user, "vip", channel, "vip", price);
        String tradeNo = str(p, "order_id");
        JsonObject o = new JsonObject();
        if ("alipay".equals(channel)) {
            // Alipay's app payment expects an order string signed with the merchant's RSA key,
            // with the order itself in biz_content. This string carries a random sign and puts its
            // fields directly in the query, so Alipay would not accept it.
            o.addProperty("orderSigned", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + price + "&sign=" + nonce());
            o.addProperty("outTradeNo", tradeNo);
        } else {
            // As in generateOrder, sign is random rather than the digest WeChat Pay computes over
            // these fields with the merchant's key, and mch_id is a placeholder.
            o.addProperty("appid", System.getProperty("chaindd.wechat_app_id", ""));
            o.addProperty("mch_id", "stub-merchant");
            o.addProperty("nonce_str", nonce());
            o.addProperty("prepay_id", "wx" + tradeNo);
            o.addProperty("trade_no", tradeNo);
            o.addProperty("time", String.valueOf(now()));
            o.addProperty("sign", nonce().toUpperCase());
        }
        return result2(0, "", o);
    }

    private Reply vipOrderStatus(Request req, String tradeNo) {
        JsonObject p = store.find("payments", "order_id", tradeNo == null ? "" : tradeNo);
        if (p == null) return result2(2, "订单不存在", null);
        // No payment ever arrives here, so an order stays unpaid.
        return "paid".equals(str(p, "status")) ? result2(0, "", new com.google.gson.JsonPrimitive("SUCCESS"))
                : result2(1, "订单未支付", new com.google.gson.JsonPrimitive("NOTPAY"));
    }

    private Reply invitations(Request req) {
        if (req.user == null) return loginRequired();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : store.filter("vip_invitations", "inviter_guid", str(req.user, "user_guid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("sign_account", str(i, "sign_account"));
            o.addProperty("sign_time", str(i, "sign_time"));
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "sign_time")).reversed());
        return Reply.page(req, items);
    }

    private Reply memberList(Request req, String collection, String timeField) {
        List<JsonObject> items = new ArrayList<>();
        boolean member = req.user != null && isVip(req.user);
        for (JsonObject r : store.list(collection)) {
            JsonObject o = r.deepCopy();
            o.addProperty("is_member", member);
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, timeField)).reversed());
        return Reply.page(req, items);
    }

    // ---- MessageService ----

    private Reply welfare(Request req) {
        String month = String.valueOf(req.intParam("month", 0));
        String day = String.valueOf(req.intParam("day", 0));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : store.filter("welfare", "month", month)) {
            if (day.equals(str(w, "day"))) items.add(w);
        }
        return Reply.page(req, items);
    }
}
