// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
// serves the paths of network/service/* from its own data files (stubs/server/data), doing the real
// work: paging, lookups, login and tokens, and writes kept in memory.
package com.talrovex.chaindd.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes "VERB path" to handlers. A path pattern names its variables in braces, as the Retrofit
 * services do: "v1/posts/{guid}". Run alone: main(port), default from -Dchaindd.stub.port or 8765.
 */
public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request, as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final String body;
        /** The parts of a multipart/form-data body by name, each as the bytes sent. */
        public final Map<String, byte[]> parts = new HashMap<>();
        /** The logged-in user's record, from the Authorization bearer token; null for a guest. */
        public JsonObject user;
        public String token;
        /** The host and port the request was sent to (its Host header). */
        public String host;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** A path variable, query or form parameter, in that order. */
        public String param(String name) {
            if (pathParams.containsKey(name)) return pathParams.get(name);
            if (query.containsKey(name)) return query.get(name);
            return form.get(name);
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An answer: status and a JSON body. */
    public static class Reply {
        final int status;
        final JsonElement body;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** {"data": value}, the envelope of network.Result. */
        public static Reply data(Object value) {
            JsonObject o = new JsonObject();
            o.add("data", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            return new Reply(200, o);
        }

        /**
         * One page of the list, {"data": [...], "total": n}, the envelope of network.ResultList.
         * The page is taken by offset (or page, counted from 1) and limit; an empty page is a 404,
         * which the app reads as "all loaded".
         */
        public static Reply page(Request request, List<? extends JsonElement> items) {
            int limit = request.intParam("limit", request.intParam("page_size", 10));
            int offset = request.intParam("offset", -1);
            if (offset < 0) offset = (Math.max(request.intParam("page", 1), 1) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(items.size(), offset + limit); i++) page.add(items.get(i));
            if (page.size() == 0) return error(404, "offset", "no more items");
            JsonObject o = new JsonObject();
            o.add("data", page);
            o.addProperty("total", items.size());
            return new Reply(200, o);
        }

        /** {"errors": [{"field", "message"}]}, which the app's error paths read. */
        public static Reply error(int status, String field, String message) {
            JsonObject e = new JsonObject();
            e.addProperty("field", field);
            e.addProperty("message", message);
            JsonArray errors = new JsonArray();
            errors.add(e);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            return new Reply(status, o);
        }

        public static Reply ok() {
            return data(new JsonObject());
        }
    }

    public interface Handler {
        Reply handle(Request request);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile("/?" + regex.toString().replaceFirst("^/", ""));
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        Routes.registerAll(this, store);
    }

    public Store store() {
        return store;
    }

    /** Adds a route; "GET", "v1/posts/{guid}". Routes are tried in the order they were added. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers one request in-process, without HTTP (used by serve). */
    public Reply dispatch(Request request) {
        for (Route route : routes) {
            if (!route.method.equals(request.method)) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
            }
            return route.handler.handle(request);
        }
        return Reply.error(404, "path", "no such path: " + request.method + " " + request.path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), body);
        parseParams(exchange.getRequestURI().getRawQuery(), request.query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(body, request.form);
        }
        if (type != null && type.startsWith("multipart/form-data")) parseParts(raw, type, request.parts);
        // A picture sent to the server (an uploaded avatar), else the data's placeholder
        byte[] picture = "GET".equals(request.method) ? store.picture(request.path) : null;
        if (picture == null && "GET".equals(request.method)) picture = Pictures.forPath(request.path);
        if (picture != null) {
            String kind = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
            exchange.getResponseHeaders().set("Content-Type", kind != null ? kind : "application/octet-stream");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        request.host = exchange.getRequestHeaders().getFirst("Host");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            request.token = auth.substring(7);
            request.user = store.userByToken(request.token);
        }
        Reply reply;
        try {
            reply = dispatch(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "server", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static void parseParts(byte[] raw, String type, Map<String, byte[]> into) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) return;
        // ISO-8859-1 turns each byte into one char and back, so a part keeps the bytes sent
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) continue;
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (name.find()) {
                into.put(name.group(1), part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("chaindd.stub.port", "8765"));
        new StubServer(Store.load()).start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
