/*
 * Persists the signed-in user's session tokens, profile fields, social-login tokens and app
 * settings in one private SharedPreferences file, through a process-wide singleton. init stores an
 * application Context, and the first getInstance call uses it to open the file; every accessor
 * then reads or writes that shared file. Login flows fill the store through addUserMessage,
 * addPublicMessage, addPrivateMessage and addRealTimeMessage. logout clears those groups again,
 * and hasLogin reports the session state from the stored unique key. Most writes use commit, which
 * writes synchronously and returns the result; the bulk profile writes use apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.talrovex.chaindd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.SinaBean;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.WechatBean;

public class SharedPMananger {


    /**
     * Name of the single preferences file behind every accessor in this class; renaming it would
     * orphan all previously stored values.
     */
    private static final String PREFERENCE_NAME = "businessvalue.sh";
    public static final String KEY_WEIBO_SINA_TOKEN = "KEY_WEIBO_SINA_TOKEN";
    public static final String KEY_WEIBO_SINA_TOKEN_SECRET = "KEY_WEIBO_SINA_TOKEN_SECRET";
    public static final String KEY_WEIBO_SINA_UID = "KEY_WEIBO_SINA_UID";
    public static final String KEY_WEIBO_SINA_EXPIRES_IN = "KEY_WEIBO_SINA_EXPIRES_IN";
    public static final String KEY_WEIBO_SINA_EXPIRES_TIME = "KEY_WEIBO_SINA_EXPIRES_TIME";
    public static final String KEY_WEIBO_SINA_GENDUR = "KEY_WEIBO_SINA_GENDUR";
    public static final String KEY_WEIBO_SINA_AVATAR = "KEY_WEIBO_SINA_AVATAR";
    private static final String DEVICE_TOKEN = "device_token";
    public static final String USER_ACCID = "USER_ACCID";
    /**
     * Lazily created singleton; its sp field and in-memory lastOpenTime are shared by all callers
     * for the life of the process.
     */
    private static SharedPMananger instance;
    /**
     * Set by init and used by getInstance, getSignature, getUserSex and the first-open version
     * lookup, so init must run before any of them.
     */
    private static Context mContext;
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_UNIQUE_KEY = "user_unique_key";
    public static final String EXPIRATION = "expiration";
    public static final String LAST_USER_GUID = "last_user_guid";
    public static final String LAST_USER_NAME = "last_user_name";
    public static final String LAST_USER_SEX = "user_sex";
    public static final String LAST_USER_BIRTHDAY = "user_birthday";
    private static String TIME_UPDATED = "time_update";
    //用户公共数据
    public static final String MY_USER_NAME = "MY_USER_NAME";
    public static final String MY_NUMBER_OF_FOLLOWERS = "MY_NUMBER_OF_FOLLOWERS";
    public static final String MY_NUMBER_OF_FOLLOWINGS = "MY_NUMBER_OF_FOLLOWINGS";
    public static final String MY_NUMBER_OF_PRODUCT_SHOW = "MY_NUMBER_OF_PRODUCT_SHOW";
    public static final String MY_NUMBER_OF_POSTS = "MY_NUMBER_OF_POSTS";
    public static final String MY_NUMBER_OF_FEEDS = "MY_NUMBER_OF_FEEDS";
    public static final String MY_CONTRIBUTION = "MY_CONTRIBUTION";
    public static final String MY_LEVEL = "MY_LEVEL";
    public static final String MY_TYPE_OF_VERIFICATION = "MY_TYPE_OF_VERIFICATION";
    //用户此时不变的数据
    public static final String MY_WALLET = "MY_WALLET";
    public static final String MY_SIGNATURE = "MY_SIGNATURE";
    public static final String MY_AVATAR = "MY_AVATAR";
    public static final String MY_EMAIL = "MY_EMAIL";
    public static final String MY_NUMBER_OF_BOOKMARKS = "MY_NUMBER_OF_BOOKMARKS";
    public static final String MY_WEALTH_INDEX = "MY_WEALTH_INDEX";
    public static final String MY_IS_EMAIL_VERIFIED = "MY_IS_EMAIL_VERIFIED";
    public static final String MY_USER_GROUD_ID = "MY_USER_GROUD_ID";
    public static final String MY_CI_TO_NEXT_LEVEL = "MY_CI_TO_NEXT_LEVEL";
    public static final String MY_MOBILE = "MY_MOBILE";
    public static final String MY_IS_DEL_COMMENT = "MY_IS_DEL_COMMENT";
    public static final String MY_IS_REC_COMMENT = "MY_IS_REC_COMMENT";
    public static final String MY_DISPLAY_NAME = "MY_DISPLAY_NAME";
    public static final String MY_USER_GUID = "MY_USER_GUID";
    public static final String MY_BIO = "MY_BIO";
    public static final String MY_LAST_POST_TIME_UPDATED = "MY_LAST_POST_TIME_UPDATED";
    public static final String MY_SCORE = "MY_SCORE";
    public final String WECHAT_ACCESS_TOKEN = "WECHAT_ACCESS_TOKEN";
    public final String WECHAT_EXPIRES_IN = "WECHAT_EXPIRES_IN";
    public final String WECHAT_OPEN_ID = "WECHAT_OPEN_ID";
    public final String QQ_ACCESS_TOKEN = "QQ_ACCESS_TOKEN";
    public final String QQ_EXPIRES_IN = "QQ_EXPIRES_IN";
    public final String QQ_OPEN_ID = "QQ_OPEN_ID";
    public static final String IS_BIND_WECHAT = "IS_BIND_WECHAT";
    public static final String IS_BIND_SINA = "IS_BIND_SINA";
    public static final String IS_EMAIL_CHANGED = "IS_EMAIL_CHANGED";
    public static final String WEALTHY_NUM = "WEALTHY_NUM";
    public static final String IS_NEWS_NOTIFY = "is_news_notify";

    public static final String IS_INFO_NOTIFY = "is_info_notify";
    public static final String BV_TEXTSIZE = "text_size";
    public static final String CHOOSE_ORDERBY = "choose_orderby";
    public static final String BY_HOT = "score";
    public static final String BY_TIME = "time_created";
    public static final String BY_RECOMMEND = "by_recommend";
    public static final String IS_ONLY_WIFI_LOAD_IMG = "is_only_wifi_load_img";
    public static final String INVITE_CODE = "invite_code";
    public static final String IS_NEWS_NOTIFY_UNLOGIN = "is_news_notify_unlogin";
    public static boolean IsCommitVisible = true;
    public static final String IS_VIDEO_LIST_FRAGMENT = "is_video_list_fragment";
    public static final String PAY_FROM = "pay_from";
    public static final String INSIDE_AUTHOR_TOTAL = "inside_author_total";
    public static final String LATEST_AUTHOR_TOTAL = "latest_author_total";
    public static final String OUTSIDE_AUTHOR_TOTAL = "outside_author_total";
    public static final String TOTAL = "total";
    public static final String VIP_STATUS = "vip_status";
    public static final String VIP_EXPIRED = "vip_expired";
    public static final String VIP_EXPIRED_TIME = "vip_expired_time";

    /**
     * Opens the preferences file in private mode; sp is an instance field, so it is always null
     * here and the file is always opened. A null context makes getSharedPreferences throw a
     * NullPointerException.
     */
    public SharedPMananger(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Only records the context; the file is not opened until the first getInstance call, so this
     * must be called first (typically from application startup).
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized: two threads calling this at the same time on first use could each build an
     * instance, though both point at the same file.
     */
    public static SharedPMananger getInstance() {
        if (instance == null) {
            instance = new SharedPMananger(mContext);
        }
        return instance;
    }

    /**
     * Handle to the preferences file; every get and put in this class goes through it.
     */
    private SharedPreferences sp;


    /**
     * Returns true whatever commit reports, so callers cannot detect a failed write.
     */
    public boolean putString(String key, String value) {
        sp.edit().putString(key, value).commit();

        return true;
    }


    /**
     * Missing keys read as the empty string, so an absent value and a stored empty string look the
     * same to callers.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Generic boolean, int and string accessors default to false, 0 and "" when a key is absent.
     */
    public boolean getBoolean(String key) {


        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }


    /**
     * 保存新用户公共数据
     *
     * @param user
     */
    public void addPublicMessage(User user) {
        // All nine public fields go into one editor and are applied together, so readers never see
        // a half-written set; the write to disk happens in the background.
        sp.edit().putString(MY_USER_NAME, user.getUsername())
                .putInt(MY_NUMBER_OF_FOLLOWERS, user.getNumber_of_followers())
                .putInt(MY_NUMBER_OF_FOLLOWINGS, user.getNumber_of_followings())
                .putInt(MY_NUMBER_OF_PRODUCT_SHOW, user.getNumber_of_product_show())
                .putInt(MY_NUMBER_OF_POSTS, user.getNumber_of_posts())
                .putInt(MY_NUMBER_OF_FEEDS, user.getNumber_of_feeds())
                .putFloat(MY_CONTRIBUTION, user.getContribution_index())
                .putInt(MY_LEVEL, user.getLevel())
                .putString(MY_TYPE_OF_VERIFICATION, user.getType_of_verification())
                .apply();
    }

    /**
     * Reads the same literal keys as VIP_STATUS, VIP_EXPIRED and VIP_EXPIRED_TIME, which
     * addPrivateMessage writes; each reads false or "" until then.
     */
    public boolean isVip() {
        return sp.getBoolean("vip_status", false);
    }

    public boolean isVipExpired() {
        return sp.getBoolean("vip_expired", false);
    }

    public String getVipExpiredDate() {
        return sp.getString("vip_expired_time", "");
    }

    public String getInviteCode() {
        return sp.getString(INVITE_CODE, "");
    }


    /**
     * 保存新用户自己的完整数据
     *
     * @param user
     */
    public void addPrivateMessage(User user) {
        // Builds one editor with the fixed profile fields and then adds the optional privilege and
        // push-setting flags, so everything lands in a single apply.
        SharedPreferences.Editor editor = sp.edit().putString(MY_AVATAR, user.getAvatar())
                .putString(MY_SIGNATURE, user.getSignature())
                .putString(MY_EMAIL, user.getUser_email())
                .putInt(MY_NUMBER_OF_BOOKMARKS, user.getNumber_of_bookmarks())
                .putInt(MY_CONTRIBUTION, user.getContribution_index())
                .putInt(MY_WEALTH_INDEX, user.getWealth_index())
                .putBoolean(MY_IS_EMAIL_VERIFIED, user.is_email_verified())
                .putInt(MY_USER_GROUD_ID, user.getUser_group_id())
                .putLong(MY_CI_TO_NEXT_LEVEL, user.getCi_to_next_level())
                .putString(MY_MOBILE, user.getMobile())
                .putFloat(MY_WALLET, user.getWallet())
                .putString(LAST_USER_SEX, user.getSex())
                .putString(LAST_USER_BIRTHDAY, user.getBirthday())
                .putBoolean(SharedPMananger.VIP_STATUS, user.isVip())
                .putBoolean(SharedPMananger.VIP_EXPIRED, user.isVipExpired())
                .putString(SharedPMananger.VIP_EXPIRED_TIME, user.getVip_expired_time())
                .putString(INVITE_CODE, user.getInvite_code());
        // The value is cast to Gson's LinkedTreeMap, the type Gson gives an untyped object field.
        // Each flag must be present as a Boolean, because a missing entry yields null and unboxing
        // it in putBoolean throws a NullPointerException.
        Object priviledge = user.getPriviledge();
        if (priviledge != null) {
            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) priviledge;
            editor
                    .putBoolean(MY_IS_DEL_COMMENT, (Boolean) map.get("delete_comment"))
                    .putBoolean(MY_IS_REC_COMMENT, (Boolean) map.get("recommend_comment"));
        }
        // Same pattern for the push-setting map: its news and notify entries feed the two
        // notification switches that getISNewsNotify and getISInfoNotify read.
        Object push_setting = user.getPush_setting();
        if (push_setting != null) {
            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) push_setting;
            editor.putBoolean(IS_NEWS_NOTIFY, (Boolean) map.get("news"))
                    .putBoolean(IS_INFO_NOTIFY, (Boolean) map.get("notify"));
        }
        // Nothing above is stored until this apply; returning earlier would drop every put queued
        // on the editor.
        editor.apply();
    }

    //保存公共的实时变化数据
    public void addRealTimeMessage(RealTimeMessage message) {
        // Three separate commits, so each field is on disk before the next is written; a failure
        // partway leaves a mix of old and new values.
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, message.isIs_email_verified()).commit();
        sp.edit().putString(MY_EMAIL, message.getEmail()).commit();
        sp.edit().putString(MY_MOBILE, message.getLogin_mobile()).commit();
    }

    public String getUserName() {
        return sp.getString(MY_USER_NAME, "");
    }

    public void setUserName(String name) {
        sp.edit().putString(MY_USER_NAME, name).commit();
    }

    public int getNumberOfFollowers() {
        return sp.getInt(MY_NUMBER_OF_FOLLOWERS, 0);
    }

    public void setNumberOfFollowers(int count) {
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWERS, count).commit();
    }

    public int getNumOfFollowings() {
        return sp.getInt(MY_NUMBER_OF_FOLLOWINGS, 0);
    }

    public void setNumberOfFollowings(int count) {
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWINGS, count).commit();
    }

    public int getNumberOfProductShow() {
        return sp.getInt(MY_NUMBER_OF_PRODUCT_SHOW, 0);
    }

    public int getNumberOfPosts() {
        return sp.getInt(MY_NUMBER_OF_POSTS, 0);
    }

    public void setNumberOfPosts(int count) {
        sp.edit().putInt(MY_NUMBER_OF_POSTS, count).commit();
    }

    public int getNumberOfFeeds() {
        return sp.getInt(MY_NUMBER_OF_FEEDS, 0);
    }

    public void setNumberOfFeeds(int count) {
        sp.edit().putInt(MY_NUMBER_OF_FEEDS, count).commit();
    }

    public int getMyContribution() {
        return sp.getInt(MY_CONTRIBUTION, 0);
    }

    public int getLevel() {
        return sp.getInt(MY_LEVEL, 0);
    }

    public String getTypeOfVerification() {
        return sp.getString(MY_TYPE_OF_VERIFICATION, "");
    }

    public String getSignature() {
        // The default text comes from the app resources through mContext, so this needs init to
        // have run.
        return sp.getString(MY_SIGNATURE, mContext.getResources().getString(R.string.no_description));
    }

    public void setSignature(String text) {
        sp.edit().putString(MY_SIGNATURE, text).commit();

    }

    public String getEmail() {
        return sp.getString(MY_EMAIL, "");
    }

    public void setEmail(String email) {
        sp.edit().putString(MY_EMAIL, email).commit();
    }

    public int getNumberOfBookmarks() {
        return sp.getInt(MY_NUMBER_OF_BOOKMARKS, 0);
    }

    public int getNumberOfContribution() {
        return sp.getInt(MY_NUMBER_OF_BOOKMARKS, 0);
    }

    public int getWealthIndex() {
        return sp.getInt(MY_WEALTH_INDEX, 0);
    }

    public boolean getIsEmailVerified() {
        return sp.getBoolean(MY_IS_EMAIL_VERIFIED, false);
    }

    public int getUserGroupId() {
        return sp.getInt(MY_USER_GROUD_ID, 6);
    }

    public long getCitoNextLevel() {
        return sp.getLong(MY_CI_TO_NEXT_LEVEL, 0l);
    }

    public boolean getIsDelComment() {
        return sp.getBoolean(MY_IS_DEL_COMMENT, false);
    }

    public boolean getIsRecComment() {
        return sp.getBoolean(MY_IS_REC_COMMENT, false);
    }

    public String getMobile() {
        return sp.getString(MY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        sp.edit().putString(MY_MOBILE, mobile).commit();
    }

    public void setWallet(float wallet) {
        sp.edit().putFloat(MY_WALLET, wallet).commit();
    }

    public float getWallet() {
        return sp.getFloat(MY_WALLET, 0);
    }

    public String getDeviceToken() {
        return sp.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String devicetoken) {
        sp.edit().putString(DEVICE_TOKEN, devicetoken).commit();
    }

    public String getMy_avatar() {
        return sp.getString(MY_AVATAR, "");
    }

    public void setMy_avatar(String avatar) {
        sp.edit().putString(MY_AVATAR, avatar).commit();
    }

    public String getAccessToken() {
        return sp.getString(ACCESS_TOKEN, "");

    }

    public String getUserUniqueKey() {

        return sp.getString(USER_UNIQUE_KEY, "");
    }

    public static String TIME_CLIENT = "time_client";
    public static String TIME_DIFFERENCE = "time_difference";

    /**
     * Records the client clock reading that setTimeDifference later subtracts; call it before that
     * method, otherwise the stored client time is 0 and the difference equals the server time.
     */
    public void setTimeClient(long timeClient) {
        sp.edit().putLong(TIME_CLIENT, timeClient).commit();
    }

    public long getTimeClient() {
        return sp.getLong(TIME_CLIENT, 0);
    }

    /**
     * Stores server minus stored client time. For example, a client time of 1000 and a server time
     * of 1500 store 500; a negative result means the client clock was ahead.
     */
    public void setTimeDifference(long timeServer) {
        long timeClient = sp.getLong(TIME_CLIENT, 0);
        long deltatime = timeServer - timeClient;
        sp.edit().putLong(TIME_DIFFERENCE, deltatime).commit();
    }

    public long getTimeDifference() {
        return sp.getLong(TIME_DIFFERENCE, 0);
    }

    public String getExpiration() {

        return sp.getString(EXPIRATION, "");
    }

    public String getUserGuid() {

        return sp.getString(LAST_USER_GUID, "");

    }

    public String getUserAccId() {
        return sp.getString(USER_ACCID, "");
    }

    public void setUserAccId(String accid) {
        sp.edit().putString(USER_ACCID, accid).apply();
    }

    /**
     * The four login values are applied one at a time, each on its own editor; the method always
     * returns true.
     */
    public boolean addUserMessage(LoginMessage message) {

        String user_unique_key = message.getUser_unique_key();
        sp.edit().putString(ACCESS_TOKEN, message.getAccess_token()).apply();
        sp.edit().putString(USER_UNIQUE_KEY, user_unique_key).apply();
        sp.edit().putString(EXPIRATION, message.getExpiration()).apply();
        sp.edit().putString(LAST_USER_GUID, message.getUser_guid()).apply();
        return true;


    }

    /**
     * Blanks the session strings rather than removing them, so getUserUniqueKey returns ""
     * afterwards and hasLogin turns false.
     */
    public void deleteUserMessage() {
        sp.edit().putString(ACCESS_TOKEN, "").commit();
        sp.edit().putString(USER_UNIQUE_KEY, "").commit();
        sp.edit().putString(EXPIRATION, "").commit();
        sp.edit().putString(LAST_USER_GUID, "").commit();
    }

    /**
     * Removes the keys outright, so later reads fall back to each getter's default. Sex, birthday,
     * wallet and the notification flags written by addPrivateMessage are not in this list and stay
     * stored.
     */
    public void deletePrivateMessage() {
        sp.edit()
                .remove(MY_AVATAR)
                .remove(MY_SIGNATURE)
                .remove(MY_EMAIL)
                .remove(MY_NUMBER_OF_BOOKMARKS)
                .remove(MY_CONTRIBUTION)
                .remove(MY_WEALTH_INDEX)
                .remove(MY_IS_EMAIL_VERIFIED)
                .remove(MY_USER_GROUD_ID)
                .remove(MY_CI_TO_NEXT_LEVEL)
                .remove(MY_IS_DEL_COMMENT)
                .remove(MY_IS_REC_COMMENT)
                .remove(MY_MOBILE)
                .remove(SharedPMananger.VIP_STATUS)
                .remove(SharedPMananger.VIP_EXPIRED)
                .remove(SharedPMananger.VIP_EXPIRED_TIME)
                .remove(INVITE_CODE)
                .apply();
    }

    //清除公共数据
    public void deletePublicMessage() {
        // Writes zero or empty values instead of removing the keys; the reads afterwards match the
        // getter defaults of 0 and "".
        sp.edit().putString(MY_USER_NAME, "").commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWERS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_FOLLOWINGS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_PRODUCT_SHOW, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_POSTS, 0).commit();
        sp.edit().putInt(MY_NUMBER_OF_FEEDS, 0).commit();
        sp.edit().putFloat(MY_CONTRIBUTION, 0).commit();
        sp.edit().putInt(MY_LEVEL, 0).commit();
        sp.edit().putString(MY_TYPE_OF_VERIFICATION, "").commit();
    }

    public void deleteRealTimeMessage() {
        sp.edit().putBoolean(MY_IS_EMAIL_VERIFIED, false).commit();
        sp.edit().putString(MY_EMAIL, "").commit();
        sp.edit().putString(MY_MOBILE, "").commit();
    }

    /**
     * Runs every clear step in turn: session tokens, public fields, private fields, device token,
     * real-time fields and account id. The social-login tokens and app settings are left
     * untouched.
     */
    public void logout() {
        deleteUserMessage();
        deletePublicMessage();
        deletePrivateMessage();
        setDeviceToken("");
        deleteRealTimeMessage();
        setUserAccId("");
    }

    public String getDescription() {
        String edit = sp.getString(MY_SIGNATURE, "");
        if (!"".equals(edit)) {
        }
        return edit;
    }

    public void addSinaUserMessage(SinaBean bean) {
        // The expiry is turned into text by string concatenation, so getSinaExpiresIn returns it
        // as a string, for example "7200".
        sp.edit().putString("KEY_WEIBO_SINA_TOKEN", bean.getAccess_token()).commit();
        sp.edit().putString("KEY_WEIBO_SINA_UID", bean.getUid()).commit();
        sp.edit().putString("KEY_WEIBO_SINA_EXPIRES_IN", bean.getExpires_in() + "").commit();
    }

    public String getSinaToken() {
        return sp.getString("KEY_WEIBO_SINA_TOKEN", "");
    }

    public String getSinaUid() {
        return sp.getString("KEY_WEIBO_SINA_UID", "");
    }

    public String getSinaExpiresIn() {
        return sp.getString("KEY_WEIBO_SINA_EXPIRES_IN", "");
    }

    public void addWechatUserMessage(WechatBean bean) {
        // The token, expiry and open id are committed one by one; the expiry is stored as text
        // through String.valueOf.
        sp.edit().putString(WECHAT_ACCESS_TOKEN, bean.getAccess_token()).commit();
        sp.edit().putString(WECHAT_EXPIRES_IN, String.valueOf(bean.getExpires_in())).commit();
        sp.edit().putString(WECHAT_OPEN_ID, bean.getOpenid()).commit();
    }

    public String getWechatAccessToken() {
        return sp.getString(WECHAT_ACCESS_TOKEN, "");
    }

    public String getWechatExpiresIn() {
        return sp.getString(WECHAT_EXPIRES_IN, "");
    }

    public String getWechatOpenId() {
        return sp.getString(WECHAT_OPEN_ID, "");
    }

    /**
     * This overload takes the three values as plain strings and stores them unchanged; the
     * overload below reads them from a bean of the same type used by addWechatUserMessage.
     */
    public void addQQUserMessage(String access_token, String expires_in, String open_id) {
        sp.edit().putString(QQ_ACCESS_TOKEN, access_token).commit();
        sp.edit().putString(QQ_EXPIRES_IN, expires_in).commit();
        sp.edit().putString(QQ_OPEN_ID, open_id).commit();
    }

    public void addQQUserMessage(WechatBean bean) {
        sp.edit().putString(QQ_ACCESS_TOKEN, bean.getAccess_token()).commit();
        sp.edit().putString(QQ_EXPIRES_IN, String.valueOf(bean.getExpires_in())).commit();
        sp.edit().putString(QQ_OPEN_ID, bean.getOpenid()).commit();
    }

    public String getQQAccessToken() {
        return sp.getString(QQ_ACCESS_TOKEN, "");
    }

    public String getQQExpiresIn() {
        return sp.getString(QQ_EXPIRES_IN, "");
    }

    public String getQQOpenId() {
        return sp.getString(QQ_OPEN_ID, "");
    }

    public String getTextSize() {
        // Text size is kept as a label string, and "normal" is returned until setTextSize stores
        // another.
        return sp.getString(BV_TEXTSIZE, "normal");
    }

    public void setTextSize(String textsize) {
        sp.edit().putString(BV_TEXTSIZE, textsize).commit();
    }

    public boolean getIsOnlyWifiLoadImg() {
        return sp.getBoolean(IS_ONLY_WIFI_LOAD_IMG, false);
    }

    public void setIsOnlyWifiLoadImg(boolean load) {
        sp.edit().putBoolean(IS_ONLY_WIFI_LOAD_IMG, load).commit();
    }

    public void setISNewsNotify(boolean notify) {
        sp.edit().putBoolean(IS_NEWS_NOTIFY, notify).commit();
    }

    public boolean getISNewsNotify() {
        // The notification switches default to true, so they read as on until a user setting or
        // addPrivateMessage stores false.
        return sp.getBoolean(IS_NEWS_NOTIFY, true);
    }

    public void setIsNewsNotifyUnlogin(boolean notify) {
        sp.edit().putBoolean(IS_NEWS_NOTIFY_UNLOGIN, notify).commit();
    }

    public boolean getIsNewsNotifyUnlogin() {
        return sp.getBoolean(IS_NEWS_NOTIFY_UNLOGIN, true);
    }

    public void setISInfoNotify(boolean notify) {
        sp.edit().putBoolean(IS_INFO_NOTIFY, notify).commit();
    }

    public boolean getISInfoNotify() {
        return sp.getBoolean(IS_INFO_NOTIFY, true);
    }

    public boolean getIsFirstOpen() {
        // The key is the app's versionCode as text, so every new version starts with its own flag
        // that reads true until setIsFirstOpen(false) is stored for it. If the version lookup
        // fails, the key "0" is used.
        return sp.getBoolean(getVersion(mContext), true);
    }

    /**
     * Returns versionCode as a decimal string, for example "42"; when the package lookup throws
     * NameNotFoundException, the stack trace is printed and "0" is returned.
     */
    public static String getVersion(Context context) {
        String versionCode = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void setIsFirstOpen(boolean isFolat) {
        sp.edit().putBoolean(getVersion(mContext), isFolat).commit();
    }

    public static String isDataFirst = "isDataFirst";

    public void setIsDataFirst(boolean isFolat) {
        sp.edit().putBoolean(isDataFirst, isFolat).commit();
    }

    public static String isInterestedTagRecommend;

    public boolean getIsInterestedTagRecommend() {
        return sp.getBoolean(isInterestedTagRecommend, false);
    }

    public void setIsInterestedTagRecommend(boolean isFolat) {
        sp.edit().putBoolean(isInterestedTagRecommend, isFolat).commit();
    }

    public void setBulletinTime(String time) {
        // The stored value is the current user guid with the time appended, so a value saved under
        // one account does not match what another account builds.
        sp.edit().putString("newBulletinTime", getUserGuid() + time).commit();
    }

    public String getBulletinTime() {

        // With nothing stored, the default is the guid followed by "0". For a guid "abc" that
        // gives "abc0", and for a logged-out user just "0".
        return sp.getString("newBulletinTime", getUserGuid() + String.valueOf(0));
    }

    /**
     * Held only in memory on the singleton, never written to preferences, so it resets to ""
     * whenever the process restarts.
     */
    private String lastOpenTime = "";

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public String getPayFrom() {
        return sp.getString(PAY_FROM, "");
    }

    public void setPayFrom(String payFrom) {
        sp.edit().putString(PAY_FROM, payFrom).commit();
    }

    public boolean setChannelTime(String time) {

        // Stored as a string and returns the commit result, unlike most setters here.
        return sp.edit().putString(TIME_UPDATED, time).commit();
    }

    public int getChannelTime() {
        // Parses the stored string as an int; a value that is not a decimal integer, or one beyond
        // the int range, makes parseInt throw NumberFormatException. A missing key parses the
        // default "0".
        return Integer.parseInt(sp.getString(TIME_UPDATED, "0"));
    }


    private String IS_OPERATION = "OPERATION";

    public void setIsOperation(boolean isFolat) {
        sp.edit().putBoolean(IS_OPERATION, isFolat).commit();
    }

    public boolean getIsOperation() {
        return sp.getBoolean(IS_OPERATION, false);
    }

    private String USER_ROLE = "USER_ROLE";

    private static final String CHANGE_QUOTES_LIST = "changeQuotesList";

    public boolean isChangeQuotesList() {
        return sp.getBoolean(CHANGE_QUOTES_LIST, false);
    }

    public void setChangeQuotesList(boolean isChangeQuotesList) {
        sp.edit().putBoolean(CHANGE_QUOTES_LIST, isChangeQuotesList).apply();
    }

    public static final String HAS_ARTICLE_LIST = "has_article_list";

    public static final String HAS_TALK_LIST = "has_talk_list";

    public static final String HOME_LAST_SORT = "home_last_sort";

    public static final String SPINNER_LAST_SELECT_POSITION = "spinner_last_select_position";
    public static final String SPINNER_SLUG = "spinner_slug";

    public static final String ORDER_ID = "order_id";

    public static final String ENTITY_GUID = "entity_guid";

    public static final String COMMEND_ID = "command_id";

    //用户性别
    public String getUserSex() {

        // Maps the stored code to a display label: "0" becomes "女" and "1" becomes "男". Any other
        // stored value is returned as is, and a missing value yields the to_be_perfect resource
        // text.
        String userSex = sp.getString(LAST_USER_SEX, mContext.getResources().getString(R.string.to_be_perfect));
        if ("0".equals(userSex)) {
            return "女";
        } else if ("1".equals(userSex)) {
            return "男";
        }
        return userSex;
    }

    public String getUserBirthday() {

        // The fallback is a fixed string, unlike getUserSex, which loads its fallback from
        // resources.
        return sp.getString(LAST_USER_BIRTHDAY, "未完善");
    }

    public boolean setBirthday(String birthday) {

        return sp.edit().putString(LAST_USER_BIRTHDAY, birthday).commit();
    }

    public boolean setLastUserSex(String sex) {

        return sp.edit()
                .putString(LAST_USER_SEX, sex).commit();
    }


    private String HAS_SHOW_USER_AGREEMENT = "HAS_SHOW_USER_AGREEMENT";

    public boolean hasShowUserAgreementDialog() {
        return sp.getBoolean(HAS_SHOW_USER_AGREEMENT, false);
    }

    public void setShowUserAgreementDialog(boolean hasShow) {
        sp.edit().putBoolean(HAS_SHOW_USER_AGREEMENT, hasShow).apply();
    }


    private String LAST_LOGIN_PHONE = "LAST_LOGIN_PHONE";

    public void setLastLoginPhone(String phone) {
        sp.edit().putString(LAST_LOGIN_PHONE, phone).apply();
    }

    public String getLastLoginPhone() {
        return sp.getString(LAST_LOGIN_PHONE, "");
    }

    private String LAST_LOGIN_PHONE_COUNTRY_CODE = "LAST_LOGIN_PHONE_COUNTRY_CODE";

    public void setLastLoginPhoneCountryCode(String countryCode) {
        sp.edit().putString(LAST_LOGIN_PHONE_COUNTRY_CODE, countryCode).apply();
    }

    public String getLastLoginPhoneCountryCode() {
        return sp.getString(LAST_LOGIN_PHONE_COUNTRY_CODE, "");
    }


    /**
     * The login state depends only on the unique key: any non-empty value counts as logged in, and
     * the blank written by deleteUserMessage counts as logged out.
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(getUserUniqueKey());
    }


    public static final String PRODUCT_ORDER_BY = "product_order_by";

    public static final String PRODUCT_SORT_LAST_POSITION = "product_sort_last_position";

    private String HOME_RECOMMEND_POP_SHOW = "HOME_RECOMMEND_POP_SHOW";

    /**
     * @param isShareBack 是否从分享页面进入到主页
     */
    public void setShareBack(boolean isShareBack) {
        // Uses a literal key rather than a constant; the flag stays set until it is written again,
        // because logout does not clear it.
        sp.edit().putBoolean("isShareBack", isShareBack).apply();
    }


    public boolean isShareBack() {
        return sp.getBoolean("isShareBack", false);
    }


    public void setRecommendPopShown(boolean shown) {
        sp.edit().putBoolean(HOME_RECOMMEND_POP_SHOW, shown).apply();
    }

    public boolean isRecommendPopShown() {
        return sp.getBoolean(HOME_RECOMMEND_POP_SHOW, false);
    }

}
