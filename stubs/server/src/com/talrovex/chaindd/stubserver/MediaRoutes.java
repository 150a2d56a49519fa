package com.talrovex.chaindd.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.talrovex.chaindd.stubserver.StubServer.Reply;
import com.talrovex.chaindd.stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.talrovex.chaindd.stubserver.MarketRoutes.bool;
import static com.talrovex.chaindd.stubserver.MarketRoutes.copy;
import static com.talrovex.chaindd.stubserver.MarketRoutes.list;
import static com.talrovex.chaindd.stubserver.MarketRoutes.needLogin;
import static com.talrovex.chaindd.stubserver.MarketRoutes.now;
import static com.talrovex.chaindd.stubserver.MarketRoutes.num;
import static com.talrovex.chaindd.stubserver.MarketRoutes.sorted;
import static com.talrovex.chaindd.stubserver.MarketRoutes.sortedBy;
import static com.talrovex.chaindd.stubserver.MarketRoutes.str;

/**
 * Media routes: audio albums and tracks with the user's album subscriptions (AudioService), and
 * videos with their detail and player page (VideoService, video/VideoService).
 * Collections: audio_albums, audio_tracks, audio_subscriptions, videos; reads CONTENT's comments,
 * votes and bookmarks and ACCOUNT's users.
 */
class MediaRoutes {
    /** Tracks shown under each album on the home audio tab. */
    private static final int PREVIEW_TRACKS = 3;

    private final Store store;

