/*
 * HTTP requests run on a pool of four daemon threads. handle sends /files/ and /search to their
 * own handlers; any other request has its parameters read from the POST body or the query, its
 * user looked up by the X-Token header, and is dispatched on "METHOD path" in route while the
 * server's lock is held, so endpoints read and change the shared JsonObject one request at a time.
 * An endpoint throws Failure to answer an error status, and any other runtime exception becomes a
 * 500 carrying its text. Lists are cut either by page, where the cursor "next" is a start index
 * and the answer's next is the following index or null, or by pages, which takes a page number and
 * a count capped at 2 and answers data plus page.more. start keeps one instance until stop clears
 * it, so a later start with another port returns the running server; reset reloads the seed, in
 * which loadSeed also copies each second-hand goods item into the articles.
 */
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
    private static final String[] SP_ITEM = {"id", "name", "tel", "address", "lat", "lng", "times"};
    private static final String[] PRODUCT = {"id", "providerId", "type", "name", "price", "desc", "radius"};
    private static final String[] ORDER = {"id", "productId", "productName", "buyerName", "count", "status", "remark",
            "sellerRemark", "address", "createTime"};
    private static final int GOODS_PAGE = 4;
    private static final int HOT_KEYWORDS = 8;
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
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Each second-hand goods item is an article of its clip, its summary the article's text.
            for (JsonElement goods : seed.getAsJsonArray("secondGoods")) {
                JsonObject article = pick(goods.getAsJsonObject(), "id", "clipId", "title");
                article.add("text", goods.getAsJsonObject().get("summary"));
                seed.getAsJsonArray("articles").add(article);
            }
            return seed;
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
            case "GET portal/regions" -> portalRegions(r);
            case "GET second/goods" -> secondGoods(r);
            case "GET search/hot" -> hotKeywords(r);
            case "POST search/record" -> recordSearch(r);
            case "GET clips" -> rows("clips").deepCopy();
            case "GET clip/badge" -> object("count", where("clipBadges", b -> str(b, "clipId").equals(required(r, "clipId"))
                    && (!b.has("userId") || r.user() != null && str(b, "userId").equals(str(r.user(), "userId"))))
                    .stream().mapToInt(b -> b.get("count").getAsInt()).sum());
            case "GET shop/orders/count" -> shopOrderCount(r);
            case "GET app/resource" -> appResource(required(r, "appId"));
            case "GET app/startup" -> startup(r);
            case "GET app/share" -> without(find("socialShares", "appId", required(r, "appId"), "app"), "appId");
            case "GET portal/items-new" -> pick(find("portalItemsNew", "appId", required(r, "appId"), "app"), "count");
            case "GET square/feed" -> squareFeed(r);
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
            case "GET sp/theme" -> pick(find("spThemes", "id", required(r, "themeId"), "theme"), "id", "name");
            case "GET sp/categories" -> spCategories(r);
            case "GET sp/category" -> object("code", 0, "data",
                    pick(find("spCategories", "id", required(r, "categoryId"), "category"), "id", "name", "desc"));
            case "GET sp/provider" -> object("code", 0, "data",
                    pick(find("spItems", "id", required(r, "providerId"), "provider"), SP_ITEM));
            case "GET sp/provider/categories" -> spProviderCategories(r);
            case "POST sp/provider/calls" -> spCall(r);
            case "GET sp/providers" -> spProviders(r);
            case "GET sp/product" -> object("code", 0, "data",
                    pick(find("spProducts", "id", required(r, "productId"), "product"), PRODUCT));
            case "GET sp/products" -> spProducts(r);
            case "GET sp/products/recommended" -> spRecommended(r);
            case "GET sp/reviews" -> spReviews(r);
            case "GET street" -> pick(find("streets", "id", required(r, "id"), "street"), "id", "name");
            case "POST user/login" -> object("code", 0, "message",
                    str(find("users", "phone", required(r, "phone"), "phone"), "token"));
            case "GET user/me" -> without(imToken(me(r), false), "token");
            case "POST user/im-token" -> object("code", 0, "data", str(imToken(me(r), true), "imToken"));
            case "GET user" -> without(find("users", "userId", required(r, "userId"), "user"), "token");
            case "GET user/contact" -> pick(me(r), "userId", "name", "phone");
            case "GET user/coupons" -> coupons(r);
            case "GET user/orders" -> orders(r);
            case "GET user/feeds" -> feeds(r);
            case "GET user/follows" -> follows(r);
            case "POST user/follow" -> follow(r, true);
            case "POST user/unfollow" -> follow(r, false);
            case "GET user/likes" -> likes(r);
            case "GET account/banks" -> banks();
            case "GET account/info" -> accountInfo(me(r), "0", null);
            case "POST account/bind" -> bindAccount(me(r), r);
            case "GET account/wallet" -> wallet(me(r));
            case "GET account/history" -> accountHistory(me(r), r);
            case "POST account/withdraw" -> withdraw(me(r), r);
            case "GET app/version" -> appVersion();
            case "GET clip/items" -> clipItems(r);
            case "GET article" -> article(r);
            case "POST article/grab" -> grab(r);
            case "GET article/option" -> object("code", 0, "message",
                    str(nested("articles", "options", required(r, "optionId"), "option"), "message"));
            case "POST image/upload" -> uploadImage(r);
            case "POST article/post" -> postArticle(r);
            case "POST comment/audio" -> audioComment(r);
            case "POST contrib/destroy" -> destroyContrib(r);
            case "GET article/comments" -> comments(r, "articleId", "article", PAGE);
            case "GET comment/replies" -> comments(r, "parentId", "comment", integer(r, "count", PAGE));
            case "GET article/agrees" -> users(r, "agrees", "articleId");
            case "GET subject/joins" -> users(r, "subjectJoins", "subjectId");
            case "GET tabloid" -> find("tabloids", "id", required(r, "tabloidId"), "tabloid").deepCopy();
            case "GET tabloid/history" -> tabloidHistory(r);
            case "GET tabloid/article" -> nested("tabloids", "articles", required(r, "articleId"), "article").deepCopy();
            case "GET shop/orders" -> {
                String uid = str(me(r), "userId");
                yield page(where("shopOrders", o -> uid.equals(str(o, "userId"))), r.get("next"), PAGE,
                        "id", "name", "orderId", "totalPrice", "channel");
            }
            case "GET shop/products" -> shopProducts(r);
            case "POST shop/products/top" -> setProducts(r, "productPin", "top");
            case "POST shop/products/offline" -> setProducts(r, "offline", "offline");
            case "GET shop/clips" -> object("all", project(rows("shopClips"), "id", "name"),
                    "applied", myProduct(r, required(r, "productId")).get("clips"));
            case "POST shop/products/clips" -> applyClips(r);
            case "POST order/appeal" -> orderPost(r, "appeals");
            case "GET order/comments" -> {
                String orderId = myOrder(r);
                yield project(where("orderComments", c -> orderId.equals(str(c, "orderId"))), "id", "userId", "text", "createTime");
            }
            case "POST order/comment" -> orderPost(r, "orderComments");
            case "POST push/token" -> pushRow(r, "pushTokens", "token", "type");
            case "POST push/report" -> pushRow(r, "pushReports", "error", "source", "content");
            case "POST push/register" -> pushRow(r, "pushDevices", "device", "package");
            case "GET svc/favor/can" -> object("code", 0, "data", mark(r, "spFavors", null));
            case "POST svc/favor" -> done(mark(r, "spFavors", true), "already a favourite");
            case "POST svc/unfavor" -> done(!mark(r, "spFavors", false), "not a favourite");
            case "POST svc/favors/invalid" -> {
                mine(r, "spFavors", "userId").stream().filter(f -> find("spProducts", "id", str(f, "productId")) == null)
                        .forEach(rows("spFavors")::remove);
                yield done(true, null);
            }
            case "GET svc/favors" -> pages(mine(r, "spFavors", "userId").stream().map(f -> Optional.ofNullable(find("spProducts",
                    "id", str(f, "productId"))).orElse(object("id", f.get("productId")))).toList(), r, PRODUCT);
            case "GET svc/like/can" -> object("code", 0, "data", mark(r, "spProductLikes", null));
            case "POST svc/like" -> done(mark(r, "spProductLikes", true), "already liked");
            case "POST svc/order/create" -> createOrder(r, body(r));
            case "POST svc/order/cancel" -> done(newOrder(order(r, "userId"), 3), "order can no longer be cancelled");
            case "GET svc/order" -> orderView(order(r, "userId"));
            case "POST svc/order/modify" -> done(newOrder(order(r, "userId"), 1) && set(order(r, "userId"), r, "remark"),
                    "order can no longer be changed");
            case "GET svc/orders" -> orders(where("spOrders", o -> str(o, "userId").equals(str(me(r), "userId"))
                    && List.of(str(o, "providerId"), "").contains(Optional.ofNullable(optional(r, "providerId")).orElse(""))
                    && List.of(str(o, "status"), "0").contains(Optional.ofNullable(optional(r, "status")).orElse("0"))), r);
            case "GET svc/in-orders" -> orders(where("spOrders", o -> str(o, "providerId").equals(myProviderId(r))
                    && str(o, "createTime").compareTo(Optional.ofNullable(optional(r, "start")).orElse("")) >= 0
                    && str(o, "createTime").compareTo(Optional.ofNullable(optional(r, "end")).orElse("9") + "~") <= 0), r);
            case "GET svc/in-order" -> orderView(order(r, "providerId"));
            case "POST svc/in-order/modify" -> done(set(order(r, "providerId"), r, "sellerRemark"), null);
            case "POST svc/in-order/accept" -> {
                JsonObject order = order(r, "providerId");
                order.addProperty("sellerRemark", optional(r, "remark"));
                yield done(newOrder(order, 2), "order is not new");
            }
            case "GET svc/account" -> object("userId", me(r).get("userId"), "name", me(r).get("name"), "providerId",
                    Optional.ofNullable(find("spAccounts", "userId", str(me(r), "userId"))).map(a -> a.get("providerId")).orElse(null));
            case "POST svc/provider/modify" -> done(fill(find("spItems", "id", myProviderId(r)), body(r), true, body(r).keySet()
                    .stream().filter(List.of("name", "tel", "address")::contains).toArray(String[]::new)) != null, null);
            case "POST svc/provider/update" -> done(fill(find("spItems", "id", myProviderId(r)), body(r), true, "name", "tel",
                    "address") != null, null);
            case "POST svc/category/create" -> {
                JsonObject provider = find("spItems", "id", myProviderId(r));
                rows("spCategories").add(fill(object("id", newId("spCategories", "pc"), "theme", "main", "level", 2,
                        "parent", provider.get("cat"), "providerId", provider.get("id")), body(r), true, "name"));
                yield done(true, null);
            }
            case "POST svc/category/delete" -> done(rows("spCategories").remove(mine(r, "spCategories", "providerId").stream()
                    .filter(c -> c.get("id").getAsString().equals(r.get("categoryId"))).findFirst().orElseThrow(
                    () -> new Failure(404, "unknown category: " + r.get("categoryId")))), null);
            case "POST svc/product/create" -> {
                JsonObject product = fill(fill(object("id", newId("spProducts", "pr"), "providerId", myProviderId(r)), body(r),
                        true, "name", "price", "type"), body(r), false, "desc", "radius");
                rows("spProducts").add(product);
                yield object("code", 0, "data", pick(product, PRODUCT));
            }
            case "GET svc/products" -> pages(mine(r, "spProducts", "providerId"), r, PRODUCT);
            case "POST svc/product/modify" -> done(fill(product(r), body(r), true, "price") != null, null);
            case "POST svc/product/update" -> done(fill(fill(product(r), body(r), true, "name", "price", "type"), body(r), false,
                    "desc", "radius") != null, null);
            case "POST svc/product/delete" -> done(rows("spProducts").remove(product(r)), null);
            case "POST svc/review" -> {
                JsonObject review = fill(object("id", newId("spReviews", "rv"), "userId", me(r).get("userId")), body(r), true,
                        "productId", "text", "score");
                find("spProducts", "id", str(review, "productId"), "product");
                done(review.get("score").getAsInt() >= 1 && review.get("score").getAsInt() <= 5, "score must be 1 to 5");
                rows("spReviews").add(review);
                yield done(true, null);
            }
            case "POST svc/review/delete" -> done(rows("spReviews").remove(mine(r, "spReviews", "userId").stream()
                    .filter(v -> str(v, "id").equals(r.get("reviewId"))).findFirst().orElseThrow(
                    () -> new Failure(404, "unknown review: " + r.get("reviewId")))), null);
            case "GET svc/reviews" -> {
                r.params().put("userId", str(me(r), "userId"));
                yield spReviews(r);
            }
            case "GET svc/addresses" -> object("code", 0, "data", mine(r, "addresses", "userId"));
            case "POST svc/address/create" -> {
                rows("addresses").add(setAddress(object("address_id", newId("addresses", "ad"), "userId", me(r).get("userId"),
                        "default", mine(r, "addresses", "userId").isEmpty()), body(r)));
                yield done(true, null);
            }
            case "POST svc/address/modify" -> done(setAddress(address(r, String.valueOf(str(body(r), "address_id"))), body(r))
                    != null, null);
            case "POST svc/address/delete" -> {
                JsonObject address = address(r, required(r, "addressId"));
                rows("addresses").remove(address);
                mine(r, "addresses", "userId").stream().limit(address.get("default").getAsBoolean() ? 1 : 0)
                        .forEach(a -> a.addProperty("default", true));
                yield done(true, null);
            }
            case "POST svc/address/default" -> {
                JsonObject address = address(r, required(r, "addressId"));
                mine(r, "addresses", "userId").forEach(a -> a.addProperty("default", a == address));
                yield done(true, null);
            }
            case "GET svc/areas" -> object("code", 0, "data", object("zones", project(where("areaZones",
                    z -> str(z, "country").equals(required(r, "countryId"))), "zone_id", "name"), "areas", rows("areaAreas")));
            case "POST talk/post" -> pushRow(r, "talkPosts", "targetId", "pid", "type");
            default -> throw new Failure(404, "not found: " + key);
        };
    }

    // Endpoints

    /**
     * Keeps a push row in table: the required parameter, the others given and the signed-in user
     * (a device's push token of a channel; a push fault; a device that the push server stand-in
     * registered; a private chat started from an article). The answer's message is the required parameter's value.
     */
    private JsonElement pushRow(Request r, String table, String required, String... others) {
        JsonObject row = object(required, required(r, required), "userId", r.user() == null ? null : str(r.user(), "userId"));
        for (String other : others) {
            row.addProperty(other, r.get(other));
        }
        rows(table).add(row);
        return object("code", 0, "message", str(row, required));
    }

    /**
     * The user's row with its IM token, which the IM server (the IM stand-in) issues when the user
     * has none or a new one is asked for.
     */
    private static JsonObject imToken(JsonObject user, boolean renew) {
        if (renew || !user.has("imToken")) {
            user.addProperty("imToken", io.rong.imlib.RongIMClient.getToken(str(user, "userId")));
        }
        return user;
    }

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
            if (field.equals("counts") && r.user() != null) {
                value = userCounts(value.getAsJsonObject(), str(r.user(), "userId"));
            }
            if (value != null) {
                answer.add(field, value.deepCopy());
            }
        }
        return answer;
    }

    /** The counts with the user's unread personal messages and comments as "user". */
    private JsonObject userCounts(JsonObject counts, String uid) {
        JsonObject user = new JsonObject();
        for (String kind : new String[] {"message", "comment"}) {
            user.addProperty(kind, where("personal", p -> kind.equals(str(p, "kind")) && uid.equals(str(p, "userId"))
                    && !p.has("read")).size());
        }
        JsonObject answer = counts.deepCopy();
        answer.add("user", user);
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

    /** The regions, nearest to lbs ("longitude,latitude") first when it is given. */
    private JsonElement portalRegions(Request r) {
        List<JsonObject> regions = where("regions", region -> true);
        String lbs = optional(r, "lbs");
        if (lbs != null) {
            String[] lngLat = lbs.split(",");
            try {
                double lng = Double.parseDouble(lngLat[0]);
                double lat = Double.parseDouble(lngLat[1]);
                regions.sort(Comparator.comparingDouble(region -> Math.hypot(region.get("lng").getAsDouble() - lng,
                        region.get("lat").getAsDouble() - lat)));
            } catch (RuntimeException e) {
                throw new Failure(400, "bad parameter: lbs");
            }
        }
        return object("items", project(regions, "id", "appId", "name"));
    }

    /** A page of a clip's goods, pinned first, narrowed to those whose tag is word or whose title holds it. */
    private JsonElement secondGoods(Request r) {
        String clipId = required(r, "clipId");
        String word = lower(optional(r, "word"));
        List<JsonObject> goods = where("secondGoods", g -> clipId.equals(str(g, "clipId"))
                && (lower(str(g, "tag")).equals(word) || lower(str(g, "title")).contains(word)));
        if (goods.isEmpty() && word.isEmpty()) {
            throw new Failure(404, "unknown clip: " + clipId);
        }
        goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("pin").getAsInt()).reversed());
        JsonObject answer = page(goods, r.get("offset"), GOODS_PAGE, "id", "title", "tag", "price", "summary", "pin", "source");
        JsonObject tabs = new JsonObject();
        tabs.addProperty("", "All");
        where("secondGoods", g -> clipId.equals(str(g, "clipId"))).forEach(g -> tabs.addProperty(lower(str(g, "tag")), str(g, "tag")));
        answer.add("tabs", tabs);
        return answer;
    }

    /** The keywords searched most, in the clip when one is given. */
    private JsonElement hotKeywords(Request r) {
        String clipId = optional(r, "clipId");
        List<JsonObject> keywords = where("hotKeywords", k -> clipId == null || clipId.equals(str(k, "clipId")));
        keywords.sort(Comparator.comparingInt((JsonObject k) -> k.get("count").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        keywords.stream().limit(HOT_KEYWORDS).forEach(k -> answer.add(str(k, "keyword")));
        return answer;
    }

    /** Counts a search for the keyword towards the hot keywords. */
    private JsonElement recordSearch(Request r) {
        String keyword = required(r, "keyword").trim();
        JsonObject row = find("hotKeywords", "keyword", keyword);
        if (row == null) {
            row = object("keyword", keyword, "count", 0);
            rows("hotKeywords").add(row);
        }
        row.addProperty("count", row.get("count").getAsInt() + 1);
        return object("code", 0, "message", "recorded");
    }

    private JsonElement messages(Request r) {
        String uid = str(me(r), "userId");
        String type = required(r, "type");
        String category = optional(r, "category");
        String tag = optional(r, "tag");
        JsonArray items = new JsonArray();
        where("messages", m -> uid.equals(str(m, "uid")) && type.equals(str(m, "type"))
                && (category == null || category.equals(str(m, "category")))
                && (tag == null || tag.equals(str(m, "tag")))).forEach(m -> items.add(without(m, "uid")));
        return object("items", items);
    }

    /** The user's personal messages or comments, newest first; listed, they count as read. */
    private JsonElement personal(Request r, String kind) {
        String uid = str(me(r), "userId");
        List<JsonObject> list = where("personal", p -> kind.equals(str(p, "kind")) && uid.equals(str(p, "userId")));
        list.forEach(p -> p.addProperty("read", true));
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

    /** A page of a category's sp items; the last page's next is "-1". */
    private JsonElement spItems(Request r) {
        String catId = required(r, "catId");
        find("spCats", "id", catId, "category");
        JsonObject page = page(where("spItems", item -> catId.equals(str(item, "cat"))), r.get("next"), PAGE, SP_ITEM);
        if (page.get("next").isJsonNull()) {
            page.addProperty("next", "-1");
        }
        return page;
    }

    private JsonElement spLiked(Request r) {
        String uid = str(me(r), "userId");
        List<JsonObject> items = where("spLikes", l -> uid.equals(str(l, "userId"))).stream()
                .map(l -> find("spItems", "id", str(l, "itemId"))).filter(Objects::nonNull).toList();
        return page(items, r.get("next"), PAGE, "id", "name");
    }

    /** Whether the signed-in user likes each item; without one, none is liked. */
    private JsonElement spLikedStatus(Request r) {
        String uid = r.user() == null ? null : str(r.user(), "userId");
        List<String> liked = where("spLikes", l -> str(l, "userId").equals(uid)).stream()
                .map(l -> str(l, "itemId")).toList();
        JsonObject answer = new JsonObject();
        for (String id : required(r, "ids").trim().split("\\s*,\\s*")) {
            if (!id.isEmpty()) {
                answer.addProperty(id, liked.contains(id) ? "1" : "0");
            }
        }
        return answer;
    }

    private JsonElement spCategories(Request r) {
        String themeId = required(r, "themeId");
        int level = integer(r, "level", 1);
        String parent = optional(r, "parent");
        return object("data", project(where("spCategories", c -> themeId.equals(str(c, "theme"))
                && c.get("level").getAsInt() == level && (parent == null || parent.equals(str(c, "parent")))),
                "id", "name", "desc"));
    }

    /** The sub-categories of the provider's category, at most num of them. */
    private JsonElement spProviderCategories(Request r) {
        String catId = str(find("spItems", "id", required(r, "providerId"), "provider"), "cat");
        List<JsonObject> list = where("spCategories", c -> catId.equals(str(c, "parent")));
        return object("data", project(list.subList(0, Math.min(integer(r, "num", list.size()), list.size())),
                "id", "name", "desc"));
    }

    /** Counts a call to the provider and answers the new count. */
    private JsonElement spCall(Request r) {
        JsonObject provider = find("spItems", "id", required(r, "providerId"), "provider");
        int times = provider.get("times").getAsInt() + 1;
        provider.addProperty("times", times);
        return object("code", 0, "message", String.valueOf(times));
    }

    /**
     * The theme's providers, of the category and region when given, whose name holds the filter;
     * sort 1 puts the most called first, else the nearest to lat, lng come first when they are given.
     */
    private JsonElement spProviders(Request r) {
        find("spThemes", "id", required(r, "themeId"), "theme");
        String catId = optional(r, "categoryId");
        String filter = lower(optional(r, "filter"));
        String region = optional(r, "region");
        List<JsonObject> list = where("spItems", p -> (catId == null || catId.equals(str(p, "cat")))
                && lower(str(p, "name")).contains(filter) && (region == null || region.equals(str(p, "region"))));
        if (integer(r, "sort", 0) == 1) {
            list.sort(Comparator.comparingInt((JsonObject p) -> p.get("times").getAsInt()).reversed());
        } else if (optional(r, "lat") != null && optional(r, "lng") != null) {
            double lat = Double.parseDouble(r.get("lat"));
            double lng = Double.parseDouble(r.get("lng"));
            list.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("lat").getAsDouble() - lat,
                    p.get("lng").getAsDouble() - lng)));
        }
        return pages(list, r, SP_ITEM);
    }

    private JsonElement spProducts(Request r) {
        String providerId = optional(r, "providerId");
        String type = optional(r, "type");
        String keyword = lower(optional(r, "keyword"));
        return pages(sorted(where("spProducts", p -> (providerId == null || providerId.equals(str(p, "providerId")))
                && (type == null || type.equals(str(p, "type"))) && lower(str(p, "name")).contains(keyword)), r), r, PRODUCT);
    }

    private JsonElement spRecommended(Request r) {
        find("spThemes", "id", required(r, "themeId"), "theme");
        List<JsonObject> list = where("spProducts", p -> p.has("recommended") && p.get("recommended").getAsBoolean());
        return object("data", project(list.subList(0, Math.min(integer(r, "num", list.size()), list.size())), PRODUCT));
    }

    /** The reviews of a product or by a user (or both), with the author's name. */
    private JsonElement spReviews(Request r) {
        String productId = optional(r, "productId");
        String userId = optional(r, "userId");
        String keyword = lower(optional(r, "keyword"));
        if (productId == null && userId == null) {
            throw new Failure(400, "missing parameter: productId or userId");
        }
        List<JsonObject> list = where("spReviews", v -> (productId == null || productId.equals(str(v, "productId")))
                && (userId == null || userId.equals(str(v, "userId"))) && lower(str(v, "text")).contains(keyword));
        list.replaceAll(v -> {
            JsonObject row = v.deepCopy();
            row.addProperty("userName", str(find("users", "userId", str(v, "userId"), "user"), "name"));
            return row;
        });
        return pages(sorted(list, r), r, "id", "productId", "userId", "userName", "text", "score");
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

    /** The new orders (status 0) that the signed-in user's shop received; none without a user. */
    private JsonElement shopOrderCount(Request r) {
        String uid = r.user() == null ? null : str(r.user(), "userId");
        return object("count", where("shopOrders", o -> str(o, "userId").equals(uid)
                && o.get("status").getAsInt() == 0).size());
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

    /** The banks, with their icons as addresses on this server. */
    private JsonArray banks() {
        JsonArray banks = project(rows("banks"), "id", "name", "icon");
        banks.forEach(b -> b.getAsJsonObject().addProperty("icon", "http://127.0.0.1:" + http.getAddress().getPort()
                + "/" + str(b.getAsJsonObject(), "icon")));
        return banks;
    }

    /** The user's account with the answer's code and message: the bound card (bank null when none) and the balance. */
    private JsonObject accountInfo(JsonObject me, String code, String message) {
        JsonObject account = find("accounts", "userId", str(me, "userId"));
        JsonObject answer = object("code", code, "message", message, "balance", account == null ? 0 : account.get("balance"));
        JsonObject bank = account == null ? null : find("banks", "id", str(account, "bankId"));
        if (bank != null) {
            answer.add("bank", pick(bank, "id", "name"));
            answer.addProperty("bankName", str(bank, "name"));
            for (String key : new String[] {"name", "account", "certId"}) {
                answer.add(key, account.get(key));
            }
        }
        return answer;
    }

    /** Binds a card: a bank, the holder's name, a card number of 12 to 19 digits and an ID number. */
    private JsonObject bindAccount(JsonObject me, Request r) {
        String bankId = optional(r, "bankId");
        String name = optional(r, "name");
        String account = optional(r, "account") == null ? null : r.get("account").replaceAll("\\s", "");
        String certId = optional(r, "certId");
        if (bankId == null || name == null || account == null || certId == null) {
            return accountInfo(me, "1", "Fill in the bank, the holder, the card number and the ID number");
        }
        if (find("banks", "id", bankId) == null) {
            return accountInfo(me, "2", "unknown bank: " + bankId);
        }
        if (!account.matches("\\d{12,19}")) {
            return accountInfo(me, "3", "The card number must have 12 to 19 digits");
        }
        JsonObject row = find("accounts", "userId", str(me, "userId"));
        if (row == null) {
            row = object("userId", str(me, "userId"), "balance", 0, "score", 0, "password", null);
            rows("accounts").add(row);
        }
        row.addProperty("bankId", bankId);
        row.addProperty("name", name.trim());
        row.addProperty("account", account);
        row.addProperty("certId", certId.trim());
        return accountInfo(me, "0", null);
    }

    private JsonObject wallet(JsonObject me) {
        String uid = str(me, "userId");
        JsonObject account = accountInfo(me, "0", null);
        JsonObject row = find("accounts", "userId", uid);
        return object("balance", account.get("balance"), "bankName", account.get("bankName"),
                "couponCount", where("coupons", c -> uid.equals(str(c, "userId"))).size(),
                "score", row == null ? 0 : row.get("score"));
    }

    /** The user's balance changes, newest first, a page at a time; the last page's next is "-1". */
    private JsonObject accountHistory(JsonObject me, Request r) {
        String uid = str(me, "userId");
        List<JsonObject> list = where("accountHistory", h -> uid.equals(str(h, "userId")));
        list.sort(Comparator.comparing((JsonObject h) -> str(h, "time")).reversed());
        JsonObject answer = page(list, r.get("next"), PAGE, "title", "amount", "time");
        if (answer.get("next").isJsonNull()) {
            answer.addProperty("next", "-1");
        }
        return answer;
    }

    /** Withdraws an amount of the balance (item "0") to the bound card, with the withdraw password. */
    private JsonObject withdraw(JsonObject me, Request r) {
        JsonObject row = find("accounts", "userId", str(me, "userId"));
        float amount;
        try {
            amount = Float.parseFloat(required(r, "amount"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad parameter: amount");
        }
        if (!"0".equals(required(r, "itemId"))) {
            throw new Failure(404, "unknown item: " + r.get("itemId"));
        }
        if (row == null || find("banks", "id", str(row, "bankId")) == null) {
            return accountInfo(me, "1", "Bind a bank card first");
        }
        if (!required(r, "password").equals(str(row, "password"))) {
            return accountInfo(me, "5", "Wrong password");
        }
        float balance = row.get("balance").getAsFloat();
        if (amount <= 0 || amount > balance) {
            return accountInfo(me, "2", "The amount is more than the balance or not above zero");
        }
        row.addProperty("balance", Math.round((balance - amount) * 100) / 100f);
        rows("accountHistory").add(object("userId", str(me, "userId"), "title", "Withdrawal", "amount", -amount,
                "time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
        return accountInfo(me, "0", null);
    }

    /** The newest version of the app, with its package as an address on this server. */
    private JsonElement appVersion() {
        JsonObject version = data.getAsJsonObject("appVersion").deepCopy();
        version.addProperty("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/files/"
                + version.remove("file").getAsString());
        return version;
    }

    /**
     * A page of a clip's articles, with the clip and the subject it is about; the signed-in user
     * has then seen the clip's new items, which its badge counted.
     */
    private JsonElement clipItems(Request r) {
        String clipId = required(r, "clipId");
        if (r.user() != null) {
            rows("clipBadges").asList().removeIf(b -> clipId.equals(str(b.getAsJsonObject(), "clipId"))
                    && str(r.user(), "userId").equals(str(b.getAsJsonObject(), "userId")));
        }
        JsonObject answer = page(where("articles", a -> clipId.equals(str(a, "clipId"))), r.get("next"), PAGE,
                "id", "title");
        answer.add("clip", pick(find("clips", "id", clipId, "clip"), "id", "name"));
        answer.add("subject", Optional.<JsonElement>ofNullable(find("subjects", "clipId", clipId)).orElse(JsonNull.INSTANCE));
        return answer;
    }

    /** An article by its id or, when given, its item id; its options without their answers. */
    private JsonElement article(Request r) {
        String itemId = optional(r, "itemId");
        JsonObject article = itemId != null ? find("articles", "itemId", itemId, "article")
                : find("articles", "id", required(r, "articleId"), "article");
        JsonObject answer = pick(article, "id", "title", "text", "tabloidId", "userId");
        answer.add("options", article.has("options") ? project(article.getAsJsonArray("options"), "id", "text") : JsonNull.INSTANCE);
        return answer;
    }

    /** Stores my image (base64, a JPEG or PNG); the answer's message is its id. */
    private JsonElement uploadImage(Request r) {
        String uid = str(me(r), "userId");
        byte[] image = Base64.getDecoder().decode(required(r, "image"));
        boolean known = image.length > 3 && ((image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8
                || image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G');
        if (!known) {
            return object("code", 1, "message", "not an image");
        }
        String id = "img" + (rows("images").size() + 1);
        rows("images").add(object("id", id, "userId", uid, "size", image.length));
        return object("code", 0, "message", id);
    }

    /** Stores my article at the top of its clip; its text may name my uploaded images as [image=id]. */
    private JsonElement postArticle(Request r) {
        String uid = str(me(r), "userId");
        String clipId = str(find("clips", "id", required(r, "clipId"), "clip"), "id");
        String text = required(r, "text");
        Matcher marker = Pattern.compile("\\[image=([^\\]]*)]").matcher(text);
        while (marker.find()) {
            if (!uid.equals(str(find("images", "id", marker.group(1), "image"), "userId"))) {
                throw new Failure(403, "not your image: " + marker.group(1));
            }
        }
        String id = "post" + System.nanoTime();
        rows("articles").asList().add(0, object("id", id, "clipId", clipId, "title", required(r, "title"),
                "text", text, "imageId", optional(r, "imageId"), "userId", uid));
        return object("code", 0, "message", id);
    }

    /** Stores my voice comment on an article (a reply when commentId is given), with its text or its length. */
    private JsonElement audioComment(Request r) {
        String name = str(me(r), "name");
        String articleId = str(find("articles", "id", required(r, "articleId"), "article"), "id");
        String parentId = optional(r, "commentId") == null ? null : str(find("comments", "id", r.get("commentId"), "comment"), "id");
        String audio = Optional.ofNullable(r.get("audio")).orElseThrow(() -> new Failure(400, "missing parameter: audio"));
        int duration = integer(r, "duration", null);
        JsonObject comment = object("id", "cm" + System.nanoTime(), "articleId", parentId == null ? articleId : null,
                "parentId", parentId, "name", name, "text", optional(r, "text") != null ? r.get("text") : "[voice " + duration + "s]",
                "duration", duration, "commentType", integer(r, "commentType", 0), "audioSize", Base64.getDecoder().decode(audio).length);
        rows("comments").add(comment);
        return pick(comment, "id", "name", "text");
    }

    /** Deletes an article I posted. */
    private JsonElement destroyContrib(Request r) {
        JsonObject article = find("articles", "id", required(r, "contribId"), "contribution");
        if (!str(me(r), "userId").equals(str(article, "userId"))) {
            return object("code", 1, "message", "not your contribution");
        }
        rows("articles").remove(article);
        return object("code", 0, "message", "deleted");
    }

    /** The signed-in user grabs the article's packet, once. */
    private JsonElement grab(Request r) {
        String uid = str(me(r), "userId");
        String articleId = str(find("articles", "id", required(r, "articleId"), "article"), "id");
        if (!where("grabs", g -> articleId.equals(str(g, "articleId")) && uid.equals(str(g, "userId"))).isEmpty()) {
            return object("code", 1, "message", "Already grabbed");
        }
        rows("grabs").add(object("articleId", articleId, "userId", uid));
        return object("code", 0, "message", "Packet grabbed");
    }

    /** A page of the comments whose key is the id of a known parent (an article or a comment). */
    private JsonElement comments(Request r, String key, String parent, int size) {
        String id = required(r, parent + "Id");
        find(parent + "s", "id", id, parent);
        return page(where("comments", c -> id.equals(str(c, key))), r.get("next"), size, "id", "name", "text");
    }

    /** A page of the users that rows of table link to the id given as key. */
    private JsonElement users(Request r, String table, String key) {
        String id = required(r, key);
        return page(where(table, row -> id.equals(str(row, key))).stream()
                .map(row -> find("users", "userId", str(row, "userId"))).filter(Objects::nonNull).toList(),
                r.get("cursor"), PAGE, "userId", "name");
    }

    private JsonElement tabloidHistory(Request r) {
        List<JsonObject> list = where("tabloids", t -> true);
        Collections.reverse(list);
        return page(list, r.get("next"), integer(r, "count", PAGE), "id", "title");
    }

    /** The products of one of my shop's items, pinned ones first, with their images' addresses on this server. */
    private JsonElement shopProducts(Request r) {
        String itemId = required(r, "itemId");
        myItem(r, itemId);
        List<JsonObject> list = where("shopProducts", p -> itemId.equals(str(p, "itemId")));
        list.sort(Comparator.comparing((JsonObject p) -> !p.get("productPin").getAsBoolean()));
        JsonArray answer = new JsonArray();
        for (JsonObject product : list) {
            JsonObject copy = without(product, "clips");
            copy.addProperty("images", "http://127.0.0.1:" + http.getAddress().getPort() + "/" + str(product, "images"));
            answer.add(copy);
        }
        return answer;
    }

    /** Sets flag of my products (productId, or the list productIds) to the boolean param. */
    private JsonElement setProducts(Request r, String flag, String param) {
        boolean value = Boolean.parseBoolean(required(r, param));
        String ids = optional(r, "productIds") != null ? r.get("productIds") : required(r, "productId");
        for (String id : ids.split(",")) {
            myProduct(r, id).addProperty(flag, value);
        }
        return object("code", 0, "message", flag + " " + value);
    }

    private JsonElement applyClips(Request r) {
        JsonArray tags = new JsonArray();
        for (String tag : required(r, "tags").split(",")) {
            tags.add(str(find("shopClips", "id", tag, "clip"), "id"));
        }
        for (String id : required(r, "productIds").split(",")) {
            myProduct(r, id).add("clips", tags.deepCopy());
        }
        return object("code", 0, "message", "clips applied");
    }

    /** Stores the text as a row of table about one of my shop's orders, by me. */
    private JsonElement orderPost(Request r, String table) {
        rows(table).add(object("id", table + (rows(table).size() + 1), "orderId", myOrder(r),
                "userId", str(me(r), "userId"), "text", required(r, "text"), "createTime", System.currentTimeMillis()));
        return object("code", 0, "message", "stored");
    }

    private JsonObject myItem(Request r, String itemId) {
        JsonObject item = find("shopOrders", "id", itemId, "item");
        if (!str(me(r), "userId").equals(str(item, "userId"))) {
            throw new Failure(403, "not your item: " + itemId);
        }
        return item;
    }

    private JsonObject myProduct(Request r, String productId) {
        JsonObject product = find("shopProducts", "id", productId, "product");
        myItem(r, str(product, "itemId"));
        return product;
    }

    /** The orderId parameter, when it names an order of my shop's items. */
    private String myOrder(Request r) {
        return str(myItem(r, str(find("shopOrders", "orderId", required(r, "orderId"), "order"), "id")), "orderId");
    }

    // The service account

    private static JsonObject body(Request r) {
        try {
            return JsonParser.parseString(required(r, "data")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Failure(400, "bad data");
        }
    }

    /** Copies the keys' values from data into row; a required one that is blank is a 400. */
    private static JsonObject fill(JsonObject row, JsonObject data, boolean required, String... keys) {
        for (String key : keys) {
            if (required && lower(str(data, key)).isBlank()) {
                throw new Failure(400, "missing " + key);
            }
            row.add(key, data.get(key));
        }
        return row;
    }

    private static JsonObject setAddress(JsonObject address, JsonObject data) {
        return fill(fill(address, data, true, "fullname", "shipping_telephone", "address"), data, false, "zone", "city", "region");
    }

    /** The action's answer when it was done, else a 409 with the refusal. */
    private static JsonObject done(boolean done, String refusal) {
        return Optional.of(object("code", 0, "message", "done")).filter(o -> done).orElseThrow(() -> new Failure(409, refusal));
    }

    /**
     * Whether the signed-in user has not marked the product in table (favoured, liked); add true
     * marks it and add false unmarks it.
     */
    private boolean mark(Request r, String table, Boolean add) {
        String productId = required(r, "productId");
        if (!Boolean.FALSE.equals(add)) {
            find("spProducts", "id", productId, "product");
        }
        List<JsonObject> marks = where(table, m -> m.equals(object("userId", me(r).get("userId"), "productId", productId)));
        if (Boolean.TRUE.equals(add) && marks.isEmpty()) {
            rows(table).add(object("userId", me(r).get("userId"), "productId", productId));
        } else if (Boolean.FALSE.equals(add)) {
            marks.forEach(rows(table)::remove);
        }
        return marks.isEmpty();
    }

    /** The rows of table whose owner (userId or providerId) is the signed-in user or their provider. */
    private List<JsonObject> mine(Request r, String table, String owner) {
        String me = owner.equals("userId") ? str(me(r), "userId") : myProviderId(r);
        return where(table, row -> me.equals(str(row, owner)));
    }

    private String newId(String table, String prefix) {
        int n = rows(table).size() + 1;
        while (rows(table).toString().contains("\"" + prefix + n + "\"")) {
            n++;
        }
        return prefix + n;
    }

    private String myProviderId(Request r) {
        return str(find("spAccounts", "userId", str(me(r), "userId"), "provider of user"), "providerId");
    }

    private JsonObject product(Request r) {
        return mine(r, "spProducts", "providerId").stream().filter(p -> str(p, "id").equals(r.get("productId"))).findFirst()
                .orElseThrow(() -> new Failure(404, "unknown product: " + r.get("productId")));
    }

    private JsonObject address(Request r, String addressId) {
        return mine(r, "addresses", "userId").stream().filter(a -> addressId.equals(str(a, "address_id"))).findFirst()
                .orElseThrow(() -> new Failure(404, "unknown address: " + addressId));
    }

    /** The order (orderId) that the signed-in user placed (owner userId) or their provider received (providerId). */
    private JsonObject order(Request r, String owner) {
        return mine(r, "spOrders", owner).stream().filter(o -> str(o, "id").equals(r.get("orderId"))).findFirst()
                .orElseThrow(() -> new Failure(404, "unknown order: " + r.get("orderId")));
    }

    /** Moves a new order (status 1) to status; false when it is no longer new. */
    private static boolean newOrder(JsonObject order, int status) {
        boolean isNew = order.get("status").getAsInt() == 1;
        order.addProperty("status", isNew ? status : order.get("status").getAsInt());
        return isNew;
    }

    /** Sets the order's count and, from the posted remark, its field remarkField. */
    private static boolean set(JsonObject order, Request r, String remarkField) {
        JsonObject data = body(r);
        if (data.has("count") && data.get("count").getAsInt() < 1) {
            throw new Failure(400, "count must be at least 1");
        }
        order.add("count", data.has("count") ? data.get("count") : order.get("count"));
        order.add(remarkField, data.has("remark") ? data.get("remark") : order.get(remarkField));
        return true;
    }

    private JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        view.add("productName", Optional.ofNullable(find("spProducts", "id", str(order, "productId"))).map(p -> p.get("name"))
                .orElse(null));
        view.add("buyerName", find("users", "userId", str(order, "userId")).get("name"));
        return view;
    }

    /** A page of the orders, newest first. */
    private JsonObject orders(List<JsonObject> list, Request r) {
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return pages(list.stream().map(this::orderView).toList(), r, ORDER);
    }

    private JsonElement createOrder(Request r, JsonObject data) {
        JsonObject product = find("spProducts", "id", Optional.ofNullable(str(data, "productId")).orElse(""), "product");
        JsonObject address = address(r, Optional.ofNullable(str(data, "addressId")).orElse(""));
        JsonObject order = object("id", newId("spOrders", "sv"), "userId", me(r).get("userId"), "productId", product.get("id"),
                "providerId", product.get("providerId"), "count", 1, "status", 1, "address", str(address, "fullname") + ", "
                + str(address, "shipping_telephone") + ", " + str(address, "address"), "createTime",
                LocalDateTime.now().toString().replace('T', ' ').substring(0, 16));
        set(order, r, "remark");
        rows("spOrders").add(order);
        return object("code", 0, "data", orderView(order));
    }

    // Helpers

    /** The object with the given id in the array field of some row of table, or a 404. */
    private JsonObject nested(String table, String field, String id, String what) {
        return where(table, row -> row.has(field)).stream().flatMap(row -> row.getAsJsonArray(field).asList().stream())
                .map(JsonElement::getAsJsonObject).filter(o -> id.equals(str(o, "id"))).findFirst()
                .orElseThrow(() -> new Failure(404, "unknown " + what + ": " + id));
    }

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

    /** Sorted by the field the sort parameter names (numbers by value), descending with order 1. */
    private static List<JsonObject> sorted(List<JsonObject> list, Request r) {
        String sort = optional(r, "sort");
        if (sort != null) {
            Comparator<JsonObject> by = Comparator.comparing((JsonObject row) -> lower(str(row, sort)));
            if (list.stream().allMatch(row -> row.has(sort) && str(row, sort).matches("-?[0-9.]+"))) {
                by = Comparator.comparingDouble(row -> Double.parseDouble(str(row, sort)));
            }
            list.sort(integer(r, "order", 0) == 1 ? by.reversed() : by);
        }
        return list;
    }

    /** Page number page (from 0) of count rows, but at most PAGE, with whether more pages follow. */
    private static JsonObject pages(List<JsonObject> list, Request r, String... keys) {
        int page = integer(r, "page", 0);
        int size = Math.min(integer(r, "count", PAGE), PAGE);
        if (page < 0 || size < 1) {
            throw new Failure(400, "bad parameter: page or count");
        }
        int start = Math.min(page * size, list.size());
        int end = Math.min(start + size, list.size());
        return object("data", project(list.subList(start, end), keys),
                "page", object("cur_page", page, "more", end < list.size()));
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

    public synchronized JsonArray rows(String table) {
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
