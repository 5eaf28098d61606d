package com.dormevio.zhiyue.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the app's server, which cannot be had: a small HTTP server on 127.0.0.1 whose
 * data lives in memory, seeded from server-data.json beside this class. Each endpoint does its
 * work on that data: a seeded user's phone signs in with that user's token, lists are filtered
 * and paged, posts are stored and show in later answers, follow and unfollow change the follow
 * list, and unknown ids answer an error status with a JSON body {"message": "..."}. reset() drops everything stored since the seed was loaded.
 */
public final class ReplacementServer {
    private static final String SEED = "/com/dormevio/zhiyue/server/server-data.json";
    private static final int PAGE = 2;
    private static final int FOLLOW_PAGE = 20;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static ReplacementServer instance;

    private final HttpServer http;
    private final ExecutorService executor;
    private JsonObject data;

    /** An error answer: its status and the text of its {"message"} body. */
    private static final class Failure extends RuntimeException {
        final int status;
        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its parameters and the user its X-Token maps to (null when none does). */
    private record Request(Map<String, String> params, JsonObject user) {
        String get(String name) { return params.get(name); }
    }

    private ReplacementServer(int port) throws IOException {
        data = loadSeed();
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized ReplacementServer start(int port) {
        if (instance == null) {
            try {
                instance = new ReplacementServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot start on port " + port, e);
            }
        }
        return instance;
    }

    public synchronized void reset() {
        data = loadSeed();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (ReplacementServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException("resource not found: " + SEED);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath();
        if (file.startsWith("/files/")) {
            serveFile(exchange, file.substring("/files/".length()));
            return;
        }
        if (file.equals("/search")) {
            serveSearchPage(exchange);
            return;
        }
        int status = 200;
        JsonElement answer;
        try {
            String method = exchange.getRequestMethod();
            String query = "POST".equals(method)
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            synchronized (this) {
                String token = exchange.getRequestHeaders().getFirst("X-Token");
                JsonObject user = token == null ? null : find("users", "token", token);
                answer = route(method + " " + path, new Request(parseForm(query), user));
            }
        } catch (Failure e) {
            status = e.status;
            answer = object("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = object("message", e.toString());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends a file of the files/ folder beside this class as an image, or 404. */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = name.matches("[A-Za-z0-9_.-]+")
                ? ReplacementServer.class.getResourceAsStream("files/" + name) : null) {
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The page of the articles whose title holds the query's q, as HTML. */
    private void serveSearchPage(HttpExchange exchange) throws IOException {
        String q;
        StringBuilder page = new StringBuilder("<html><body><ul>");
        synchronized (this) {
            q = lower(parseForm(exchange.getRequestURI().getRawQuery()).get("q"));
            where("articles", a -> lower(str(a, "title")).contains(q)).forEach(a -> page.append("<li>")
                    .append(str(a, "title").replace("&", "&amp;").replace("<", "&lt;")).append("</li>"));
        }
        byte[] body = page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value);
            }
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "bad encoding: " + e.getMessage());
        }
        return params;
    }

    private JsonElement route(String key, Request r) {
        return switch (key) {
            case "GET apps/search" -> searchApps(r);
            case "GET portal/apps" -> portalApps(r);
            case "GET portal/all" -> project(rows("apps"), "id", "name");
            case "GET clips" -> rows("clips").deepCopy();
            case "GET app/resource" -> appResource(required(r, "appId"));
            case "GET app/startup" -> startup(r);
            case "GET app/share" -> without(find("socialShares", "appId", required(r, "appId"), "app"), "appId");
            case "GET portal/items-new" -> pick(find("portalItemsNew", "appId", required(r, "appId"), "app"), "count");
            case "GET square/feed" -> squareFeed(r);
            case "GET search/hot" -> hotKeywords(r);
            case "GET article/related" -> relatedArticles(required(r, "id"));
            case "GET ext/score-rules" -> project(rows("scoreRules"), "id", "name", "score");
            case "GET ext/pay-items" -> project(rows("payItems"), "id", "name", "price");
            case "GET messages" -> messages(r);
            case "GET personal/comments" -> personal(r, "comment");
            case "GET personal/messages" -> personal(r, "message");
            case "GET mp/messages" -> mpMessages(r);
            case "GET mp/search" -> mpSearch(r);
            case "POST mp/message" -> mpPost(me(r), r, required(r, "content"));
            case "POST mp/sticker" -> mpPost(me(r), r, stickerText(r));
            case "GET sp/cats" -> object("cats", project(rows("spCats"), "id", "name"));
            case "GET sp/items" -> spItems(r);
            case "GET sp/liked" -> spLiked(r);
            case "GET sp/liked-status" -> spLikedStatus(r);
            case "GET street" -> pick(find("streets", "id", required(r, "id"), "street"), "id", "name");
            case "POST user/login" -> object("code", 0, "message",
                    str(find("users", "phone", required(r, "phone"), "phone"), "token"));
            case "GET user/me" -> without(me(r), "token");
            case "GET user" -> without(find("users", "userId", required(r, "userId"), "user"), "token");
            case "GET user/contact" -> pick(me(r), "userId", "name", "phone");
            case "GET user/coupons" -> coupons(r);
            case "GET user/orders" -> orders(r);
            case "GET user/feeds" -> feeds(r);
            case "GET user/follows" -> follows(r);
            case "POST user/follow" -> follow(r, true);
            case "POST user/unfollow" -> follow(r, false);
            case "GET user/likes" -> likes(r);
            default -> throw new Failure(404, "not found: " + key);
        };
    }

    // Endpoints

    /** The app's resources, with its splash image as an address on this server. */
    private JsonElement appResource(String appId) {
        JsonObject resource = find("appResources", "appId", appId, "app").deepCopy();
        resource.remove("appId");
        resource.addProperty("splash", "http://127.0.0.1:" + http.getAddress().getPort() + "/"
                + resource.get("splash").getAsString());
        return resource;
    }

    /** The startup's fields that the request names (separated by ';'), with the signed-in user's as "user". */
    private JsonElement startup(Request r) {
        JsonObject answer = new JsonObject();
        for (String field : required(r, "fields").split(";")) {
            JsonElement value = field.equals("user") ? Optional.ofNullable(r.user()).map(u -> without(u, "token"))
                    .orElse(null) : data.getAsJsonObject("startup").get(field);
            if (value != null) {
                answer.add(field, value.deepCopy());
            }
        }
        return answer;
    }

    /** A card of an article row, or of a mixed feed item. */
    private JsonObject card(JsonObject row) {
        return row.has("articleId") ? object("article", find("articles", "id", str(row, "articleId"), "article"))
                : object("mixFeedItemBvo", row.get("item"));
    }

    /** A page of the square's feed; the first page also has the banner's cards. */
    private JsonElement squareFeed(Request r) {
        required(r, "appId");
        List<JsonObject> items = where("squareFeed", row -> "feed".equals(str(row, "place"))).stream()
                .map(this::card).toList();
        JsonObject page = page(items, r.get("next"), PAGE, "article", "mixFeedItemBvo");
        if (index(r.get("next")) == 0) {
            page.add("banner", GSON.toJsonTree(where("squareFeed", row -> "banner".equals(str(row, "place")))
                    .stream().map(this::card).toList()));
        }
        return page;
    }

    private JsonElement hotKeywords(Request r) {
        String appId = required(r, "appId");
        String clipId = optional(r, "clipId");
        return GSON.toJsonTree(where("hotKeywords", k -> appId.equals(str(k, "appId"))
                && (clipId == null || clipId.equals(str(k, "clipId")))).stream().map(k -> str(k, "keyword")).toList());
    }

    /** Cards of the other articles of the article's clip. */
    private JsonElement relatedArticles(String id) {
        String clipId = str(find("articles", "id", id, "article"), "clipId");
        return GSON.toJsonTree(where("articles", a -> clipId.equals(str(a, "clipId")) && !id.equals(str(a, "id")))
                .stream().map(a -> object("article", a)).toList());
    }

    private JsonElement searchApps(Request r) {
        String q = required(r, "q").toLowerCase(Locale.ROOT);
        return project(where("apps", app -> lower(str(app, "name")).contains(q)), "id", "name");
    }

    private JsonElement portalApps(Request r) {
        String areaId = required(r, "areaId");
        List<JsonObject> apps = where("apps", app -> areaId.equals(str(app, "area")));
        if (apps.isEmpty()) {
            throw new Failure(404, "unknown area: " + areaId);
        }
        return object("areaId", areaId, "apps", project(apps, "id", "name"));
    }

    private JsonElement messages(Request r) {
        String uid = str(me(r), "userId");
        String type = required(r, "type");
        String category = optional(r, "category");
        String tag = optional(r, "tag");
        return object("items", project(where("messages", m -> uid.equals(str(m, "uid")) && type.equals(str(m, "type"))
                && (category == null || category.equals(str(m, "category")))
                && (tag == null || tag.equals(str(m, "tag")))), "id", "type", "text"));
    }

    private JsonElement personal(Request r, String kind) {
        String uid = str(me(r), "userId");
        List<JsonObject> list = where("personal", p -> kind.equals(str(p, "kind")) && uid.equals(str(p, "userId")));
        list.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
        int total = integer(r, "total", PAGE);
        return page(list, r.get("next"), total > 0 ? total : PAGE,
                "id", "userId", "name", "text", "createTime");
    }

    private JsonElement mpMessages(Request r) {
        me(r);
        List<JsonObject> list = conversation(required(r, "dataId"));
        int total = integer(r, "total", 0);
        if (total > 0 && total < list.size()) {
            list = list.subList(list.size() - total, list.size());
        }
        return object("items", project(list, "id", "userId", "text", "createTime"));
    }

    private JsonElement mpSearch(Request r) {
        me(r);
        String text = required(r, "text").toLowerCase(Locale.ROOT);
        List<JsonObject> list = conversation(required(r, "mpId"));
        for (int i = index(r.get("next")); i < list.size(); i++) {
            if (lower(str(list.get(i), "text")).contains(text)) {
                return mpAnswer(list.get(i), i + 1);
            }
        }
        throw new Failure(404, "no message matches: " + r.get("text"));
    }

    /** Stores text as a row of conversation userId, sent by the signed-in user me. */
    private JsonElement mpPost(JsonObject me, Request r, String text) {
        String dataId = required(r, "userId");
        int n = rows("mpMessages").size() + 1;
        while (find("mpMessages", "id", "mp" + n) != null) {
            n++;
        }
        JsonObject row = object("id", "mp" + n, "dataId", dataId, "userId", str(me, "userId"),
                "text", text, "createTime", System.currentTimeMillis());
        rows("mpMessages").add(row);
        return mpAnswer(row, conversation(dataId).size());
    }

    private String stickerText(Request r) {
        String name;
        try {
            JsonElement sticker = JsonParser.parseString(required(r, "sticker"));
            name = sticker.isJsonObject() ? str(sticker.getAsJsonObject(), "name") : null;
        } catch (JsonParseException e) {
            name = null;
        }
        if (name == null) {
            throw new Failure(400, "bad parameter: sticker");
        }
        return "[sticker:" + name + "]";
    }

    private JsonElement spItems(Request r) {
        String catId = required(r, "catId");
        find("spCats", "id", catId, "category");
        return page(where("spItems", item -> catId.equals(str(item, "cat"))), r.get("next"), PAGE, "id", "name");
    }

    private JsonElement spLiked(Request r) {
        String uid = str(me(r), "userId");
        List<JsonObject> items = where("spLikes", l -> uid.equals(str(l, "userId"))).stream()
                .map(l -> find("spItems", "id", str(l, "itemId"))).filter(Objects::nonNull).toList();
        return page(items, r.get("next"), PAGE, "id", "name");
    }

    private JsonElement spLikedStatus(Request r) {
        String uid = str(me(r), "userId");
        List<String> liked = where("spLikes", l -> uid.equals(str(l, "userId"))).stream()
                .map(l -> str(l, "itemId")).toList();
        JsonObject answer = new JsonObject();
        for (String id : required(r, "ids").trim().split("\\s*,\\s*")) {
            if (!id.isEmpty()) {
                answer.addProperty(id, liked.contains(id) ? "1" : "0");
            }
        }
        return answer;
    }

    private JsonElement coupons(Request r) {
        String uid = userIdOrMe(r);
        int status = integer(r, "status", null);
        return object("items", project(where("coupons", c -> uid.equals(str(c, "userId"))
                && c.get("status").getAsInt() == status), "id", "name"));
    }

    private JsonElement orders(Request r) {
        String uid = userIdOrMe(r);
        List<JsonObject> list = where("orders", o -> uid.equals(str(o, "userId")));
        int start = Math.min(index(r.get("next")), list.size());
        return object("items", project(list.subList(start, list.size()), "id", "name"));
    }

    private JsonElement feeds(Request r) {
        String feedId = required(r, "feedId");
        List<JsonObject> feeds = where("feeds", f -> feedId.equals(str(f, "feedId")));
        if (feeds.isEmpty()) {
            throw new Failure(404, "unknown feed: " + feedId);
        }
        return object("items", feeds.stream().map(f -> without(f, "feedId")).toList(), "next", null);
    }

    private JsonElement follows(Request r) {
        String uid = required(r, "uid");
        String relation = required(r, "relation");
        boolean following = relation.equals("following");
        if (!following && !relation.equals("followers")) {
            throw new Failure(400, "bad parameter: relation");
        }
        int pageNo = integer(r, "page", 1);
        if (pageNo < 1) {
            throw new Failure(400, "bad parameter: page");
        }
        find("users", "userId", uid, "user");
        String filter = optional(r, "filter") == null ? "" : lower(r.get("filter"));
        List<JsonObject> users = where("follows", f -> uid.equals(str(f, following ? "userId" : "targetId"))).stream()
                .map(f -> find("users", "userId", str(f, following ? "targetId" : "userId")))
                .filter(u -> u != null && lower(str(u, "name")).contains(filter)).toList();
        int from = Math.min((pageNo - 1) * FOLLOW_PAGE, users.size());
        return object("items", project(users.subList(from, Math.min(from + FOLLOW_PAGE, users.size())),
                "userId", "name", "avatar"));
    }

    private JsonElement follow(Request r, boolean add) {
        me(r);
        String userId = required(r, "userId");
        String targetId = required(r, "targetId");
        find("users", "userId", userId, "user");
        find("users", "userId", targetId, "user");
        Predicate<JsonElement> same = f -> userId.equals(str(f.getAsJsonObject(), "userId"))
                && targetId.equals(str(f.getAsJsonObject(), "targetId"));
        List<JsonElement> rows = rows("follows").asList();
        if (!add) {
            rows.removeIf(same);
        } else if (rows.stream().noneMatch(same)) {
            rows.add(object("userId", userId, "targetId", targetId));
        }
        return object("code", 0, "message", add ? "followed" : "unfollowed");
    }

    private JsonElement likes(Request r) {
        String uid = str(me(r), "userId");
        String clipId = required(r, "clipId");
        find("clips", "id", clipId, "clip");
        String key = optional(r, "key");
        String scope = optional(r, "scope");
        return page(where("likes", l -> uid.equals(str(l, "userId")) && clipId.equals(str(l, "clipId"))
                && (key == null || lower(str(l, "title")).contains(lower(key)))
                && (scope == null || scope.equals(str(l, "scope")))), r.get("offset"), PAGE, "id", "title");
    }

    // Helpers

    private static JsonObject me(Request r) {
        return Optional.ofNullable(r.user()).orElseThrow(() -> new Failure(401, "not signed in"));
    }

    /** The userId parameter of a known user; missing or "0" (as the app's member cards send it) means me. */
    private String userIdOrMe(Request r) {
        String uid = str(me(r), "userId");
        String userId = optional(r, "userId");
        return userId == null || userId.equals("0") ? uid : str(find("users", "userId", userId, "user"), "userId");
    }

    private static String required(Request r, String name) {
        return Optional.ofNullable(optional(r, name))
                .orElseThrow(() -> new Failure(400, "missing parameter: " + name));
    }

    /** A parameter that narrows a list: blank counts as not given. */
    private static String optional(Request r, String name) {
        String value = r.get(name);
        return value == null || value.isBlank() ? null : value;
    }

    /** An int parameter, or fallback when it is not given; a missing one without fallback is a 400. */
    private static int integer(Request r, String name, Integer fallback) {
        String value = fallback == null ? required(r, name) : optional(r, name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad parameter: " + name);
        }
    }

    /** The start index a "next" cursor stands for: null or blank is 0. */
    private static int index(String next) {
        try {
            int start = next == null || next.isBlank() ? 0 : Integer.parseInt(next.trim());
            if (start >= 0) {
                return start;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(400, "bad cursor: " + next);
    }

    private static JsonObject page(List<JsonObject> list, String next, int size, String... keys) {
        int start = Math.min(index(next), list.size());
        int end = Math.min(start + size, list.size());
        return object("items", project(list.subList(start, end), keys),
                "next", end < list.size() ? String.valueOf(end) : null);
    }

    private List<JsonObject> conversation(String dataId) {
        List<JsonObject> list = where("mpMessages", m -> dataId.equals(str(m, "dataId")));
        list.sort(Comparator.comparingLong(m -> m.get("createTime").getAsLong()));
        return list;
    }

    private static JsonObject mpAnswer(JsonObject row, int next) {
        return object("id", row.get("id"), "userId", row.get("userId"), "text", row.get("text"),
                "createTime", row.get("createTime"), "next", String.valueOf(next));
    }

    private JsonArray rows(String table) {
        return data.getAsJsonArray(table);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return rows(table).asList().stream().map(JsonElement::getAsJsonObject).filter(test)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private JsonObject find(String table, String key, String value) {
        return where(table, row -> value.equals(str(row, key))).stream().findFirst().orElse(null);
    }

    /** Like find, but an unknown value is a 404 naming what was looked for. */
    private JsonObject find(String table, String key, String value, String what) {
        return Optional.ofNullable(find(table, key, value))
                .orElseThrow(() -> new Failure(404, "unknown " + what + ": " + value));
    }

    private static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, row.has(key) ? row.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        return copy;
    }

    private static JsonArray project(Iterable<? extends JsonElement> rows, String... keys) {
        JsonArray array = new JsonArray();
        rows.forEach(row -> array.add(pick(row.getAsJsonObject(), keys)));
        return array;
    }

    private static JsonObject without(JsonObject row, String key) {
        JsonObject copy = row.deepCopy();
        copy.remove(key);
        return copy;
    }

    /** An object of the given name, value pairs; values are strings, numbers, JSON or null. */
    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }
}