    private MediaRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        new MediaRoutes(store).routes(server);
    }

    private void routes(StubServer server) {
        server.route("GET", "v2/yp", this::albums);
        server.route("GET", "v2/yp/subscribelist", this::subscribeList);
        server.route("GET", "v2/yp/{guid}", this::albumIntro);
        server.route("GET", "v2/yp/{guid}/list", this::playList);
        server.route("GET", "v2/yp/{guid}/subscribe", req -> subscribe(req, true));
        server.route("DELETE", "v2/yp/{guid}/subscribe", req -> subscribe(req, false));
        server.route("GET", "v2/yp/{guid}/play", this::play);
        server.route("GET", "v1/posts/audio/list", this::audioArticles);
        server.route("GET", "v1/video/list", this::videos);
        server.route("GET", "v1/video/get_video", this::videoPage);
        server.route("GET", "v1/video/{guid}/detail", this::videoDetail);
        server.route("GET", "video/{guid}/detail", this::videoDetail);
    }

    // ---- audio ----

    private List<JsonObject> albumsSorted() {
        return sortedBy(store.list("audio_albums"), "sort");
    }

    /** The album's tracks, newest first. */
    private List<JsonObject> tracksOf(String album) {
        return sorted(store.filter("audio_tracks", "album_guid", album), t -> num(t, "time_published"));
    }

    private boolean subscribed(String user, String album) {
        return subscription(user, album) != null;
    }

    private JsonObject subscription(String user, String album) {
        if (user == null || user.isEmpty()) return null;
        for (JsonObject s : store.filter("audio_subscriptions", "user_guid", user)) {
            if (str(s, "album_guid").equals(album)) return s;
        }
        return null;
    }

    /** "03:25" for 205 seconds. */
    private static String minutes(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * One page of albums (offset, limit) in one object that answers both callers: each item has the
     * home tab's fields (hasMore, audioList) and the audio tab's (album_view, audiocount, ...), and
     * "top" is the newest track.
     */
    private Reply albums(Request req) {
        List<JsonObject> albums = albumsSorted();
        long offset = Math.max(0, req.intParam("offset", 0));
        long limit = Math.max(0, req.intParam("limit", 10));
        JsonArray items = new JsonArray();
        for (long i = offset; i < Math.min(albums.size(), offset + limit); i++) {
            JsonObject a = albums.get((int) i);
            String guid = str(a, "guid");
            List<JsonObject> tracks = tracksOf(guid);
            JsonObject o = copy(a, "guid", "title", "summary", "background_image");
            o.addProperty("album_view", String.valueOf(num(a, "album_view")));
            o.addProperty("audiocount", String.valueOf(tracks.size()));
            o.addProperty("hasMore", tracks.size() > PREVIEW_TRACKS ? "1" : "0");
            JsonArray preview = new JsonArray();
            for (JsonObject t : tracks.subList(0, Math.min(PREVIEW_TRACKS, tracks.size()))) {
                JsonObject p = new JsonObject();
                p.addProperty("guid", str(t, "guid"));
                p.addProperty("fileName", str(t, "title"));
                preview.add(p);
            }
            o.add("audioList", preview);
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        List<JsonObject> all = sorted(store.list("audio_tracks"), t -> num(t, "time_published"));
        if (!all.isEmpty()) {
            JsonObject t = all.get(0);
            JsonObject top = copy(t, "audio_url", "post_guid", "post_image", "summary", "title");
            top.addProperty("audio_time", str(t, "audio_time"));
            top.addProperty("audio_time_f", minutes(num(t, "audio_time")));
            data.add("top", top);
        }
        return withTotal(data, albums.size());
    }

    private Reply albumIntro(Request req) {
        JsonObject a = store.find("audio_albums", "guid", req.param("guid"));
        if (a == null) return Reply.error(404, "guid", "节目不存在");
        // The logged-in user, else the user the query names.
        String user = req.user != null ? str(req.user, "user_guid") : req.query.get("guid");
        JsonObject o = new JsonObject();
        o.addProperty("title", str(a, "title"));
        o.addProperty("summary", str(a, "summary"));
        o.addProperty("topImg", str(a, "background_image"));
        o.addProperty("bottomImg", str(a, "bottom_image"));
        o.addProperty("bottomImgWidth", str(a, "bottom_image_width"));
        o.addProperty("bottomImgHeight", str(a, "bottom_image_height"));
        o.addProperty("albumView", String.valueOf(num(a, "album_view")));
        o.addProperty("audioNum", String.valueOf(tracksOf(str(a, "guid")).size()));
        o.addProperty("shareUrl", str(a, "share_url"));
        o.addProperty("isSubscribed", subscribed(user, str(a, "guid")));
        return Reply.data(o);
    }

    private Reply playList(Request req) {
        String guid = req.param("guid");
        if (store.find("audio_albums", "guid", guid) == null) return Reply.error(404, "guid", "节目不存在");
        JsonArray items = new JsonArray();
        for (JsonObject t : tracksOf(guid)) {
            JsonObject o = new JsonObject();
            o.addProperty("guid", str(t, "guid"));
            o.addProperty("post_guid", str(t, "post_guid"));
            o.addProperty("themeId", guid);
            o.addProperty("name", str(t, "title"));
            o.addProperty("file", str(t, "audio_url"));
            o.addProperty("formattedTime", minutes(num(t, "audio_time")));
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        return Reply.data(data);
    }

    private Reply subscribe(Request req, boolean add) {
        if (req.user == null) return needLogin();
        String guid = req.param("guid");
        if (store.find("audio_albums", "guid", guid) == null) return Reply.error(404, "guid", "节目不存在");
        String user = str(req.user, "user_guid");
        synchronized (store) {
            JsonObject has = subscription(user, guid);
            if (add && has == null) {
                JsonObject s = new JsonObject();
                s.addProperty("user_guid", user);
                s.addProperty("album_guid", guid);
                s.addProperty("time_created", now());
                store.add("audio_subscriptions", s);
            } else if (!add && has != null) {
                store.list("audio_subscriptions").remove(has);
            }
        }
        return Reply.ok();
    }

    private Reply play(Request req) {
        JsonObject a = store.find("audio_albums", "guid", req.param("guid"));
        if (a == null) return Reply.error(404, "guid", "节目不存在");
        synchronized (store) {
            a.addProperty("album_view", num(a, "album_view") + 1);
        }
        return Reply.ok();
    }

    /** The user's subscribed albums, latest subscription first, one page (offset, limit). */
    private Reply subscribeList(Request req) {
        if (req.user == null) return needLogin();
        List<JsonObject> subs = sorted(store.filter("audio_subscriptions", "user_guid", str(req.user, "user_guid")),
                s -> num(s, "time_created"));
        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject s : subs) {
            JsonObject a = store.find("audio_albums", "guid", str(s, "album_guid"));
            if (a != null) albums.add(a);
        }
        long offset = Math.max(0, req.intParam("offset", 0));
        long limit = Math.max(0, req.intParam("limit", 10));
        JsonArray items = new JsonArray();
        for (long i = offset; i < Math.min(albums.size(), offset + limit); i++) {
            JsonObject a = albums.get((int) i);
            JsonObject o = new JsonObject();
            o.addProperty("guid", str(a, "guid"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("img", str(a, "background_image"));
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        return withTotal(data, albums.size());
    }

    /** Tracks as audio articles, newest first; skip leaves out the article being read. */
    private Reply audioArticles(Request req) {
        String skip = req.param("skip", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : sorted(store.list("audio_tracks"), t -> num(t, "time_published"))) {
            if (str(t, "post_guid").equals(skip)) continue;
            long published = num(t, "time_published");
            JsonObject o = new JsonObject();
            o.addProperty("audio_time", str(t, "audio_time"));
            o.addProperty("audio_time_f", minutes(num(t, "audio_time")));
            o.addProperty("audio_url", str(t, "audio_url"));
            o.addProperty("human_time_published", humanTime(published));
            o.addProperty("number_of_reads", String.valueOf(num(t, "number_of_reads")));
            o.addProperty("post_guid", str(t, "post_guid"));
            o.addProperty("short_url", str(t, "short_url"));
            o.addProperty("time_created", String.valueOf(published));
            o.addProperty("time_published", String.valueOf(published));
            o.addProperty("time_updated", String.valueOf(published));
            o.addProperty("title", str(t, "title"));
            out.add(o);
        }
        return list(req, out);
    }

    // ---- video ----

    private List<JsonObject> videosSorted() {
        return sorted(store.list("videos"), v -> num(v, "time_published"));
    }

    private Reply videos(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videosSorted()) out.add(videoTree(req, v));
        return Reply.page(req, out);
    }

    /** The video with the user's vote and bookmark flags; reading it counts one read. */
    private Reply videoDetail(Request req) {
        JsonObject v = store.find("videos", "guid", req.param("guid"));
        if (v == null) return Reply.error(404, "guid", "视频不存在");
        synchronized (store) {
            v.addProperty("number_of_reads", num(v, "number_of_reads") + 1);
        }
        return Reply.data(videoTree(req, v));
    }

    private JsonObject videoTree(Request req, JsonObject v) {
        String guid = str(v, "guid");
        JsonObject o = copy(v, "guid", "title", "main", "banner", "share_link", "time_published", "time_updated",
                "duration", "video_brand", "number_of_reads", "number_of_shares", "number_of_upvotes",
                "number_of_bookmarks", "link_title", "link_url");
        o.addProperty("human_time_published", humanTime(num(v, "time_published")));
        int comments = 0;
        for (JsonObject c : store.filter("comments", "entity_guid", guid)) {
            if (!bool(c, "is_del")) comments++;
        }
        o.addProperty("number_of_comments", comments);
        String user = req.user == null ? null : str(req.user, "user_guid");
        o.addProperty("if_current_user_voted", marked("votes", guid, user, "up"));
        o.addProperty("if_current_user_bookmarked", marked("bookmarks", guid, user, null));
        JsonArray authors = new JsonArray();
        JsonObject author = store.find("users", "user_guid", str(v, "author_guid"));
        JsonObject a = new JsonObject();
        a.addProperty("guid", str(v, "author_guid"));
        a.addProperty("user_guid", str(v, "author_guid"));
        a.addProperty("username", author == null ? str(v, "author_name") : str(author, "username"));
        if (author != null) a.addProperty("avatar", str(author, "avatar"));
        authors.add(a);
        o.add("authors", authors);
        return o;
    }

    /** Whether the user has a record of CONTENT's votes or bookmarks on the entity. */
    private boolean marked(String collection, String guid, String user, String kind) {
        if (user == null) return false;
        for (JsonObject r : store.filter(collection, "entity_guid", guid)) {
            if (user.equals(str(r, "user_guid")) && (kind == null || kind.equals(str(r, "kind")))) return true;
        }
        return false;
    }

    /**
     * The player page, as a JSON string: its script hands the video's stream URLs to the app's
     * js_callback.video as {"success": 1, "urls": [[...]]}.
     */
    private Reply videoPage(Request req) {
        JsonObject v = store.find("videos", "guid", req.param("guid", ""));
        if (v == null) return Reply.error(404, "guid", "视频不存在");
        JsonObject result = new JsonObject();
        result.addProperty("success", 1);
        JsonArray urls = new JsonArray();
        urls.add(v.getAsJsonArray("video_urls").deepCopy());
        result.add("urls", urls);
        String json = StubServer.GSON.toJson(result);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(v, "title")
                + "</title></head><body><script>"
                + "if (window.js_callback) { js_callback.video(JSON.stringify(" + json + ")); }"
                + "</script></body></html>";
        return new Reply(200, new JsonPrimitive(html));
    }

    // ---- helpers ----

    /** {"data": data, "total": n}: a paged Result whose caller reads the total. */
    private static Reply withTotal(JsonObject data, int total) {
        Reply reply = Reply.data(data);
        ((JsonObject) reply.body).addProperty("total", total);
        return reply;
    }

    /** "5分钟前", "3小时前", "2天前", by the server clock. */
    private static String humanTime(long seconds) {
        long ago = Math.max(0, now() - seconds);
        if (ago < 3600) return Math.max(1, ago / 60) + "分钟前";
        if (ago < 86400) return ago / 3600 + "小时前";
        if (ago < 30 * 86400L) return ago / 86400 + "天前";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(seconds * 1000));
    }
}
