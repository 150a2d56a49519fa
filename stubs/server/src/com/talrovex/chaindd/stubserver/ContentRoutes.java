package com.talrovex.chaindd.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.talrovex.chaindd.stubserver.StubServer.Reply;
import com.talrovex.chaindd.stubserver.StubServer.Request;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Content routes: posts, news flashes (words), comments, tags, special columns and reports,
 * categories (channels), search, ads, auctions and talks, labels, chat rooms, the home feed and
 * the outside recommendation calls.
 * Shared collections: tag_follows {tag_guid, user_guid}, bookmarks {user_guid, entity_guid, entity_type},
 * votes {entity_guid, user_guid, kind}, comments (written here, read by ACCOUNT and MEDIA); ACCOUNT's
 * users and follows {follower_guid, following_guid}; MARKET's market_recommends and market_pairs; the feed's
 * cards read ACCOUNT's vip_reports, MEDIA's audio_albums and MARKET's calendar_events.
 */
class ContentRoutes {
    private static final Pattern SIZE = Pattern.compile("(\\d+_\\d+)");

    private final Store store;

    private ContentRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        new ContentRoutes(store).routes(server);
    }

    private void routes(StubServer server) {
        // Server time and ads
        server.route("GET", "v1/tool/servertime", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("t", System.currentTimeMillis() / 1000);
            return Reply.data(o);
        });
        server.route("GET", "v1/ad/position", this::ad);

        // Home feed and channels
        server.route("GET", "v1/posts/feed", this::feed);
        server.route("GET", "v1/posts/list/hot", this::hotPosts);
        server.route("GET", "v1/posts/hot_words", req -> {
            List<JsonObject> words = store.filter("hot_words", "status", "publish");
            if (words.isEmpty()) return Reply.error(404, "hot_word", "no hot word");
            return Reply.data(words.get(0));
        });
        server.route("GET", "v2/home/carousel", this::carousel);
        server.route("GET", "v1/lists/recommend", this::recommendGroups);
        server.route("GET", "v3/digiccy/homepage_recommend/list",
                req -> Reply.page(req, homeQuotes(req)));
        server.route("GET", "v2/categories/list", this::channels);
        server.route("POST", "v2/categories/list", this::saveChannels);
        server.route("GET", "v1/categories/{category_guid}/detail", this::categoryDetail);
        server.route("GET", "v1/posts/list/category/{category_guid}", req -> Reply.page(req,
                postTrees(req, postsWhere(p -> str(p, "category_guid").equals(req.param("category_guid"))))));
        server.route("GET", "v2/digiccy/thinker", req -> Reply.page(req, new ArrayList<>(store.list("think_tank"))));

        // Posts
        server.route("GET", "v1/posts/list/tag/{tag}", this::tagPosts);
        server.route("GET", "v1/posts/list/auction/{auction_guid}", req -> Reply.page(req,
                postTrees(req, postsWhere(p -> str(p, "auction_guid").equals(req.param("auction_guid"))))));
        server.route("GET", "v1/posts/list/{user_unique_key}/feed", this::followFeed);
        server.route("GET", "v1/posts/{post_guid}", this::postDetail);
        server.route("POST", "v1/posts/{post_guid}/bookmarks", req -> bookmark(req, req.param("post_guid"), true));
        server.route("DELETE", "v1/posts/{post_guid}/bookmarks", req -> bookmark(req, req.param("post_guid"), false));
        server.route("POST", "v1/posts/{post_guid}/upvotes", req -> vote(req, req.param("post_guid"), "up", true));
        server.route("DELETE", "v1/posts/{post_guid}/upvotes", req -> vote(req, req.param("post_guid"), "up", false));
        server.route("GET", "rcmd/getRtCmd", this::guessYouLike);
        server.route("POST", "rcmd/rec/click", req -> {
            JsonObject click = new JsonObject();
            click.addProperty("item_id", req.param("itemId", req.param("item_id", "")));
            click.addProperty("time_created", now());
            for (String key : req.form.keySet()) click.addProperty(key, req.form.get(key));
            for (String key : req.query.keySet()) click.addProperty(key, req.query.get(key));
            store.add("rec_clicks", click);
            return new Reply(200, new JsonObject());
        });

        // Entities: upvotes, downvotes, bookmarks, shares
        server.route("POST", "v1/entities/{entity_guid}/upvotes", req -> vote(req, req.param("entity_guid"), "up", true));
        server.route("DELETE", "v1/entities/{entity_guid}/upvotes", req -> vote(req, req.param("entity_guid"), "up", false));
        server.route("POST", "v1/entities/{entity_guid}/downvotes", req -> vote(req, req.param("entity_guid"), "down", true));
        server.route("DELETE", "v1/entities/{entity_guid}/downvotes", req -> vote(req, req.param("entity_guid"), "down", false));
        server.route("POST", "v1/entities/{entity_guid}/bookmarks", req -> bookmark(req, req.param("entity_guid"), true));
        server.route("DELETE", "v1/entities/{entity_guid}/bookmarks", req -> bookmark(req, req.param("entity_guid"), false));
        server.route("POST", "entities/{entity_guid}/bookmarks", req -> bookmark(req, req.param("entity_guid"), true));
        server.route("DELETE", "entities/{entity_guid}/bookmarks", req -> bookmark(req, req.param("entity_guid"), false));
        server.route("POST", "v1/entities/{entity_guid}/shares", this::share);

        // News flashes
        server.route("GET", "v1/word/list", this::wordList);
        server.route("GET", "v1/word/detail/{guid}", req -> {
            JsonObject word = store.find("words", "guid", req.param("guid"));
            if (word == null) return Reply.error(404, "guid", "快讯不存在");
            word.addProperty("number_of_reads", num(word, "number_of_reads") + 1);
            return Reply.data(wordTree(req, word, 0));
        });
        server.route("GET", "v1/word/revision", req -> {
            List<JsonObject> words = sortedWords();
            String first = req.param("first", "");
            int newer = 0;
            if (!first.isEmpty()) {
                JsonObject known = store.find("words", "guid", first);
                long since = known == null ? 0 : num(known, "time_published");
                for (JsonObject w : words) if (num(w, "time_published") > since) newer++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", newer > 0);
            o.addProperty("total", newer);
            return Reply.data(o);
        });

        // Comments
        server.route("GET", "v1/comments/list/{entity_guid}", req -> Reply.page(req,
                trees(commentsOf(req.param("entity_guid"), false), c -> commentTree(req, c))));
        server.route("GET", "v2/comments/list/{entity_guid}", this::newCommentList);
        server.route("GET", "v2/comments/list2/{guid}", this::comments2);
        server.route("GET", "v1/comments/conversations", this::conversation);
        server.route("POST", "v1/comments", this::createComment);
        server.route("DELETE", "v1/comments", this::deleteComment);
        for (String kind : new String[]{"votes", "downvotes", "stars"}) {
            server.route("POST", "v1/comments/{comment_id}/" + kind, req -> commentVote(req, kind, true));
            server.route("DELETE", "v1/comments/{comment_id}/" + kind, req -> commentVote(req, kind, false));
        }

        // Tags, special columns, special reports
        server.route("GET", "v1/users/{tag_guid}/tag_subscribers", this::tagSubscribers);
        server.route("GET", "v1/tags/special_column/{column_guid}", req -> {
            JsonObject tag = findTag(req.param("column_guid"), true);
            if (tag == null || !bool(tag, "is_special_column")) return Reply.error(404, "column_guid", "专栏不存在");
            return Reply.data(columnTree(req, tag));
        });
        server.route("GET", "v1/tags/special_report/list", req -> Reply.page(req,
                trees(tagsWhere(t -> bool(t, "is_special_report")), t -> reportTree(req, t))));
        server.route("GET", "v1/tags/list", this::tagList);
        server.route("GET", "v1/tags/trends", this::hotTags);
        server.route("GET", "v1/tag/{tag}", req -> {
            JsonObject tag = findTag(req.param("tag"), "true".equals(req.param("is_tag_guid")));
            if (tag == null) return Reply.error(404, "tag", "标签不存在");
            JsonObject o = tagTree(req, tag);
            for (java.util.Map.Entry<String, JsonElement> e : reportTree(req, tag).entrySet()) o.add(e.getKey(), e.getValue());
            return Reply.data(o);
        });
        server.route("POST", "v1/tags/{tag}/followers", req -> tagFollow(req, true));
        server.route("DELETE", "v1/tags/{tag}/followers", req -> tagFollow(req, false));

        // Authors
        server.route("GET", "v1/users/list/latest", this::authorList);

        // Search
        server.route("GET", "search/query/homegroup", this::searchHomeGroup);
        server.route("GET", "search/query/group", this::searchGroup);
        server.route("GET", "search/query", this::searchPosts);
        server.route("GET", "v2/digiccy/hot_search", this::hotSearch);

        // Labels (interests)
        server.route("GET", "v2/interest/recommend", this::labels);
        server.route("POST", "v2/interest/recommend", this::saveLabels);

        // Discovery, chat rooms, live chat
        server.route("GET", "v1/lists/explore", this::explore);
        server.route("GET", "v1/chat_rooms", req -> Reply.page(req, trees(store.list("chat_rooms"), this::roomTree)));
        server.route("POST", "v2/live/chatlist", this::chatList);
        server.route("POST", "v2/live/chataddr", req -> {
            JsonObject room = store.find("chat_rooms", "room_id", req.param("roomid", ""));
            if (room == null) return Reply.error(404, "roomid", "聊天室不存在");
            JsonObject o = new JsonObject();
            o.addProperty("roomid", str(room, "room_id"));
            o.addProperty("addr", "127.0.0.1:0");
            return Reply.data(o);
        });
        server.route("POST", "v2/live/chatblack", req -> {
            if (req.user == null) return needLogin();
            JsonObject mute = new JsonObject();
            mute.addProperty("roomid", req.param("roomid", ""));
            mute.addProperty("accid", req.param("accid", ""));
            mute.addProperty("type", req.param("type", ""));
            mute.addProperty("user_guid", me(req));
            store.add("chat_mutes", mute);
            return Reply.data(mute);
        });
        server.route("POST", "v2/live/chatinfo", req -> {
            JsonObject room = store.find("chat_rooms", "room_id", req.param("roomid", ""));
            if (room == null) return Reply.error(404, "roomid", "聊天室不存在");
            return Reply.data(roomTree(room));
        });

        // Auctions and talks
        server.route("GET", "v1/auctions/talk/list", this::talkList);
        server.route("GET", "v1/auctions/talk/{talk_guid}", req -> {
            JsonObject talk = store.find("talks", "talk_guid", req.param("talk_guid"));
            if (talk == null) return Reply.error(404, "talk_guid", "讨论不存在");
            return Reply.data(talkTree(req, talk));
        });
        server.route("POST", "v1/auctions/talk", this::newTalk);
        server.route("DELETE", "v1/auctions/talk", this::deleteTalk);
        server.route("POST", "v1/auctions/talk/{talk_guid}/stars", req -> starTalk(req, true));
        server.route("DELETE", "v1/auctions/talk/{talk_guid}/stars", req -> starTalk(req, false));
        server.route("GET", "v1/auctions/{auction_guid}", req -> {
            JsonObject auction = store.find("auctions", "guid", req.param("auction_guid"));
            if (auction == null) return Reply.error(404, "auction_guid", "话题不存在");
            return Reply.data(auctionTree(req, auction));
        });
    }

    // ---- handlers ----

    private Reply ad(Request req) {
        String position = req.param("position_type", "");
        JsonObject ad = store.find("ads", "position_type", position);
        if (ad == null) return Reply.error(404, "position_type", "该位置没有广告");
        JsonObject o = new JsonObject();
        o.addProperty("ad_title", str(ad, "ad_title"));
        o.addProperty("ad_image", str(ad, "ad_image"));
        o.addProperty("ad_link", str(ad, "ad_link"));
        return Reply.data(o);
    }

    /** The home feed: posts (interests first), with flashes, special reports, ads and cards in between. */
    private Reply feed(Request req) {
        List<JsonObject> posts = sortedPosts();
        Set<String> interests = interestsOf(req);
        if (!interests.isEmpty()) {
            List<JsonObject> liked = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject p : posts) (sharesTag(p, interests) ? liked : rest).add(p);
            posts = liked;
            posts.addAll(rest);
        }
        List<JsonObject> words = sortedWords();
        List<JsonObject> reports = tagsWhere(t -> bool(t, "is_special_report"));
        JsonObject nativeAd = store.find("ads", "ad_style", "native_ad");
        List<JsonObject> cards = feedCards(req);
        List<JsonElement> items = new ArrayList<>();
        for (int i = 0; i < posts.size(); i++) {
            JsonObject item = postTree(req, posts.get(i), false);
            item.addProperty("item_type", "post");
            items.add(item);
            int n = i + 1;
            if (n % 3 == 1 && n / 3 < cards.size()) items.add(cards.get(n / 3));
            if (n % 5 == 0 && n / 5 - 1 < words.size()) {
                JsonObject word = wordTree(req, words.get(n / 5 - 1), 0);
                word.addProperty("item_type", "words");
                items.add(word);
            }
            if (n % 8 == 3 && n / 8 < reports.size()) {
                JsonObject report = reportTree(req, reports.get(n / 8));
                report.addProperty("item_type", "tag-special");
                items.add(report);
            }
            if (n == 6 && nativeAd != null) items.add(adItem(req, nativeAd));
        }
        return Reply.page(req, items);
    }

    /**
     * The feed's cards, each as FirstRecommendFragment2 reads its item_type: daily news, a special column,
     * an audio album, the hot list, an event, the feed's banner ad, and the top, article, tag and author groups.
     */
    private List<JsonObject> feedCards(Request req) {
        List<JsonObject> cards = new ArrayList<>();
        JsonArray news = new JsonArray();
        JsonObject report = store.list("vip_reports").get(0);
        news.add(dailyNews("morning", "outside_link", "", str(report, "report_name"), str(report, "redirect_url")));
        JsonObject post = sortedPosts().get(0);
        news.add(dailyNews("noon", "post", str(post, "post_guid"), str(post, "title"), ""));
        JsonObject word = sortedWords().get(0);
        news.add(dailyNews("word", "word", str(word, "guid"), str(word, "title"), ""));
        cards.add(group("daily_news", "早报", news));
        JsonObject column = tagsWhere(t -> bool(t, "is_special_column")).get(0);
        JsonObject columnCard = group("special_column_posts", str(column, "title"),
                postTrees(req, postsWithTag(str(column, "guid"))));
        columnCard.addProperty("special_column_guid", num(column, "guid"));
        columnCard.addProperty("special_column_title", str(column, "title"));
        cards.add(columnCard);
        JsonObject album = store.list("audio_albums").get(0);
        JsonObject audio = new JsonObject();
        audio.addProperty("item_type", "homepage_audio");
        audio.addProperty("guid", str(album, "guid"));
        audio.addProperty("title", str(album, "title"));
        audio.addProperty("img", str(album, "background_image"));
        cards.add(audio);
        cards.add(group("hotlist", "热文", postTrees(req, postsWhere(p -> bool(p, "is_hot")))));
        JsonObject calendar = store.list("calendar_events").get(0);
        JsonObject event = new JsonObject();
        event.addProperty("item_type", "event");
        event.addProperty("title", str(calendar, "event_title"));
        event.addProperty("link", str(calendar, "source_link"));
        event.add("event_image", image(req, "event_image_size", str(calendar, "activity_image")));
        cards.add(event);
        for (JsonObject ad : store.filter("ads", "position_type", "homepage_feed")) {
            if (!"native_ad".equals(str(ad, "ad_style"))) cards.add(adItem(req, ad));
        }
        cards.add(group("homepage_top_group", "焦点", topPosts(req)));
        cards.add(group("homepage_article_group", "得得号", postTrees(req, sortedPosts().subList(0, 4))));
        cards.add(group("homepage_tag_group", "热门标签", plainTags(req)));
        cards.add(group("homepage_author_group", "作者", authors(req)));
        return cards;
    }

    /** The posts marked top, as the top groups list them. */
    private List<JsonElement> topPosts(Request req) {
        List<JsonElement> top = new ArrayList<>();
        for (JsonObject p : postsWhere(p -> bool(p, "is_top"))) {
            JsonObject item = postTree(req, p, false);
            item.addProperty("item_type", "post");
            top.add(item);
        }
        return top;
    }

    private List<JsonElement> plainTags(Request req) {
        return trees(tagsWhere(t -> "tag".equals(str(t, "subtype"))), t -> tagTree(req, t));
    }

    /** The authors of posts, newest post first. */
    private List<JsonElement> authors(Request req) {
        List<JsonElement> authors = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject p : sortedPosts()) if (seen.add(str(p, "author_guid"))) authors.add(userTree(req, str(p, "author_guid"), str(p, "author_name")));
        return authors;
    }

    /** One title of the daily news card (bean.DailyNews.ItemsBean). */
    private static JsonObject dailyNews(String newsType, String relatedType, String guid, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("guid", guid);
        o.addProperty("title", title);
        o.addProperty("news_type", newsType);
        o.addProperty("related_type", relatedType);
        o.addProperty("related_url", url);
        return o;
    }

    private Reply hotPosts(Request req) {
        List<JsonObject> posts = postsWhere(p -> bool(p, "is_hot"));
        posts.sort(Comparator.comparingLong((JsonObject p) -> num(p, "number_of_reads")).reversed());
        return Reply.page(req, postTrees(req, posts));
    }

    private Reply carousel(Request req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : postsWhere(p -> bool(p, "is_top"))) {
            JsonObject item = postTree(req, p, false);
            item.addProperty("item_type", "article_top");
            items.add(item);
        }
        return Reply.page(req, items);
    }

    /** Sections of v1/lists/recommend, each {item_type, item_title, items}. */
    private Reply recommendGroups(Request req) {
        List<JsonElement> groups = new ArrayList<>();
        groups.add(group("homepage_top_group", "焦点", topPosts(req)));
        JsonArray market = new JsonArray();
        for (JsonElement d : homeQuotes(req)) market.add(d);
        groups.add(group("digiccy_recomment", "行情", market));
        JsonArray words = new JsonArray();
        List<JsonObject> sorted = sortedWords();
        for (int i = 0; i < Math.min(5, sorted.size()); i++) words.add(wordTree(req, sorted.get(i), 0));
        groups.add(group("word_list", "快讯", words));
        JsonArray ddh = new JsonArray();
        List<JsonObject> posts = sortedPosts();
        for (int i = 0; i < Math.min(4, posts.size()); i++) ddh.add(postTree(req, posts.get(i), false));
        groups.add(group("homepage_dedehao_post_group", "得得号", ddh));
        return Reply.page(req, groups);
    }

    /** The home page's quotes: MARKET's recommended pairs, read from its pairs and the user's watchlist. */
    private List<JsonElement> homeQuotes(Request req) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject r : store.list("market_recommends")) {
            for (JsonObject p : store.filter("market_pairs", "exch_key", str(r, "exch_key"))) {
                if (!str(p, "pair_key").equals(str(r, "pair_key"))) continue;
                JsonObject o = p.deepCopy();
                o.addProperty("ranking", String.valueOf(out.size() + 1));
                o.addProperty("time_updated", now());
                boolean watched = false;
                for (JsonObject w : store.filter("market_watchlist", "exch_key", str(p, "exch_key"))) {
                    if (str(w, "pair_key").equals(str(p, "pair_key")) && str(w, "user_guid").equals(me(req))) watched = true;
                }
                o.addProperty("is_current_user_following", watched);
                out.add(o);
            }
        }
        return out;
    }

    private Reply channels(Request req) {
        List<JsonObject> cats = new ArrayList<>(store.list("categories"));
        cats.sort(Comparator.comparingLong(c -> num(c, "sort")));
        if ("desc".equals(req.param("sort"))) java.util.Collections.reverse(cats);
        Set<String> chosen = null;
        if (req.user != null) {
            JsonObject choice = store.find("channel_choices", "user_guid", me(req));
            if (choice != null) chosen = new HashSet<>(split(str(choice, "guids")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("guid", str(c, "guid"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("selected", chosen == null || chosen.contains(str(c, "guid")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("categories", list);
        return Reply.data(o);
    }

    private Reply saveChannels(Request req) {
        if (req.user == null) return needLogin();
        String guids = req.param("categories", req.param("category_guids", req.param("guids", "")));
        store.remove("channel_choices", "user_guid", me(req));
        JsonObject choice = new JsonObject();
        choice.addProperty("user_guid", me(req));
        choice.addProperty("guids", guids);
        store.add("channel_choices", choice);
        return Reply.ok();
    }

    private Reply categoryDetail(Request req) {
        JsonObject c = store.find("categories", "guid", req.param("category_guid"));
        if (c == null) return Reply.error(404, "category_guid", "栏目不存在");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"guid", "title", "summary", "time_created", "slug"}) o.add(key, c.get(key));
        o.add("logo", image(req, "logo_image_size", str(c, "logo")));
        int comments = 0;
        for (JsonObject p : postsWhere(p -> str(p, "category_guid").equals(str(c, "guid")))) {
            comments += commentsOf(str(p, "post_guid"), false).size();
        }
        o.addProperty("comment_num", String.valueOf(comments));
        return Reply.data(o);
    }

    private Reply tagPosts(Request req) {
        JsonObject tag = findTag(req.param("tag"), "true".equals(req.param("is_tag_guid")));
        if (tag == null) return Reply.error(404, "tag", "没有更多内容");
        return Reply.page(req, postTrees(req, postsWithTag(str(tag, "guid"))));
    }

    /** Posts by the authors the user follows. */
    private Reply followFeed(Request req) {
        JsonObject user = store.find("users", "user_unique_key", req.param("user_unique_key"));
        String guid = user != null ? str(user, "user_guid") : me(req);
        Set<String> following = new HashSet<>();
        for (JsonObject f : store.filter("follows", "follower_guid", guid)) following.add(str(f, "following_guid"));
        JsonArray out = new JsonArray();
        List<JsonElement> all = postTrees(req, postsWhere(p -> following.contains(str(p, "author_guid"))));
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 10);
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) out.add(all.get(i));
        return Reply.data(out.size() == 0 ? new JsonObject() : out);
    }

    private Reply postDetail(Request req) {
        JsonObject post = store.find("posts", "post_guid", req.param("post_guid"));
        if (post == null) return Reply.error(404, "post_guid", "文章不存在");
        post.addProperty("number_of_reads", num(post, "number_of_reads") + 1);
        return Reply.data(postTree(req, post, true));
    }

    /** Posts that share a tag with the given one, newest first, as the recommender's raw list. */
    private Reply guessYouLike(Request req) {
        JsonObject post = store.find("posts", "post_guid", req.param("itemId", ""));
        Set<String> tags = new HashSet<>();
        if (post != null) for (JsonElement t : arr(post, "tags")) tags.add(t.getAsString());
        JsonArray out = new JsonArray();
        for (JsonObject p : sortedPosts()) {
            if (out.size() >= 6) break;
            if (p == post || (!tags.isEmpty() && !sharesTag(p, tags))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "post_guid"));
            o.addProperty("title", str(p, "title"));
            o.addProperty("author", str(p, "author_name"));
            o.addProperty("date", num(p, "time_published"));
            JsonArray pic = new JsonArray();
            pic.add(str(p, "thumb_image"));
            o.add("pic", pic);
            out.add(o);
        }
        return new Reply(200, out);
    }

    private Reply share(Request req) {
        JsonObject entity = entity(req.param("entity_guid"));
        if (entity == null) return Reply.error(404, "entity_guid", "内容不存在");
        entity.addProperty("number_of_shares", num(entity, "number_of_shares") + 1);
        JsonObject s = new JsonObject();
        s.addProperty("entity_guid", req.param("entity_guid"));
        s.addProperty("social_media", req.param("social_media", ""));
        s.addProperty("user_guid", me(req));
        s.addProperty("time_created", now());
        store.add("shares", s);
        return Reply.ok();
    }

    private Reply wordList(Request req) {
        int commentLimit = req.intParam("comment_limit", 0);
        String type = req.param("type", "");
        List<JsonObject> words = sortedWords();
        if (!type.isEmpty()) words.removeIf(w -> !type.equals(str(w, "type")));
        return Reply.page(req, trees(words, w -> wordTree(req, w, commentLimit)));
    }

    /** {commentIds: [...], comments: {id: Comment}} for one page of the entity's comments. */
    private Reply newCommentList(Request req) {
        List<JsonObject> all = commentsOf(req.param("entity_guid"), false);
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 10);
        JsonArray ids = new JsonArray();
        JsonObject map = new JsonObject();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            JsonObject c = all.get(i);
            ids.add(str(c, "comment_id"));
            map.add(str(c, "comment_id"), commentTree(req, c));
        }
        JsonObject o = new JsonObject();
        o.add("commentIds", ids);
        o.add("comments", map);
        return Reply.data(o);
    }

    /** Top-level comments with their replies. */
    private Reply comments2(Request req) {
        List<JsonObject> all = commentsOf(req.param("guid"), false);
        List<JsonElement> roots = new ArrayList<>();
        for (JsonObject c : all) {
            if (num(c, "comment_father_id") != 0) continue;
            JsonObject tree = comments2Tree(req, c);
            JsonArray replies = new JsonArray();
            collectReplies(req, all, str(c, "comment_id"), replies);
            tree.add("replys", replies);
            tree.addProperty("replycount", replies.size());
            roots.add(tree);
        }
        return Reply.page(req, roots);
    }

    private void collectReplies(Request req, List<JsonObject> all, String fatherId, JsonArray into) {
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (!str(c, "comment_father_id").equals(fatherId)) continue;
            into.add(comments2Tree(req, c));
            collectReplies(req, all, str(c, "comment_id"), into);
        }
    }

    /** The comment and the comments it answers, oldest first. */
    private Reply conversation(Request req) {
        List<JsonObject> chain = new ArrayList<>();
        JsonObject c = store.find("comments", "comment_id", req.param("comment_id", ""));
        while (c != null && !bool(c, "is_del")) {
            chain.add(0, c);
            c = num(c, "comment_father_id") == 0 ? null : store.find("comments", "comment_id", str(c, "comment_father_id"));
        }
        return Reply.page(req, trees(chain, x -> commentTree(req, x)));
    }

    private Reply createComment(Request req) {
        if (req.user == null) return needLogin();
        String entityGuid = req.param("entity_guid", "");
        String text = req.param("comment", "").trim();
        if (entity(entityGuid) == null) return Reply.error(404, "entity_guid", "内容不存在");
        if (text.isEmpty()) return Reply.error(422, "comment", "评论内容不能为空");
        String father = req.param("father_comment_id", req.param("comment_father_id", "0"));
        if (!"0".equals(father) && store.find("comments", "comment_id", father) == null) {
            return Reply.error(404, "father_comment_id", "回复的评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", store.nextId());
        c.addProperty("entity_guid", entityGuid);
        c.addProperty("user_guid", me(req));
        c.addProperty("username", userName(req.user));
        c.addProperty("comment", text);
        c.addProperty("comment_father_id", parseInt(father, 0));
        c.addProperty("time_created", now());
        c.addProperty("number_of_upvotes", 0);
        c.addProperty("number_of_downvotes", 0);
        c.addProperty("device_type", req.param("device_type", "android"));
        c.addProperty("attitude", req.param("attitude", ""));
        c.addProperty("is_del", false);
        store.add("comments", c);
        return Reply.data(commentTree(req, c));
    }

    private Reply deleteComment(Request req) {
        if (req.user == null) return needLogin();
        JsonObject c = store.find("comments", "comment_id", req.param("comment_id", ""));
        if (c == null || bool(c, "is_del")) return Reply.error(404, "comment_id", "评论不存在");
        if (!str(c, "user_guid").equals(me(req))) return Reply.error(403, "comment_id", "只能删除自己的评论");
        c.addProperty("is_del", true);
        return Reply.ok();
    }

    /**
     * votes = upvote, downvotes, stars; the count lives on the comment, the flag per user. A guest's vote
     * and its cancel are only counted, as the app keeps them on the device; a guest can't star.
     */
    private Reply commentVote(Request req, String kind, boolean add) {
        String counter = "votes".equals(kind) ? "number_of_upvotes" : "downvotes".equals(kind) ? "number_of_downvotes" : null;
        if (req.user == null && counter == null) return needLogin();
        JsonObject c = store.find("comments", "comment_id", req.param("comment_id"));
        if (c == null || bool(c, "is_del")) return Reply.error(404, "comment_id", "评论不存在");
        if (req.user != null && !mark("comment_votes", "comment_id", str(c, "comment_id"), me(req), kind, add)) {
            return Reply.error(422, "comment_id", add ? "已经操作过了" : "尚未操作");
        }
        if (counter != null) c.addProperty(counter, Math.max(0, num(c, counter) + (add ? 1 : -1)));
        return Reply.ok();
    }

    private Reply tagSubscribers(Request req) {
        JsonObject tag = findTag(req.param("tag_guid"), true);
        if (tag == null) return Reply.error(404, "tag_guid", "标签不存在");
        List<JsonElement> users = new ArrayList<>();
        for (JsonObject f : store.filter("tag_follows", "tag_guid", str(tag, "guid"))) {
            users.add(userTree(req, str(f, "user_guid"), ""));
        }
        for (JsonElement a : arr(tag, "authors")) users.add(userTree(req, a.getAsString(), ""));
        return Reply.page(req, users);
    }

    private Reply tagList(Request req) {
        String categories = req.param("categories", "all");
        List<JsonObject> tags = tagsWhere(t -> "all".equals(categories) || split(categories).contains(str(t, "subtype")));
        if ("time_post_published".equals(req.param("orderby"))) {
            tags.sort(Comparator.comparingLong((JsonObject t) -> lastPostTime(t)).reversed());
        }
        return Reply.page(req, trees(tags, t -> tagTree(req, t)));
    }

    /** {"7_popular": [tags by followers]} */
    private Reply hotTags(Request req) {
        List<JsonObject> tags = tagsWhere(t -> true);
        tags.sort(Comparator.comparingLong((JsonObject t) -> num(t, "number_of_followers")).reversed());
        JsonObject o = new JsonObject();
        for (String type : split(req.param("types", "7_popular"))) {
            JsonArray list = new JsonArray();
            int offset = req.intParam("offset", 0);
            int limit = req.intParam("limit", 10);
            for (int i = offset; i < Math.min(tags.size(), offset + limit); i++) list.add(tagTree(req, tags.get(i)));
            o.add(type, list);
        }
        return Reply.data(o);
    }

    private Reply tagFollow(Request req, boolean add) {
        if (req.user == null) return needLogin();
        JsonObject tag = findTag(req.param("tag"), "true".equals(req.param("is_tag_guid")));
        if (tag == null) return Reply.error(404, "tag", "标签不存在");
        boolean changed = mark("tag_follows", "tag_guid", str(tag, "guid"), me(req), null, add);
        if (!changed) return Reply.error(422, "tag", add ? "已经订阅" : "尚未订阅");
        tag.addProperty("number_of_followers", Math.max(0, num(tag, "number_of_followers") + (add ? 1 : -1)));
        return Reply.ok();
    }

    /** Authors of posts, newest post first; data is a plain array, {} when the page is empty. */
    private Reply authorList(Request req) {
        List<String> guids = new ArrayList<>();
        for (JsonObject p : sortedPosts()) if (!guids.contains(str(p, "author_guid"))) guids.add(str(p, "author_guid"));
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 10);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(guids.size(), offset + limit); i++) out.add(userTree(req, guids.get(i), ""));
        return Reply.data(out.size() == 0 ? new JsonObject() : out);
    }

    /** Eight sections with a limit each ("post;user;..." and "3;3;..."), plus a cursor of totals. */
    private Reply searchHomeGroup(Request req) {
        List<String> types = split(req.param("subtype", "post"));
        List<String> limits = split(req.param("limit", ""));
        List<String> words = keywords(req);
        JsonObject data = new JsonObject();
        JsonObject cursor = new JsonObject();
        for (int i = 0; i < types.size(); i++) {
            int limit = i < limits.size() ? parseInt(limits.get(i), 3) : 3;
            List<JsonElement> hits = search(req, types.get(i), words);
            JsonArray list = new JsonArray();
            for (int k = 0; k < Math.min(limit, hits.size()); k++) list.add(hits.get(k));
            data.add(types.get(i), list);
            JsonObject total = new JsonObject();
            total.addProperty("total", hits.size());
            cursor.add(types.get(i), total);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("cursor", cursor);
        return new Reply(200, o);
    }

    /** One section by offset/limit; an empty section is {}. */
    private Reply searchGroup(Request req) {
        String type = req.param("subtype", "post");
        List<JsonElement> hits = search(req, type, keywords(req));
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) list.add(hits.get(i));
        JsonObject data = new JsonObject();
        data.add(type, list.size() == 0 ? new JsonObject() : list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        JsonObject cursor = new JsonObject();
        JsonObject total = new JsonObject();
        total.addProperty("total", hits.size());
        cursor.add(type, total);
        o.add("cursor", cursor);
        return new Reply(200, o);
    }

    private Reply searchPosts(Request req) {
        List<JsonElement> hits = search(req, "post", keywords(req));
        int offset = req.intParam("offset", 0);
        int limit = req.intParam("limit", 10);
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) list.add(hits.get(i));
        return Reply.data(list);
    }

    /** The most read posts, with their titles as the hot words. */
    private Reply hotSearch(Request req) {
        List<JsonObject> posts = sortedPosts();
        posts.sort(Comparator.comparingLong((JsonObject p) -> num(p, "number_of_reads")).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (int i = 0; i < Math.min(10, posts.size()); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("post_guid", str(posts.get(i), "post_guid"));
            o.addProperty("hot_word", str(posts.get(i), "title"));
            out.add(o);
        }
        return Reply.page(req, out);
    }

    private Reply labels(Request req) {
        Set<String> interests = interestsOf(req);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject group : store.list("labels")) {
            JsonObject g = new JsonObject();
            g.addProperty("title", str(group, "title"));
            JsonArray tags = new JsonArray();
            for (JsonElement e : arr(group, "tags")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("if_current_user_followed", interests.contains(str(t, "tag_id")));
                tags.add(t);
            }
            g.add("tags", tags);
            out.add(g);
        }
        return Reply.page(req, out);
    }

    private Reply saveLabels(Request req) {
        if (req.user == null) return needLogin();
        store.remove("user_interests", "user_guid", me(req));
        JsonObject o = new JsonObject();
        o.addProperty("user_guid", me(req));
        o.addProperty("tag_ids", req.param("user_interested", ""));
        store.add("user_interests", o);
        return Reply.ok();
    }

    /** Discovery groups: top posts, special reports, tags, authors, hot posts. */
    private Reply explore(Request req) {
        List<JsonElement> groups = new ArrayList<>();
        groups.add(group("discovery_top_group", "焦点", topPosts(req)));
        JsonArray reports = new JsonArray();
        for (JsonObject t : tagsWhere(t -> bool(t, "is_special_report"))) reports.add(reportTree(req, t));
        groups.add(group("discovery_special_report_group", "专题", reports));
        groups.add(group("discovery_tag_group", "热门标签", plainTags(req)));
        groups.add(group("discovery_author_group", "作者", authors(req)));
        JsonArray hot = new JsonArray();
        for (JsonObject p : postsWhere(p -> bool(p, "is_hot"))) hot.add(postTree(req, p, false));
        groups.add(group("hotlist", "热文", hot));
        return Reply.page(req, groups);
    }

    private Reply chatList(Request req) {
        JsonArray banners = new JsonArray();
        JsonArray rooms = new JsonArray();
        for (JsonObject r : store.list("chat_rooms")) {
            JsonObject tree = roomTree(r);
            tree.addProperty("item_type", "chat_room");
            if (bool(r, "is_banner")) banners.add(tree);
            rooms.add(tree);
        }
        List<JsonElement> groups = new ArrayList<>();
        groups.add(group("discovery_top_group", "推荐", banners));
        JsonObject roomGroup = group("discovery_chat_room_group", "聊天室", rooms);
        roomGroup.addProperty("total", rooms.size());
        groups.add(roomGroup);
        return Reply.page(req, groups);
    }

    private Reply talkList(Request req) {
        String auction = req.param("auction_guid", "");
        List<JsonObject> talks = new ArrayList<>(auction.isEmpty() ? store.list("talks") : store.filter("talks", "auction_guid", auction));
        talks.removeIf(t -> "deleted".equals(str(t, "status")));
        talks.sort(Comparator.comparingLong((JsonObject t) -> num(t, "time_created")).reversed());
        return Reply.page(req, trees(talks, t -> talkTree(req, t)));
    }

    private Reply newTalk(Request req) {
        if (req.user == null) return needLogin();
        JsonObject auction = store.find("auctions", "guid", req.param("auction_guid", ""));
        if (auction == null) return Reply.error(404, "auction_guid", "话题不存在");
        String text = req.param("talk", "").trim();
        if (text.isEmpty()) return Reply.error(422, "talk", "内容不能为空");
        JsonObject t = new JsonObject();
        t.addProperty("talk_guid", store.nextId());
        t.addProperty("auction_guid", num(auction, "guid"));
        t.addProperty("talk", text);
        t.addProperty("time_created", now());
        t.addProperty("status", "publish");
        t.addProperty("user_guid", me(req));
        t.addProperty("username", userName(req.user));
        t.addProperty("like_num", 0);
        t.addProperty("comment_num", 0);
        store.add("talks", t);
        return Reply.data(talkTree(req, t));
    }

    private Reply deleteTalk(Request req) {
        if (req.user == null) return needLogin();
        JsonObject t = store.find("talks", "talk_guid", req.param("talk_guid", ""));
        if (t == null || "deleted".equals(str(t, "status"))) return Reply.error(404, "talk_guid", "讨论不存在");
        if (!str(t, "user_guid").equals(me(req))) return Reply.error(403, "talk_guid", "只能删除自己的发言");
        t.addProperty("status", "deleted");
        return Reply.ok();
    }

    private Reply starTalk(Request req, boolean add) {
        if (req.user == null) return needLogin();
        JsonObject t = store.find("talks", "talk_guid", req.param("talk_guid"));
        if (t == null) return Reply.error(404, "talk_guid", "讨论不存在");
        if (!mark("talk_stars", "talk_guid", str(t, "talk_guid"), me(req), null, add)) {
            return Reply.error(422, "talk_guid", add ? "已经操作过了" : "尚未操作");
        }
        return Reply.ok();
    }

    // ---- writes shared by posts, words, talks, videos ----

    /**
     * Upvote ("up") or downvote ("down") of any entity, kept per user in "votes". A guest's vote and its
     * cancel are only counted: the app keeps the guest's votes on the device.
     */
    private Reply vote(Request req, String guid, String kind, boolean add) {
        JsonObject entity = entity(guid);
        if (entity == null) return Reply.error(404, "entity_guid", "内容不存在");
        if (req.user != null && !mark("votes", "entity_guid", guid, me(req), kind, add)) {
            return Reply.error(422, "entity_guid", add ? "已经操作过了" : "尚未操作");
        }
        String counter = "up".equals(kind) ? (entity.has("like_num") ? "like_num" : "number_of_upvotes") : "number_of_downvotes";
        entity.addProperty(counter, Math.max(0, num(entity, counter) + (add ? 1 : -1)));
        return Reply.ok();
    }

    /** Bookmarks of any entity, kept per user in "bookmarks" with the entity's kind. */
    private Reply bookmark(Request req, String guid, boolean add) {
        if (req.user == null) return needLogin();
        JsonObject entity = entity(guid);
        if (entity == null) return Reply.error(404, "entity_guid", "内容不存在");
        boolean changed;
        synchronized (store) {
            JsonObject has = record("bookmarks", "entity_guid", guid, me(req), null);
            changed = (has == null) == add;
            if (add && changed) {
                JsonObject b = new JsonObject();
                b.addProperty("entity_guid", guid);
                b.addProperty("user_guid", me(req));
                b.addProperty("entity_type", entityType(entity));
                b.addProperty("time_created", now());
                store.add("bookmarks", b);
            } else if (!add && changed) {
                store.list("bookmarks").remove(has);
            }
        }
        if (!changed) return Reply.error(422, "entity_guid", add ? "已经收藏" : "尚未收藏");
        entity.addProperty("number_of_bookmarks", Math.max(0, num(entity, "number_of_bookmarks") + (add ? 1 : -1)));
        return Reply.ok();
    }

    /** Adds or removes the user's record; false when there was nothing to change. */
    private boolean mark(String collection, String keyField, String key, String user, String kind, boolean add) {
        synchronized (store) {
            JsonObject has = record(collection, keyField, key, user, kind);
            if (add == (has != null)) return false;
            if (add) {
                JsonObject r = new JsonObject();
                r.addProperty(keyField, key);
                r.addProperty("user_guid", user);
                if (kind != null) r.addProperty("kind", kind);
                r.addProperty("time_created", now());
                store.add(collection, r);
            } else {
                store.list(collection).remove(has);
            }
            return true;
        }
    }

    private JsonObject record(String collection, String keyField, String key, String user, String kind) {
        if (user == null) return null;
        for (JsonObject r : store.filter(collection, keyField, key)) {
            if (user.equals(str(r, "user_guid")) && (kind == null || kind.equals(str(r, "kind")))) return r;
        }
        return null;
    }

    private JsonObject followRecord(String user, String following) {
        for (JsonObject f : store.filter("follows", "follower_guid", user)) {
            if (following.equals(str(f, "following_guid"))) return f;
        }
        return null;
    }

    /** A post, word, talk or (MARKET's) video with this guid. */
    private JsonObject entity(String guid) {
        JsonObject e = store.find("posts", "post_guid", guid);
        if (e == null) e = store.find("words", "guid", guid);
        if (e == null) e = store.find("talks", "talk_guid", guid);
        if (e == null) e = store.find("videos", "guid", guid);
        return e;
    }

    private String entityType(JsonObject e) {
        if (e.has("post_guid")) return "post";
        if (e.has("talk_guid")) return "talk";
        if (e.has("item_type") && "words".equals(str(e, "item_type"))) return "word";
        return "video";
    }

    // ---- shapes ----

    private JsonObject postTree(Request req, JsonObject p, boolean withBody) {
        JsonObject o = new JsonObject();
        String guid = str(p, "post_guid");
        // No auction_guid: the app's Article takes a non-zero one as the item's own guid
        for (String key : new String[]{"post_guid", "title", "summary", "status", "time_published", "time_created",
                "time_updated", "number_of_reads", "number_of_upvotes", "number_of_bookmarks", "short_url", "access"}) {
            if (p.has(key)) o.add(key, p.get(key));
        }
        JsonObject track = store.find("audio_tracks", "post_guid", guid);
        if (track != null) o.addProperty("audio_url", str(track, "audio_url"));
        o.addProperty("number_of_comments", commentsOf(guid, false).size());
        o.addProperty("human_time_published", humanTime(num(p, "time_published")));
        o.add("thumb_image", image(req, "thumb_image_size", str(p, "thumb_image")));
        o.add("featured_image", image(req, "featured_image_size", str(p, "featured_image")));
        JsonArray tags = new JsonArray();
        for (JsonElement t : arr(p, "tags")) {
            JsonObject tag = store.find("tags", "guid", t.getAsString());
            if (tag != null) tags.add(tagTree(req, tag));
        }
        o.add("tags", tags);
        JsonArray authors = new JsonArray();
        authors.add(userTree(req, str(p, "author_guid"), str(p, "author_name")));
        o.add("authors", authors);
        o.addProperty("if_current_user_voted", record("votes", "entity_guid", guid, me(req), "up") != null);
        o.addProperty("if_current_user_bookmarked", record("bookmarks", "entity_guid", guid, me(req), null) != null);
        if (withBody) {
            o.add("main", p.get("main"));
            JsonArray full = new JsonArray();
            full.add(str(p, "featured_image"));
            o.add("full_size_images", full);
        }
        return o;
    }

    private List<JsonElement> postTrees(Request req, List<JsonObject> posts) {
        return trees(posts, p -> postTree(req, p, false));
    }

    private JsonObject wordTree(Request req, JsonObject w, int commentLimit) {
        JsonObject o = w.deepCopy();
        String guid = str(w, "guid");
        List<JsonObject> comments = commentsOf(guid, false);
        o.addProperty("number_of_comments", comments.size());
        o.add("word_image", image(req, "word_image_size", str(w, "word_image")));
        o.addProperty("if_current_user_voted", record("votes", "entity_guid", guid, me(req), "up") != null);
        o.addProperty("if_current_user_downvoted", record("votes", "entity_guid", guid, me(req), "down") != null);
        o.addProperty("if_current_user_bookmarked", record("bookmarks", "entity_guid", guid, me(req), null) != null);
        if (commentLimit > 0) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(commentLimit, comments.size()); i++) list.add(commentTree(req, comments.get(i)));
            o.add("word_comments", list);
        }
        return o;
    }

    /** A comment as bean.Comment reads it. */
    private JsonObject commentTree(Request req, JsonObject c) {
        JsonObject o = new JsonObject();
        String id = str(c, "comment_id");
        o.addProperty("comment_id", num(c, "comment_id"));
        o.add("user", userTree(req, str(c, "user_guid"), str(c, "username")));
        o.addProperty("device_type", str(c, "device_type"));
        o.addProperty("time_created", num(c, "time_created"));
        long father = num(c, "comment_father_id");
        o.addProperty("comment_father_id", father);
        o.addProperty("build_level", level(c));
        if (father != 0) {
            JsonObject f = store.find("comments", "comment_id", String.valueOf(father));
            if (f != null) {
                o.addProperty("father_commentator_id", str(f, "user_guid").replaceAll("\\D", ""));
                o.addProperty("father_commentator_username", displayName(str(f, "user_guid"), str(f, "username")));
            }
        }
        o.addProperty("comment", str(c, "comment"));
        o.addProperty("is_comment_stared", record("comment_votes", "comment_id", id, me(req), "stars") != null);
        o.addProperty("number_of_upvotes", num(c, "number_of_upvotes"));
        o.addProperty("number_of_downvotes", num(c, "number_of_downvotes"));
        o.addProperty("if_current_user_upvoted", record("comment_votes", "comment_id", id, me(req), "votes") != null);
        o.addProperty("if_current_user_downvotes", record("comment_votes", "comment_id", id, me(req), "downvotes") != null);
        o.addProperty("attitude", str(c, "attitude"));
        o.addProperty("is_del", bool(c, "is_del"));
        return o;
    }

    /** A comment as bean.comments.Comments reads it (text fields, user as userGuid/userName/avatar). */
    private JsonObject comments2Tree(Request req, JsonObject c) {
        JsonObject o = new JsonObject();
        String id = str(c, "comment_id");
        o.addProperty("comment_id", id);
        o.addProperty("device_type", str(c, "device_type"));
        o.addProperty("time_created", str(c, "time_created"));
        o.addProperty("comment_father_id", str(c, "comment_father_id"));
        JsonObject f = num(c, "comment_father_id") == 0 ? null : store.find("comments", "comment_id", str(c, "comment_father_id"));
        if (f != null) {
            o.addProperty("father_commentator_id", str(f, "user_guid"));
            o.addProperty("father_commentator_username", displayName(str(f, "user_guid"), str(f, "username")));
        }
        o.addProperty("comment", str(c, "comment"));
        o.addProperty("is_comment_stared", record("comment_votes", "comment_id", id, me(req), "stars") != null);
        o.addProperty("number_of_upvotes", str(c, "number_of_upvotes"));
        o.addProperty("number_of_downvotes", str(c, "number_of_downvotes"));
        o.addProperty("if_current_user_upvoted", record("comment_votes", "comment_id", id, me(req), "votes") != null);
        o.addProperty("if_current_user_downvotes", record("comment_votes", "comment_id", id, me(req), "downvotes") != null);
        o.addProperty("attitude", str(c, "attitude"));
        JsonObject user = new JsonObject();
        JsonObject u = findUser(str(c, "user_guid"));
        user.addProperty("userGuid", str(c, "user_guid"));
        user.addProperty("userName", displayName(str(c, "user_guid"), str(c, "username")));
        user.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        o.add("user", user);
        return o;
    }

    private int level(JsonObject c) {
        int level = 0;
        JsonObject x = c;
        while (x != null && num(x, "comment_father_id") != 0 && level < 50) {
            level++;
            x = store.find("comments", "comment_id", str(x, "comment_father_id"));
        }
        return level;
    }

    private JsonObject tagTree(Request req, JsonObject t) {
        JsonObject o = new JsonObject();
        String guid = str(t, "guid");
        for (String key : new String[]{"guid", "tag_guid", "tag", "title", "description", "is_special_column",
                "is_special_report", "column_guid", "subtype", "categories", "share_link", "number_of_followers",
                "time_published"}) {
            if (t.has(key)) o.add(key, t.get(key));
        }
        o.add("tag_image", image(req, "tag_image_size", str(t, "tag_image")));
        o.add("cover_image", image(req, "cover_image_size", str(t, "cover_image")));
        o.addProperty("time_post_published", lastPostTime(t));
        o.addProperty("total", postsWithTag(guid).size());
        o.addProperty("is_current_user_following", record("tag_follows", "tag_guid", guid, me(req), null) != null);
        return o;
    }

    /** A tag as bean.TagSpecial reads it. */
    private JsonObject reportTree(Request req, JsonObject t) {
        JsonObject o = new JsonObject();
        String guid = str(t, "guid");
        o.addProperty("tag_guid", guid);
        o.addProperty("guid", guid);
        o.addProperty("title", str(t, "title"));
        o.addProperty("description", str(t, "description"));
        o.addProperty("item_type", "tag-special");
        o.addProperty("time_post_published", lastPostTime(t));
        o.add("tag_special_background_image", image(req, "tag_special_background_image_size", str(t, "background_image")));
        o.addProperty("share_link", str(t, "share_link"));
        o.addProperty("is_current_user_following", record("tag_follows", "tag_guid", guid, me(req), null) != null);
        o.addProperty("tag_image", str(t, "tag_image"));
        o.addProperty("tag", str(t, "tag"));
        o.addProperty("number_of_followers", num(t, "number_of_followers"));
        o.addProperty("number_of_special_report_followers", num(t, "number_of_followers"));
        o.addProperty("number_of_posts", postsWithTag(guid).size());
        return o;
    }

    /** A special column as bean.SpecialColumn reads it. */
    private JsonObject columnTree(Request req, JsonObject t) {
        JsonObject o = new JsonObject();
        String guid = str(t, "guid");
        o.addProperty("column_guid", num(t, "guid"));
        o.addProperty("column_title", str(t, "title"));
        o.addProperty("column_summary", str(t, "description"));
        o.add("column_cover_image", image(req, "special_column_cover_image_size", str(t, "cover_image")));
        o.addProperty("number_of_followers", num(t, "number_of_followers"));
        o.addProperty("number_of_special_column_followers", num(t, "number_of_followers"));
        o.addProperty("number_of_posts", postsWithTag(guid).size());
        o.addProperty("column_time_published", lastPostTime(t));
        o.addProperty("column_time_created", num(t, "time_published"));
        o.addProperty("column_time_updated", lastPostTime(t));
        o.add("categories", t.get("categories"));
        JsonArray authors = new JsonArray();
        for (JsonElement a : arr(t, "authors")) authors.add(userTree(req, a.getAsString(), ""));
        o.add("column_authors", authors);
        o.addProperty("is_current_user_following", record("tag_follows", "tag_guid", guid, me(req), null) != null);
        return o;
    }

    /** An author from ACCOUNT's users, or a minimal record from the name the content carries. */
    private JsonObject userTree(Request req, String guid, String name) {
        JsonObject u = findUser(guid);
        JsonObject o = new JsonObject();
        o.addProperty("guid", guid);
        o.addProperty("user_guid", guid);
        if (u == null && (name == null || name.isEmpty())) {
            JsonObject post = store.find("posts", "author_guid", guid);
            name = post == null ? "" : str(post, "author_name");
        }
        o.addProperty("username", u == null ? name : userName(u));
        String avatar = u == null ? "" : str(u, "avatar");
        o.add("avatar", image(req, "avatar_size", avatar.isEmpty() ? "https://img.example/chaindd/avatar/" + guid + ".png" : avatar));
        o.addProperty("signature", u == null ? "" : str(u, "signature"));
        o.addProperty("type_of_verification", u == null ? "" : str(u, "type_of_verification"));
        o.addProperty("number_of_followers", store.filter("follows", "following_guid", guid).size());
        o.addProperty("number_of_posts", store.filter("posts", "author_guid", guid).size());
        o.addProperty("is_current_user_following", req.user != null && followRecord(me(req), guid) != null);
        JsonObject ddh = u != null && u.has("dedehao_status") ? u.getAsJsonObject("dedehao_status").deepCopy() : new JsonObject();
        if (!ddh.has("is_ddh")) ddh.addProperty("is_ddh", false);
        o.add("dedehao_status", ddh);
        return o;
    }

    private JsonObject talkTree(Request req, JsonObject t) {
        JsonObject o = new JsonObject();
        String guid = str(t, "talk_guid");
        o.addProperty("auction_guid", num(t, "auction_guid"));
        o.addProperty("talk_guid", num(t, "talk_guid"));
        o.addProperty("talk", str(t, "talk"));
        o.addProperty("time_created", num(t, "time_created"));
        o.addProperty("status", str(t, "status"));
        o.addProperty("like_num", num(t, "like_num"));
        o.addProperty("comment_num", commentsOf(guid, false).size());
        o.addProperty("is_comment_stared", record("talk_stars", "talk_guid", guid, me(req), null) != null);
        o.addProperty("if_current_user_upvoted", record("votes", "entity_guid", guid, me(req), "up") != null);
        o.add("user", userTree(req, str(t, "user_guid"), str(t, "username")));
        return o;
    }

    private JsonObject auctionTree(Request req, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"guid", "title", "status", "summary", "award", "share_link", "link_title",
                "link_url", "time_started", "time_ended"}) {
            o.add(key, a.get(key));
        }
        o.addProperty("number_of_posts", postsWhere(p -> str(p, "auction_guid").equals(str(a, "guid"))).size());
        int talks = 0;
        for (JsonObject x : store.filter("talks", "auction_guid", str(a, "guid"))) if (!"deleted".equals(str(x, "status"))) talks++;
        o.addProperty("number_of_talks", talks);
        o.add("hero_image", image(req, "hero_image_size", str(a, "hero_image")));
        o.add("auction_background_image", image(req, "auction_background_image_size", str(a, "auction_background_image")));
        return o;
    }

    private JsonObject roomTree(JsonObject r) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"room_id", "title", "cover_img", "thumb_image", "room_status",
                "room_people_numbers", "room_start_time"}) {
            o.add(key, r.get(key));
        }
        return o;
    }

    private JsonObject adItem(Request req, JsonObject ad) {
        JsonObject o = new JsonObject();
        o.addProperty("item_type", "ad");
        o.addProperty("ad_style", str(ad, "ad_style"));
        o.addProperty("guid", str(ad, "guid"));
        o.addProperty("title", str(ad, "ad_title"));
        o.addProperty("link", str(ad, "ad_link"));
        o.addProperty("have_title", bool(ad, "have_title"));
        o.add("ad_image", image(req, "native_ad".equals(str(ad, "ad_style")) ? "native_ad_image_size" : "ad_image_size",
                str(ad, "ad_image")));
        return o;
    }

    private static JsonObject group(String type, String title, Iterable<JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement e : items) array.add(e);
        JsonObject g = new JsonObject();
        g.addProperty("item_type", type);
        g.addProperty("item_title", title);
        g.addProperty("group_title", title);
        g.add("items", array);
        return g;
    }

    // ---- search ----

    private List<JsonElement> search(Request req, String type, List<String> words) {
        List<JsonElement> out = new ArrayList<>();
        switch (type) {
            case "post":
                for (JsonObject p : sortedPosts()) {
                    if (!matches(str(p, "title"), words)) continue;
                    JsonObject tree = postTree(req, p, false);
                    tree.add("post_banner_image", image(req, "post_banner_image_size", str(p, "featured_image")));
                    out.add(tree);
                }
                break;
            case "news":
                for (JsonObject w : sortedWords()) if (matches(str(w, "title"), words)) out.add(wordTree(req, w, 0));
                break;
            case "tag":
                for (JsonObject t : tagsWhere(t -> !bool(t, "is_special_report"))) {
                    if (matches(str(t, "title") + " " + str(t, "tag"), words)) out.add(tagTree(req, t));
                }
                break;
            case "special_report":
                for (JsonObject t : tagsWhere(t -> bool(t, "is_special_report"))) {
                    if (matches(str(t, "title"), words)) out.add(reportTree(req, t));
                }
                break;
            case "auction":
                for (JsonObject a : store.list("auctions")) if (matches(str(a, "title"), words)) out.add(auctionTree(req, a));
                break;
            case "user":
                for (JsonObject u : store.list("users")) {
                    if (matches(userName(u), words)) out.add(userTree(req, str(u, "user_guid"), userName(u)));
                }
                break;
            case "video_article":
                for (JsonObject v : store.list("videos")) if (matches(str(v, "title"), words)) out.add(v);
                break;
            default:
                break;
        }
        return out;
    }

    /** The keyword's words; the app may encode it twice, so it is decoded once more when needed. */
    private static List<String> keywords(Request req) {
        String keyword = req.param("keyword", "");
        if (keyword.contains("%")) {
            try {
                keyword = URLDecoder.decode(keyword, "UTF-8");
            } catch (Exception ignored) {
                // keep it as sent
            }
        }
        List<String> words = new ArrayList<>();
        for (String w : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) words.add(w);
        return words;
    }

    private static boolean matches(String text, List<String> words) {
        if (words.isEmpty()) return false;
        String lower = text.toLowerCase(Locale.ROOT);
        for (String w : words) if (!lower.contains(w)) return false;
        return true;
    }

    // ---- lookups ----

    private List<JsonObject> sortedPosts() {
        List<JsonObject> posts = new ArrayList<>(store.list("posts"));
        posts.removeIf(p -> !"publish".equals(str(p, "status")));
        posts.sort(Comparator.comparingLong((JsonObject p) -> num(p, "time_published")).reversed());
        return posts;
    }

    private List<JsonObject> postsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> posts = sortedPosts();
        posts.removeIf(test.negate());
        return posts;
    }

    private List<JsonObject> postsWithTag(String tagGuid) {
        return postsWhere(p -> {
            for (JsonElement t : arr(p, "tags")) if (t.getAsString().equals(tagGuid)) return true;
            return false;
        });
    }

    private static boolean sharesTag(JsonObject p, Set<String> tags) {
        for (JsonElement t : arr(p, "tags")) if (tags.contains(t.getAsString())) return true;
        return false;
    }

    private long lastPostTime(JsonObject tag) {
        List<JsonObject> posts = postsWithTag(str(tag, "guid"));
        return posts.isEmpty() ? num(tag, "time_published") : num(posts.get(0), "time_published");
    }

    private List<JsonObject> sortedWords() {
        List<JsonObject> words = new ArrayList<>(store.list("words"));
        words.sort(Comparator.comparingLong((JsonObject w) -> num(w, "time_published")).reversed());
        return words;
    }

    private List<JsonObject> tagsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> tags = new ArrayList<>(store.list("tags"));
        tags.removeIf(test.negate());
        return tags;
    }

    /** A tag by guid, or (unless byGuid) by its tag text or title. */
    private JsonObject findTag(String value, boolean byGuid) {
        if (value == null) return null;
        JsonObject tag = store.find("tags", "guid", value);
        if (tag != null || byGuid) return tag;
        for (JsonObject t : store.list("tags")) {
            if (str(t, "tag").equalsIgnoreCase(value) || str(t, "title").equalsIgnoreCase(value)) return t;
        }
        return null;
    }

    /** Comments of an entity, newest first, without deleted ones. */
    private List<JsonObject> commentsOf(String entityGuid, boolean withDeleted) {
        List<JsonObject> list = store.filter("comments", "entity_guid", entityGuid);
        if (!withDeleted) list.removeIf(c -> bool(c, "is_del"));
        list.sort(Comparator.comparingLong((JsonObject c) -> num(c, "time_created")).reversed());
        return list;
    }

    private Set<String> interestsOf(Request req) {
        Set<String> out = new HashSet<>();
        if (req.user == null) return out;
        JsonObject o = store.find("user_interests", "user_guid", me(req));
        if (o != null) out.addAll(split(str(o, "tag_ids").replace(',', ';')));
        return out;
    }

    private JsonObject findUser(String guid) {
        if (guid == null || guid.isEmpty()) return null;
        JsonObject u = store.find("users", "user_guid", guid);
        return u != null ? u : store.find("users", "guid", guid);
    }

    private String displayName(String guid, String fallback) {
        JsonObject u = findUser(guid);
        return u == null ? fallback : userName(u);
    }

    private static String userName(JsonObject u) {
        String name = str(u, "username");
        if (name.isEmpty()) name = str(u, "display_name");
        return name;
    }

    private static String me(Request req) {
        return req.user == null ? null : str(req.user, "user_guid");
    }

    private static Reply needLogin() {
        return Reply.error(401, "authorization", "请先登录");
    }

    // ---- small helpers ----

    /** An image as the app asks for it: {"W_H": url} for the size in the named parameter. */
    private static JsonElement image(Request req, String sizeParam, String url) {
        if (url == null || url.isEmpty()) return new JsonPrimitive("");
        Matcher m = SIZE.matcher(req.param(sizeParam, ""));
        JsonObject o = new JsonObject();
        o.addProperty(m.find() ? m.group(1) : "origin", url);
        return o;
    }

    private static String humanTime(long seconds) {
        long d = Math.max(0, System.currentTimeMillis() / 1000 - seconds);
        if (d < 3600) return Math.max(1, d / 60) + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (d < 86400 * 30) return d / 86400 + "天前";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<JsonElement> trees(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject item : items) out.add(f.apply(item));
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split("[;,]")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
