package com.talrovex.chaindd.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.talrovex.chaindd.stubserver.StubServer.Reply;
import com.talrovex.chaindd.stubserver.StubServer.Request;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleFunction;

/**
 * Market routes: coins, exchanges, pairs and their trends, DD and world indexes, rankings, premiums,
 * bulletins, the calendar, and the watchlist of the logged-in user (QuotesService, CoinService,
 * DdIndexService, data/ChartService, CalendarService).
 * Collections: coins, exchanges, market_pairs, market_trends, market_recommends, market_watchlist,
 * market_sentiment, otc_premiums, dd_index, dd_index_trends, world_indexes, bulletins,
 * calendar_events, investment_changes; reads CONTENT's posts.
 */
class MarketRoutes {
    /** Exchange records hold USD flows; CNY figures are derived at this rate. */
    private static final double USD_CNY = 7.1;

    private final Store store;

    private MarketRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        new MarketRoutes(store).routes(server);
    }

    private void routes(StubServer server) {
        // coins
        server.route("GET", "v2/digiccy/coin/list", req -> list(req, coins()));
        server.route("GET", "v2/digiccy/coin/{coin_show}/area_index/list", this::areaIndexes);
        server.route("GET", "v2/digiccy/coin/{coin_show}", this::coinDetail);
        server.route("GET", "v2/digiccy/hot/coin", this::hotCoins);
        server.route("GET", "v2/digiccy/exchange/coin", this::search);
        // pairs
        server.route("GET", "v2/digiccy/home_mkt_exchange", this::pairsOfExchange);
        server.route("GET", "v2/digiccy/mkt_exchange", this::pairsOfCoin);
        server.route("GET", "v2/digiccy/tags/{post_guid}", this::pairsOfPost);
        server.route("GET", "v2/digiccy/trend/{exch_key}/{pair_key}", this::trend);
        server.route("GET", "v2/digiccy/market_trend/list", this::quoteChange);
        server.route("GET", "v2/digiccy/market_volume/list", req -> list(req, ranked(req, sorted(pairs(), MarketRoutes::turnover))));
        server.route("GET", "v2/digiccy/recommend/list", this::recommendPairs);
        server.route("GET", "v2/digiccy/recommend/panels", this::recommendPanels);
        server.route("GET", "v2/digiccy/ranking/{rank_type}", this::ranking);
        server.route("GET", "v2/digiccy/pair/distribution", this::distribution);
        // watchlist
        server.route("GET", "v2/digiccy/subscribe", this::watchlist);
        server.route("POST", "v2/digiccy/subscribe", req -> changeWatchlist(req, true));
        server.route("DELETE", "v2/digiccy/subscribe", req -> changeWatchlist(req, false));
        // exchanges
        server.route("GET", "v2/digiccy/exchange", this::bigExchanges);
        server.route("GET", "v2/digiccy/exchange/intro", this::exchangeIntro);
        server.route("GET", "v2/digiccy/exchange_top", req -> list(req, exchangeRanking()));
        server.route("GET", "v2/digiccy/fund_flow", req -> list(req, fundFlow()));
        server.route("GET", "v2/digiccy/{exchange}/currency/list", this::coinsOfExchange);
        server.route("GET", "v2/digiccy/bulletin/list", this::bulletins);
        server.route("GET", "v2/digiccy/bulletin/{bulletin_id}", this::bulletin);
        // indexes, sentiment, premiums
        server.route("GET", "v2/digiccy/exponential/intro", this::ddIndexIntro);
        server.route("GET", "v2/digiccy/exponential", this::ddIndex);
        server.route("GET", "v2/digiccy/world_index/list", this::worldIndexes);
        server.route("GET", "v2/digiccy/fgi", this::sentiment);
        server.route("GET", "v3/digiccy/transaction_premium", this::premium);
        server.route("GET", "v2/digiccy/transaction_premium", this::premiumV2);
        server.route("GET", "v2/digiccy/premium/{coin}", this::offMarketPremium);
        // investment data and calendar
        server.route("GET", "get_events_change", this::eventsChange);
        server.route("GET", "v1/calendar/events/lists", this::calendarDay);
        server.route("GET", "v1/calendar/events/intro", this::calendarDays);
        server.route("GET", "v1/calendar/events/encore", this::calendarLast);
    }

    // ---- coins ----

    private List<JsonObject> coins() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sortedBy(store.list("coins"), "order")) out.add(coinTree(c));
        return out;
    }

    private JsonObject coinTree(JsonObject c) {
        return copy(c, "id", "order", "coin_name", "coin_show", "time_created", "time_updated", "coin_paper",
                "summary");
    }

    private JsonObject coin(String show) {
        for (JsonObject c : store.list("coins")) {
            if (str(c, "coin_show").equalsIgnoreCase(show)) return c;
        }
        return null;
    }

    private Reply coinDetail(Request req) {
        JsonObject c = coin(req.param("coin_show"));
        if (c == null) return Reply.error(404, "coin_show", "币种不存在");
        return Reply.data(coinTree(c));
    }

    private Reply hotCoins(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sortedBy(store.list("coins"), "order")) {
            if (bool(c, "is_hot")) out.add(copy(c, "coin_name", "coin_show"));
        }
        return list(req, out);
    }

    /** Coins and exchanges whose key or names hold the keyword, ignoring case. */
    private Reply search(Request req) {
        String word = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        JsonArray coins = new JsonArray();
        JsonArray exchanges = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonObject c : sortedBy(store.list("coins"), "order")) {
                if (holds(word, c, "coin_show", "coin_name", "coin_enname")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("coin_cnname", str(c, "coin_name"));
                    o.addProperty("coin_enname", str(c, "coin_enname"));
                    o.add("coin_logo", c.get("coin_logo"));
                    o.addProperty("coin_show", str(c, "coin_show"));
                    coins.add(o);
                }
            }
            for (JsonObject e : store.list("exchanges")) {
                if (holds(word, e, "exch_key", "exch_name")) exchanges.add(copy(e, "exch_key", "exch_logo", "exch_name"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("coin", coins);
        o.add("exchange", exchanges);
        return Reply.data(o);
    }

    private static boolean holds(String word, JsonObject item, String... fields) {
        for (String f : fields) {
            if (str(item, f).toLowerCase(Locale.ROOT).contains(word)) return true;
        }
        return false;
    }

    // ---- pairs ----

    private List<JsonObject> pairs() {
        return new ArrayList<>(store.list("market_pairs"));
    }

    private JsonObject pair(String exch, String pairKey) {
        for (JsonObject p : store.filter("market_pairs", "exch_key", exch)) {
            if (str(p, "pair_key").equals(pairKey)) return p;
        }
        return null;
    }

    /** A pair as the app reads it: the stored quote, stamped now, with the user's follow flag. */
    private JsonObject pairTree(Request req, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("time_updated", now());
        o.addProperty("is_current_user_following", following(req, str(p, "exch_key"), str(p, "pair_key")));
        return o;
    }

    /** Pair trees numbered by their place in the list (the "ranking" field). */
    private List<JsonObject> ranked(Request req, List<JsonObject> pairs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pairs) {
            JsonObject o = pairTree(req, p);
            o.addProperty("ranking", String.valueOf(out.size() + 1));
            out.add(o);
        }
        return out;
    }

    /** 24h turnover in CNY: volume times the CNY price. */
    private static double turnover(JsonObject p) {
        return dbl(p, "current_vol") * dbl(p, "cnyprice");
    }

    private Reply pairsOfExchange(Request req) {
        String exch = req.param("exch_key", "");
        String coin = req.param("currency", "");
        if (exchange(exch) == null) return Reply.error(404, "exch_key", "交易所不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.filter("market_pairs", "exch_key", exch)) {
            if (coin.isEmpty() || str(p, "coin_show").equalsIgnoreCase(coin)) out.add(p);
        }
        return list(req, ranked(req, sorted(out, MarketRoutes::turnover)));
    }

    private Reply pairsOfCoin(Request req) {
        String coin = req.param("coin_show", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pairs()) {
            if (coin.isEmpty() || str(p, "coin_show").equalsIgnoreCase(coin)) out.add(p);
        }
        return list(req, ranked(req, sorted(out, MarketRoutes::turnover)));
    }

    /** The coins an article names (in its title, summary or body), each with its busiest pair. */
    private Reply pairsOfPost(Request req) {
        JsonObject post = store.find("posts", "post_guid", req.param("post_guid"));
        if (post == null) return Reply.error(404, "post_guid", "文章不存在");
        String text = str(post, "title") + " " + str(post, "summary") + " " + str(post, "main");
        // Longer names first, so that 比特币现金 is not also read as 比特币.
        List<JsonObject> coins = new ArrayList<>(store.list("coins"));
        coins.sort(Comparator.comparingInt((JsonObject c) -> str(c, "coin_name").length()).reversed());
        Set<String> named = new LinkedHashSet<>();
        for (JsonObject c : coins) {
            String name = str(c, "coin_name");
            String show = str(c, "coin_show");
            if (!name.isEmpty() && text.contains(name)) {
                named.add(show);
                text = text.replace(name, " ");
            } else if (text.matches("(?s).*(^|[^A-Za-z])" + show + "([^A-Za-z]|$).*")) {
                named.add(show);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sortedBy(store.list("coins"), "order")) {
            String show = str(c, "coin_show");
            if (!named.contains(show)) continue;
            List<JsonObject> ofCoin = new ArrayList<>(store.filter("market_pairs", "coin_show", show));
            if (!ofCoin.isEmpty()) out.add(pairTree(req, sorted(ofCoin, MarketRoutes::turnover).get(0)));
        }
        return list(req, out);
    }

    /** Price points of the pair, the last one now, spaced by the stored interval. */
    private Reply trend(Request req) {
        String exch = req.param("exch_key");
        String pairKey = req.param("pair_key");
        JsonObject series = null;
        for (JsonObject t : store.filter("market_trends", "exch_key", exch)) {
            if (str(t, "pair_key").equals(pairKey)) series = t;
        }
        if (series == null) return Reply.error(404, "pair_key", "交易对不存在");
        return list(req, points(series.getAsJsonArray("prices"), (long) dbl(series, "interval"), "price"));
    }

    private static List<JsonObject> points(JsonArray values, long interval, String field) {
        long last = now() / interval * interval;
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("time", last - (values.size() - 1 - i) * interval);
            o.addProperty(field, values.get(i).getAsDouble());
            out.add(o);
        }
        return out;
    }

    /** Gainers ("up") or losers ("down") of the last 24 hours. */
    private Reply quoteChange(Request req) {
        String type = req.param("trend_type", "up");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(pairs(), p -> dbl(p, "24h_degree"))) {
            double degree = dbl(p, "24h_degree");
            if ("down".equals(type) ? degree < 0 : degree > 0) out.add(p);
        }
        if ("down".equals(type)) java.util.Collections.reverse(out);
        return list(req, ranked(req, out));
    }

    private Reply recommendPairs(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.list("market_recommends")) {
            JsonObject p = pair(str(r, "exch_key"), str(r, "pair_key"));
            if (p != null) out.add(p);
        }
        return list(req, ranked(req, out));
    }

    private Reply recommendPanels(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.list("market_recommends")) {
            JsonObject p = pair(str(r, "exch_key"), str(r, "pair_key"));
            if (p == null) continue;
            JsonObject o = copy(p, "coin_show", "exch_key", "exch_name", "pair_key", "pair_name");
            o.addProperty("is_current_user_following", following(req, str(p, "exch_key"), str(p, "pair_key")));
            o.addProperty("subtitle", str(r, "subtitle"));
            o.addProperty("time_updated", now());
            o.addProperty("title", str(r, "title"));
            out.add(o);
        }
        return Reply.page(req, out);
    }

    /** Rankings: pairVol, turnoverRate, supplyValue (one pair a coin), rise, fall, pairFlow. */
    private Reply ranking(Request req) {
        String type = req.param("rank_type");
        List<JsonObject> list;
        switch (type) {
            case "pairVol":
                list = sorted(pairs(), MarketRoutes::turnover);
                break;
            case "turnoverRate":
                list = sorted(pairs(), p -> dbl(p, "turnover_rate"));
                break;
            case "supplyValue": {
                Map<String, JsonObject> busiest = new LinkedHashMap<>();
                for (JsonObject p : sorted(pairs(), MarketRoutes::turnover)) busiest.putIfAbsent(str(p, "coin_show"), p);
                list = sorted(new ArrayList<>(busiest.values()), p -> dbl(p, "supply_value"));
                break;
            }
            case "rise":
                list = sorted(pairs(), p -> dbl(p, "24h_degree"));
                break;
            case "fall":
                list = sorted(pairs(), p -> -dbl(p, "24h_degree"));
                break;
            case "pairFlow":
                list = sorted(pairs(), p -> dbl(p, "cny_net_inflow"));
                break;
            default:
                return Reply.error(404, "rank_type", "没有这个榜单");
        }
        return list(req, ranked(req, list));
    }

    /** How many pairs rose or fell in 24 hours, by range of change. */
    private Reply distribution(Request req) {
        int[] counts = new int[8];
        int rise = 0, fall = 0, error = 0, total = 0;
        for (JsonObject p : pairs()) {
            total++;
            double d;
            try {
                d = Double.parseDouble(str(p, "24h_degree"));
            } catch (NumberFormatException e) {
                error++;
                continue;
            }
            if (d > 0) rise++;
            if (d < 0) fall++;
            counts[d < -10 ? 0 : d < -7 ? 1 : d < -3 ? 2 : d < 0 ? 3 : d < 3 ? 4 : d < 7 ? 5 : d <= 10 ? 6 : 7]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("fall", fall);
        o.addProperty("less_than_minus_ten", counts[0]);
        o.addProperty("minus_seven_to_minus_three", counts[2]);
        o.addProperty("minus_ten_to_minus_seven", counts[1]);
        o.addProperty("minus_three_to_zero", counts[3]);
        o.addProperty("more_than_ten", counts[7]);
        o.addProperty("rise", rise);
        o.addProperty("seven_to_ten", counts[6]);
        o.addProperty("three_to_seven", counts[5]);
        o.addProperty("total", total);
        o.addProperty("zero_to_three", counts[4]);
        return Reply.data(o);
    }

    // ---- watchlist ----

    private boolean following(Request req, String exch, String pairKey) {
        return req.user != null && watched(str(req.user, "user_guid"), exch, pairKey) != null;
    }

    private JsonObject watched(String user, String exch, String pairKey) {
        for (JsonObject w : store.filter("market_watchlist", "user_guid", user)) {
            if (str(w, "exch_key").equals(exch) && str(w, "pair_key").equals(pairKey)) return w;
        }
        return null;
    }

    private Reply watchlist(Request req) {
        if (req.user == null) return needLogin();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : store.filter("market_watchlist", "user_guid", str(req.user, "user_guid"))) {
            JsonObject p = pair(str(w, "exch_key"), str(w, "pair_key"));
            if (p != null) out.add(pairTree(req, p));
        }
        return list(req, out);
    }

    /** currencies is JSON mapping each pair key to its exchanges: {"btc_usdt": ["binance"]}. */
    private Reply changeWatchlist(Request req, boolean add) {
        if (req.user == null) return needLogin();
        JsonObject map;
        try {
            map = JsonParser.parseString(req.param("currencies", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.error(422, "currencies", "参数格式错误");
        }
        String user = str(req.user, "user_guid");
        List<String[]> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            if (!e.getValue().isJsonArray()) return Reply.error(422, "currencies", "参数格式错误");
            for (JsonElement exch : e.getValue().getAsJsonArray()) {
                if (pair(exch.getAsString(), e.getKey()) == null) {
                    return Reply.error(404, "currencies", "交易对不存在: " + exch.getAsString() + " " + e.getKey());
                }
                keys.add(new String[]{exch.getAsString(), e.getKey()});
            }
        }
        if (keys.isEmpty()) return Reply.error(422, "currencies", "请至少选择一个交易对");
        synchronized (store) {
            for (String[] k : keys) {
                JsonObject has = watched(user, k[0], k[1]);
                if (add && has == null) {
                    JsonObject w = new JsonObject();
                    w.addProperty("user_guid", user);
                    w.addProperty("exch_key", k[0]);
                    w.addProperty("pair_key", k[1]);
                    w.addProperty("time_created", now());
                    store.add("market_watchlist", w);
                } else if (!add && has != null) {
                    store.list("market_watchlist").remove(has);
                }
            }
        }
        return Reply.ok();
    }

    // ---- exchanges ----

    private JsonObject exchange(String key) {
        return store.find("exchanges", "exch_key", key);
    }

    /** The three exchanges with the largest 24h turnover. */
    private Reply bigExchanges(Request req) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : sorted(new ArrayList<>(store.list("exchanges")), e -> dbl(e, "usd_current_turnover"))) {
            if (out.size() < 3) out.add(new JsonPrimitive(str(e, "exch_key")));
        }
        return list(req, out);
    }

    private Reply exchangeIntro(Request req) {
        JsonObject e = exchange(req.param("exch_key", ""));
        if (e == null) return Reply.error(404, "exch_key", "交易所不存在");
        return Reply.data(copy(e, "exch_key", "exch_name", "exch_logo", "summary"));
    }

    private List<JsonObject> exchangeRanking() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : sorted(new ArrayList<>(store.list("exchanges")), e -> dbl(e, "usd_current_turnover"))) {
            double in = dbl(e, "usd_inflow");
            double outflow = dbl(e, "usd_outflow");
            JsonObject o = new JsonObject();
            o.addProperty("NetInflowDeg", String.format(Locale.ROOT, "%.2f", (in - outflow) / (in + outflow) * 100));
            o.addProperty("cnyInflow", money(in * USD_CNY));
            o.addProperty("cnyNetInflow", money((in - outflow) * USD_CNY));
            o.addProperty("cnyOutflow", money(outflow * USD_CNY));
            o.addProperty("current_turnover", str(e, "current_turnover"));
            o.addProperty("exch_key", str(e, "exch_key"));
            o.add("exch_logo", e.get("exch_logo"));
            o.addProperty("exch_name", str(e, "exch_name"));
            o.addProperty("usdInflow", money(in));
            o.addProperty("usdNetInflow", money(in - outflow));
            o.addProperty("usdOutflow", money(outflow));
            o.addProperty("usd_current_turnover", str(e, "usd_current_turnover"));
            out.add(o);
        }
        return out;
    }

    /** Net inflow of each exchange in CNY, largest first. */
    private List<JsonObject> fundFlow() {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> exchanges = sorted(new ArrayList<>(store.list("exchanges")),
                e -> dbl(e, "usd_inflow") - dbl(e, "usd_outflow"));
        for (JsonObject e : exchanges) {
            JsonObject o = new JsonObject();
            o.addProperty("logo", str(e, "exch_logo"));
            o.addProperty("exch_name", str(e, "exch_name"));
            o.addProperty("exch_key", str(e, "exch_key"));
            o.addProperty("cny_flow", money((dbl(e, "usd_inflow") - dbl(e, "usd_outflow")) * USD_CNY));
            o.addProperty("turnover_rate", str(e, "turnover_rate"));
            out.add(o);
        }
        return out;
    }

    /** The coins traded on the exchange, busiest first. */
    private Reply coinsOfExchange(Request req) {
        String exch = req.param("exchange");
        if (exchange(exch) == null) return Reply.error(404, "exchange", "交易所不存在");
        Set<String> coins = new LinkedHashSet<>();
        for (JsonObject p : sorted(new ArrayList<>(store.filter("market_pairs", "exch_key", exch)), MarketRoutes::turnover)) {
            coins.add(str(p, "coin_show"));
        }
        List<JsonElement> out = new ArrayList<>();
        for (String c : coins) out.add(new JsonPrimitive(c));
        return list(req, out);
    }

    private Reply bulletins(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : sorted(new ArrayList<>(store.list("bulletins")), b -> dbl(b, "time_published"))) {
            JsonObject o = bulletinTree(b);
            o.remove("main");
            out.add(o);
        }
        return list(req, out);
    }

    private Reply bulletin(Request req) {
        JsonObject b = store.find("bulletins", "id", req.param("bulletin_id"));
        if (b == null) return Reply.error(404, "bulletin_id", "公告不存在");
        return Reply.data(bulletinTree(b));
    }

    private JsonObject bulletinTree(JsonObject b) {
        JsonObject o = copy(b, "id", "title", "time_published", "original_link", "main");
        JsonObject e = exchange(str(b, "exch_key"));
        o.addProperty("name", e == null ? str(b, "exch_key") : str(e, "exch_name"));
        o.addProperty("logo", e == null ? "" : str(e, "exch_logo"));
        return o;
    }

    // ---- indexes, sentiment, premiums ----

    private Reply ddIndexIntro(Request req) {
        List<JsonObject> intro = store.list("dd_index");
        if (intro.isEmpty()) return Reply.error(404, "exponent", "暂无指数简介");
        return Reply.data(copy(intro.get(0), "coin_show", "summary", "coin_paper"));
    }

    private JsonArray ddSeries(String span) {
        JsonObject s = store.find("dd_index_trends", "span", span);
        return s == null ? null : s.getAsJsonArray("values");
    }

    /** "detail": the index now, its 24h change, high and low; a chart span: the index's points. */
    private Reply ddIndex(Request req) {
        String span = req.param("exponent_show", "detail");
        if ("detail".equals(span)) {
            JsonArray recent = ddSeries("four");
            JsonArray day = ddSeries("whole");
            if (recent == null || day == null || day.size() == 0) return Reply.error(404, "exponent_show", "暂无指数");
            double current = recent.get(recent.size() - 1).getAsDouble();
            double open = day.get(0).getAsDouble();
            double high = current, low = current;
            for (JsonElement v : day) {
                high = Math.max(high, v.getAsDouble());
                low = Math.min(low, v.getAsDouble());
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_index", String.format(Locale.ROOT, "%.3f", current));
            o.addProperty("index_change", String.format(Locale.ROOT, "%.2f", current - open));
            o.addProperty("index_change_rate", String.format(Locale.ROOT, "%.2f", (current - open) / open * 100));
            o.addProperty("24hr_high", String.format(Locale.ROOT, "%.2f", high));
            o.addProperty("24hr_lower", String.format(Locale.ROOT, "%.2f", low));
            return Reply.data(o);
        }
        JsonObject s = store.find("dd_index_trends", "span", span);
        if (s == null) return Reply.error(404, "exponent_show", "没有这个时间段");
        return list(req, points(s.getAsJsonArray("values"), (long) dbl(s, "interval"), "exponent"));
    }

    private JsonObject indexTree(JsonObject i) {
        JsonObject o = i.deepCopy();
        o.remove("area");
        return o;
    }

    private Reply worldIndexes(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : store.filter("world_indexes", "area", "global")) out.add(indexTree(i));
        return list(req, out);
    }

    /** The coin's index in each area, the global one first. */
    private Reply areaIndexes(Request req) {
        String coin = req.param("coin_show");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : store.list("world_indexes")) {
            if (!str(i, "coin_show").equalsIgnoreCase(coin)) continue;
            if ("global".equals(str(i, "area"))) out.add(0, indexTree(i));
            else out.add(indexTree(i));
        }
        return list(req, out);
    }

    /** The latest fear and greed value, as of the current hour. */
    private Reply sentiment(Request req) {
        List<JsonObject> values = store.list("market_sentiment");
        if (values.isEmpty()) return Reply.error(404, "fgi", "暂无数据");
        JsonObject o = new JsonObject();
        o.addProperty("fgi_value", str(values.get(values.size() - 1), "fgi_value"));
        o.addProperty("updated_at", String.valueOf(now() / 3600 * 3600));
        return Reply.data(o);
    }

    private Reply premium(Request req) {
        JsonArray otc = new JsonArray();
        for (JsonObject p : store.list("otc_premiums")) otc.add(copy(p, "otc_price", "spot_price", "premium_rate", "coin"));
        JsonObject o = new JsonObject();
        o.addProperty("source", "场外价格取自主流OTC平台均价，现货价格取自主流交易所");
        o.add("OTC", otc);
        return Reply.data(o);
    }

    private Reply premiumV2(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.list("otc_premiums")) {
            out.add(copy(p, "coin", "otc_price", "premium_rate", "spot_price", "trend"));
        }
        return list(req, out);
    }

    /** The coin's premium now and its daily history, the last day today. */
    private Reply offMarketPremium(Request req) {
        String coin = req.param("coin");
        JsonObject p = null;
        for (JsonObject x : store.list("otc_premiums")) {
            if (str(x, "coin").equalsIgnoreCase(coin)) p = x;
        }
        if (p == null) return Reply.error(404, "coin", "暂无该币种溢价数据");
        JsonArray history = new JsonArray();
        for (JsonObject point : points(p.getAsJsonArray("history"), (long) dbl(p, "interval"), "value")) {
            JsonObject h = new JsonObject();
            h.addProperty("time", String.valueOf(point.get("time").getAsLong()));
            h.addProperty("value", point.get("value").getAsString());
            history.add(h);
        }
        JsonObject o = new JsonObject();
        o.add("current_info", copy(p, "coin_name", "otc_price", "premium_rate", "spot_price", "trend"));
        o.add("historical_data", history);
        return Reply.data(o);
    }

    // ---- investment data and calendar ----

    private Reply eventsChange(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sortedBy(store.list("investment_changes"), "date")) {
            out.add(copy(c, "date", "total_investment", "unit", "event_count"));
        }
        return list(req, out);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private List<JsonObject> events() {
        return sortedBy(store.list("calendar_events"), "event_time");
    }

    /** The events on the day of timestamp (seconds), in the server's time zone. */
    private Reply calendarDay(Request req) {
        long ts;
        try {
            ts = Long.parseLong(req.param("timestamp", ""));
        } catch (NumberFormatException e) {
            return Reply.error(422, "timestamp", "时间格式错误");
        }
        LocalDate day = day(ts);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events()) {
            if (day(num(e, "event_time")).equals(day)) {
                out.add(copy(e, "activity_image", "event_title", "type_name", "star_level", "source_link"));
            }
        }
        return list(req, out);
    }

    /**
     * The days with events that a month view around timestamp shows (six weeks either side; today
     * when it is empty), and the next event from today.
     */
    private Reply calendarDays(Request req) {
        long ts;
        try {
            ts = Long.parseLong(req.param("timestamp", String.valueOf(now())));
        } catch (NumberFormatException e) {
            return Reply.error(422, "timestamp", "时间格式错误");
        }
        long from = ts - 42 * 86400L, to = ts + 42 * 86400L;
        long today = day(now()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JsonArray days = new JsonArray();
        String next = "";
        for (JsonObject e : events()) {
            long t = num(e, "event_time");
            if (t >= from && t <= to) days.add(String.valueOf(t));
            if (next.isEmpty() && t >= today) next = String.valueOf(t);
        }
        JsonObject o = new JsonObject();
        o.add("event_list", days);
        o.addProperty("event_next", next);
        return Reply.data(o);
    }

    /** The time of the last event on the calendar (seconds), which ends its range. */
    private Reply calendarLast(Request req) {
        List<JsonObject> events = events();
        long last = events.isEmpty() ? now() : num(events.get(events.size() - 1), "event_time");
        return Reply.data(new JsonPrimitive(String.valueOf(last)));
    }

    // ---- helpers, shared with MediaRoutes ----

    /**
     * A list in the ResultList envelope: one page when the request pages (limit, offset or page),
     * else the whole list, which may be empty.
     */
    static Reply list(Request req, List<? extends JsonElement> items) {
        if (req.param("limit") != null || req.param("offset") != null || req.param("page") != null) {
            return Reply.page(req, items);
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : items) all.add(e);
        JsonObject o = new JsonObject();
        o.add("data", all);
        o.addProperty("total", items.size());
        return new Reply(200, o);
    }

    static Reply needLogin() {
        return Reply.error(401, "access_token", "请先登录");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String field) {
        return (long) dbl(o, field);
    }

    static double dbl(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A new object with the named fields of the item (those it has). */
    static JsonObject copy(JsonObject item, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (item.has(f)) o.add(f, item.get(f).deepCopy());
        }
        return o;
    }

    /** The items sorted by a key, largest first. */
    static List<JsonObject> sorted(List<JsonObject> items, ToDoubleFunction<JsonObject> key) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble(key).reversed());
        return out;
    }

    /** The items sorted by a numeric field, smallest first. */
    static List<JsonObject> sortedBy(List<JsonObject> items, String field) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble(o -> dbl(o, field)));
        return out;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.0f", value);
    }
}
