/*
 * Wraps the app's server behind a single instance that init creates and getInstance returns. Every
 * public method builds name/value pairs and passes them to call. call encodes the pairs, opens an
 * HttpURLConnection with 10-second timeouts, adds the stored user token, and returns the status
 * with the body text. request turns an error status into an HttpException. act and login instead
 * read an error body as an action message. getMeta, post and getList pass the text to JsonHelper.
 * Cached clip and service-point lists go through ClipItemsProvider and SpProvider instead of
 * straight to the network.
 */
package com.dormevio.zhiyue.android.api;

import android.util.Base64;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiWriteException;
import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.error.HttpApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.api.provider.ClipItemsProvider;
import com.dormevio.zhiyue.android.api.provider.SpProvider;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AccountMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressAreaMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanFavorMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanLikeMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProviderCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.PostReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ThemeApp;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.ProductListClipsMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StreamUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

/**
 * The client of the app's server. Each call is one HTTP request to the base URL that the app's
 * configuration gives; answers are JSON, which getParser() turns into the app's data classes.
 * The signed-in user's token, kept in the user settings, goes with every request.
 */
public class ZhiyueApi {
    /**
     * Null until init runs; getInstance returns whatever init set last.
     */
    private static ZhiyueApi instance;

    private final String baseUrl;
    private final UserSettings settings;
    /**
     * One helper per client, used for action messages, counts and order items; other parsing goes
     * through JsonHelper's static methods.
     */
    private final JsonHelper parser = new JsonHelper();
    /**
     * Owns the stored service-point lists and liked states that the fetch and save methods below
     * delegate to.
     */
    private final SpProvider spProvider;
    /**
     * Kept so that a new ClipItemsProvider can be built on each fetch.
     */
    private final SystemManagers systemManagers;

    private ZhiyueApi(String baseUrl, SystemManagers systemManagers) {
        this.baseUrl = baseUrl;
        this.systemManagers = systemManagers;
        // Captured once, so setToken and call write and read the same settings store.
        this.settings = systemManagers.getSettings();
        this.spProvider = new SpProvider(systemManagers);
    }

    /**
     * Creates the client that getInstance() hands out from now on.
     */
    public static ZhiyueApi init(String baseUrl, SystemManagers systemManagers) {
        // Each call builds a new client and replaces the previous one. Code still holding an older
        // reference keeps that client's base URL.
        instance = new ZhiyueApi(baseUrl, systemManagers);
        return instance;
    }

    public static ZhiyueApi getInstance() {
        return instance;
    }

    public JsonHelper getParser() {
        return parser;
    }

    /**
     * Sets the token of the signed-in user; null signs out.
     */
    public void setToken(String token) {
        // Writes straight to the settings. The next call reads the new token, while a request
        // already sending keeps the token it read.
        settings.setUserToken(token);
    }

    /**
     * A server's answer: its HTTP status and its text.
     */
    public static class Response {
        /**
         * The raw HTTP status. request, act, login and requestMe all treat anything below 400 as
         * success.
         */
        final int code;
        final String content;

        Response(int code, String content) {
            this.code = code;
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Joins the pairs as name=value separated by '&'. Only values are URL-encoded; names go in as
     * given. Example: {"q", "a b", "next", null, "n", 3} gives "q=a+b&n=3".
     */
    private static String encode(Object[] params) {
        StringBuilder query = new StringBuilder();
        // The condition i + 1 < length stops at the last complete pair, so a trailing name with no
        // value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value skips the whole pair, which is how optional parameters are left out.
            if (params[i + 1] == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch only turns a checked
                // exception into an unchecked one.
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    /**
     * Sends a request; params are name, value pairs (null values are left out), sent in the
     * query of a GET and as the form of a POST.
     */
    private Response call(String method, String path, Object... params) throws HttpException {
        String query = encode(params);
        boolean post = "POST".equals(method);
        HttpURLConnection connection = null;
        try {
            // For a GET the query follows '?' and only when it is non-empty; a POST URL has no
            // query. path is appended directly, so baseUrl must end with a slash.
            URL url = new URL(baseUrl + path + (!post && query.length() > 0 ? "?" + query : ""));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            // Both timeouts are 10000 ms. A slow connect or read raises an IOException, which is
            // rethrown below as an HttpException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String token = settings.getUserToken();
            // When no token is stored, the request goes out without an X-Token header.
            if (token != null) {
                connection.setRequestProperty("X-Token", token);
            }
            if (post) {
                // The body is the same encoded pairs, written as UTF-8. try-with-resources closes
                // the stream before the status is read.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For statuses of 400 and above the body comes on the error stream. getErrorStream can
            // return null, which becomes an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String content = in == null ? "" : StreamUtils.readString(in, "UTF-8");
            StreamUtils.closeQuietly(in);
            return new Response(code, content);
        } catch (IOException e) {
            // Any I/O failure, including a malformed URL or a timeout, becomes an HttpException
            // whose message names the method and the path.
            throw new HttpException(method + " " + path + ": " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                // Runs on both success and failure, so no connection is left open.
                connection.disconnect();
            }
        }
    }

    /**
     * Sends a request and returns the answer's text; an error status is an HttpException that
     * carries the server's message.
     */
    private String request(String method, String path, Object... params) throws HttpException {
        Response response = call(method, path, params);
        // Example: status 404 with body "not found" becomes an HttpException with the message "404
        // not found".
        if (response.code >= 400) {
            throw new HttpException(response.code + " " + response.content);
        }
        return response.content;
    }

    private String get(String path, Object... params) throws HttpException {
        return request("GET", path, params);
    }

    // App and portal catalogue

    public String searchApp(String query, String loginer) throws HttpException, UnsupportedEncodingException {
        return get("apps/search", "q", query, "loginer", loginer);
    }

    public String loadPortalApps(String areaId, String loginer) throws HttpException {
        return get("portal/apps", "areaId", areaId, "loginer", loginer);
    }

    public String loadPortalAll() throws HttpException {
        // A GET with no parameters, so the URL has no query.
        return get("portal/all");
    }

    /** The portal's regions, nearest to lbs ("longitude,latitude") first when it is given. */
    public String loadPortalRegions(String lbs) throws HttpException {
        return get("portal/regions", "lbs", lbs);
    }

    // The app

    public String requestAppResource(String appId) throws HttpException {
        return get("app/resource", "appId", appId);
    }

    public AppVersion getAppVersion() throws HttpException, ApiException {
        // A status error throws from get before any parsing; only a success body reaches fromJson.
        return JsonHelper.fromJson(get("app/version"), AppVersion.class);
    }

    /** The startup's fields (names separated by ';') for the app's start from source. */
    public String appStartup(String fields, boolean launch, String source, String extras) throws HttpException {
        // The boolean launch is sent as "true" or "false" through String.valueOf, and a null
        // extras is left out.
        return get("app/startup", "fields", fields, "launch", launch, "source", source, "extras", extras);
    }

    public String requestPortalItemsNew(String appId) throws HttpException {
        return get("portal/items-new", "appId", appId);
    }

    public String requestSocialShare(String appId) throws HttpException {
        return get("app/share", "appId", appId);
    }

    // The square: feed, search and articles

    public String requestSquareFeed(String appId, String next) throws HttpException {
        return get("square/feed", "appId", appId, "next", next);
    }

    /** The address of the page that shows what a search finds. */
    public String getSearchPageUrl(String appId, String keyword) {
        // Only builds an address; nothing is sent. It uses the same encoding as call, so a null
        // keyword leaves q out.
        return baseUrl + "search?" + encode(new Object[] {"appId", appId, "q", keyword});
    }

    public String requestRelatedArticles(String articleId) throws HttpException {
        return get("article/related", "id", articleId);
    }

    // Clips, content and messages

    public String requestClipList() throws HttpException {
        return get("clips");
    }

    public String getPayItems() throws HttpException {
        return get("ext/pay-items");
    }

    public String getScoreRules() throws HttpException {
        return get("ext/score-rules");
    }

    public String getMessages(String type, String category, String tag) throws HttpException {
        return get("messages", "type", type, "category", category, "tag", tag);
    }

    public String getCommentMessages(String next, String total) throws HttpException {
        return get("personal/comments", "next", next, "total", total);
    }

    public String getMessage2Me(String next, String total) throws HttpException {
        return get("personal/messages", "next", next, "total", total);
    }

    public String getMpMessageList(String categoryId, String parameter, int total, String dataId) throws HttpException {
        // total is an int and so is always sent, while the String parameters are dropped when
        // null.
        return get("mp/messages", "categoryId", categoryId, "parameter", parameter, "total", total, "dataId", dataId);
    }

    public String searchMpMessage(String text, String next, String mpId) throws HttpException {
        return get("mp/search", "text", text, "next", next, "mpId", mpId);
    }

    /**
     * Sends a text to a service account and returns its answer.
     */
    public String getMpMessage(String content, int total, String next, String userId) throws HttpException {
        // Unlike the other message calls this is a POST, so the text travels in the form body.
        return request("POST", "mp/message", "content", content, "total", total, "next", next, "userId", userId);
    }

    public String sendSticker(String next, String userId, Sticker sticker) throws HttpException {
        try {
            // The sticker goes as JSON text in one form field. A serialisation failure is rethrown
            // as an HttpException, so callers handle only one failure type.
            return request("POST", "mp/sticker", "next", next, "userId", userId, "sticker", JsonHelper.toJson(sticker));
        } catch (DataSerializeException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    // Clip feeds

    public String requestClipItems(String clipId, String type, String tags, String next) throws HttpException {
        return get("clip/items", "clipId", clipId, "type", type, "tags", tags, "next", next);
    }

    public String fetchClipItems(FetchPolicy policy, String userId, String clipId, String type, String tags,
            String next) throws HttpException, IOException, DataParserException {
        // A new provider is built for each call and policy is passed through to its fetch. The
        // cast expects the fetch to return the page as a String.
        return (String) new ClipItemsProvider(systemManagers, userId, clipId, type, tags, next).fetch(policy);
    }

    public void removeStoredClip(String userId, String clipId, String articleId, String tagInfoId) throws IOException {
        // Removes from the same store that fetchClipItems reads, using the same user and clip as
        // the key.
        ClipItemsProvider.remove(systemManagers, userId, clipId, articleId, tagInfoId);
    }

    // Articles, comments and tabloids

    /** key is "articleId" or "itemId". */
    public String requestArticle(String key, String id) throws HttpException {
        // key becomes the parameter name, so requestArticle("itemId", "7") sends itemId=7.
        return get("article", key, id);
    }

    public String requestArticleGrab(String articleId) throws HttpException {
        return request("POST", "article/grab", "articleId", articleId);
    }

    public String requestTabloidArticle(String articleId) throws HttpException {
        return get("tabloid/article", "articleId", articleId);
    }

    public ActionMessage getActionMessage(String optionId) throws HttpException, ApiException {
        // The instance parser reads the action message rather than mapping into a class.
        return parser.parseActionMessage(get("article/option", "optionId", optionId));
    }

    public ArticleComments getArticleComments(String articleId, String next) throws HttpException, ApiException {
        return JsonHelper.fromJson(get("article/comments", "articleId", articleId, "next", next), ArticleComments.class);
    }

    public ArticleComments getCommentReplies(String commentId, String next, String count)
            throws HttpException, ApiException {
        return JsonHelper.fromJson(get("comment/replies", "commentId", commentId, "next", next, "count", count),
                ArticleComments.class);
    }

    // Posts: images, articles, voice comments, and deleting a contribution

    /** Sends an image; the answer's message is its id. */
    public ActionMessage uploadImage(byte[] image) throws HttpException, DataParserException {
        // The image bytes go as Base64 text without line breaks inside the form. Base64 is about
        // four thirds of the raw size, so large images make large bodies.
        return parser.parseActionMessage(request("POST", "image/upload", "image", Base64.encodeToString(image, Base64.NO_WRAP)));
    }

    /** The answer's message is the new article's id. */
    public ActionMessage postArticle(String imageId, String text, String clipId, String title, String note, String loc,
            String target, String tagId, String entry) throws HttpException, DataParserException {
        return parser.parseActionMessage(request("POST", "article/post", "imageId", imageId, "text", text,
                "clipId", clipId, "title", title, "note", note, "loc", loc, "target", target, "tagId", tagId, "entry", entry));
    }

    public ArticleComment uploadAudio(byte[] audio, int commentType, int duration, String articleId, String commentId,
            String text) throws HttpException, DataParserException {
        // The audio is encoded like uploadImage. The ints commentType and duration are always
        // sent, and the answer is mapped to the new ArticleComment.
        return JsonHelper.fromJson(request("POST", "comment/audio", "audio", Base64.encodeToString(audio, Base64.NO_WRAP),
                "commentType", commentType, "duration", duration, "articleId", articleId, "commentId", commentId,
                "text", text), ArticleComment.class);
    }

    public ActionMessage destroyContrib(String contribId) throws HttpException, DataParserException {
        return parser.parseActionMessage(request("POST", "contrib/destroy", "contribId", contribId));
    }

    /** cursor "0" is the first page. */
    public AgreeUsersMeta getAgreeUsers(String articleId, String cursor, String loginUserId)
            throws HttpException, ApiException {
        return JsonHelper.fromJson(get("article/agrees", "articleId", articleId, "cursor", cursor), AgreeUsersMeta.class);
    }

    public AgreeUsersMeta getSubjectJoinUsers(String subjectId, String cursor, String loginUserId)
            throws HttpException, ApiException {
        return JsonHelper.fromJson(get("subject/joins", "subjectId", subjectId, "cursor", cursor), AgreeUsersMeta.class);
    }

    public TabloidBean getTabloid(String tabloidId) throws HttpException, ApiException {
        return JsonHelper.fromJson(get("tabloid", "tabloidId", tabloidId), TabloidBean.class);
    }

    public TabloidHistoryBvo getTabloidHistory(String next, String count) throws HttpException, ApiException {
        return JsonHelper.fromJson(get("tabloid/history", "next", next, "count", count), TabloidHistoryBvo.class);
    }

    // Second-hand goods and search

    public String loadSecondGoods(String clipId, String word, int offset) throws HttpException {
        // offset is an int and so is always sent; a null word is left out.
        return get("second/goods", "clipId", clipId, "word", word, "offset", offset);
    }

    public String getHotKeywords(String appId, String clipId) throws HttpException {
        return get("search/hot", "appId", appId, "clipId", clipId);
    }

    public String recordSearch(String appId, String keyword) throws HttpException {
        return request("POST", "search/record", "appId", appId, "keyword", keyword);
    }

    // Pushes

    public String commitToken(String token, String type) throws HttpException {
        // Both values go in the POST body, and the answer text is returned unparsed.
        return request("POST", "push/token", "token", token, "type", type);
    }

    public String reportError(String source, String content, String error) throws HttpException {
        return request("POST", "push/report", "source", source, "content", content, "error", error);
    }

    public String reNewUserImToken() throws HttpException {
        // A POST with an empty body; only the X-Token header, when stored, goes with it.
        return request("POST", "user/im-token");
    }

    public String addTalkPost(String userId, String targetId, String pid, String type) throws HttpException {
        return request("POST", "talk/post", "userId", userId, "targetId", targetId, "pid", pid, "type", type);
    }

    // Service points (sp)

    public String loadSpCats() throws HttpException {
        return get("sp/cats");
    }

    public String loadSpItems(String catId, String next, String extra) throws HttpException {
        return get("sp/items", "catId", catId, "next", next, "extra", extra);
    }

    public String loadSpLikedItems(String next, String extra) throws HttpException {
        return get("sp/liked", "next", next, "extra", extra);
    }

    public String loadSpLikedStatus(List<String> ids) throws HttpException {
        // The ids are joined with commas into one value. A null list leaves the parameter out,
        // while an empty list sends "ids=" with an empty value.
        return get("sp/liked-status", "ids", ids == null ? null : String.join(",", ids));
    }

    public SpItemList fetchItems(FetchPolicy policy, FetchState state, String catId, String next)
            throws HttpApiException, DataParserException, HttpException, IOException {
        // Delegates to SpProvider, which decides from policy and state whether its store or the
        // server answers.
        return spProvider.getSpItemList(policy, state, catId, next);
    }

    public Map<String, String> fetchStatusMap(FetchPolicy policy, String catId, List<String> ids)
            throws HttpApiException, DataParserException, HttpException, IOException {
        return spProvider.getSpStatus(policy, catId, ids);
    }

    public void saveItems(String catId, SpItemList list) throws ApiWriteException, IOException {
        try {
            // Serialisation errors are rewrapped as ApiWriteException so that write failures share
            // one type; an IOException passes through unchanged.
            spProvider.saveSpItemList(catId, list);
        } catch (DataSerializeException e) {
            throw new ApiWriteException(e.getMessage(), e);
        }
    }

    public void saveStatusMap(String catId, Map<String, String> statusMap) throws ApiWriteException, IOException {
        try {
            spProvider.saveLikedStatus(catId, statusMap);
        } catch (DataSerializeException e) {
            throw new ApiWriteException(e.getMessage(), e);
        }
    }

    public List<String> getExpiredCatIds() {
        // Reads back the list that saveExpiredCatIds stored through the same provider.
        return spProvider.loadStringList();
    }

    public void saveExpiredCatIds(List<String> catIds) {
        spProvider.saveStringList(catIds);
    }

    // Service providers: the theme's categories, providers, their products and reviews

    private <T> T getMeta(Class<T> type, String path, Object... params) throws HttpException, ApiException {
        // The shared path for read-only service calls: a GET whose body JsonHelper maps into type.
        return JsonHelper.fromJson(get(path, params), type);
    }

    public ThemeApp getTheme(String themeId) throws HttpException, ApiException {
        return getMeta(ThemeApp.class, "sp/theme", "themeId", themeId);
    }

    /**
     * Counts a call to the provider; the answer is an action message whose message is the
     * provider's new call count.
     */
    public String addProviderCalls(String providerId, String appId) throws HttpException {
        return request("POST", "sp/provider/calls", "providerId", providerId, "appId", appId);
    }

    public ProductMetas listRecommendedProducts(String themeId, String productNum, String userId) throws HttpException, ApiException {
        // productNum is sent under the name "num".
        return getMeta(ProductMetas.class, "sp/products/recommended", "themeId", themeId, "num", productNum, "userId", userId);
    }

    public ServiceCategoryMetas listCategories(String themeId, int level, String parent) throws HttpException, ApiException {
        // level is always sent; parent is left out when null.
        return getMeta(ServiceCategoryMetas.class, "sp/categories", "themeId", themeId, "level", level, "parent", parent);
    }

    public ServiceCategoryRespMeta getCategory(String categoryId) throws HttpException, ApiException {
        return getMeta(ServiceCategoryRespMeta.class, "sp/category", "categoryId", categoryId);
    }

    public ProviderRespMeta getProvider(String providerId, String userId) throws HttpException, ApiException {
        return getMeta(ProviderRespMeta.class, "sp/provider", "providerId", providerId, "userId", userId);
    }

    public ServiceCategoryMetas listProviderCategories(String providerId, String num) throws HttpException, ApiException {
        return getMeta(ServiceCategoryMetas.class, "sp/provider/categories", "providerId", providerId, "num", num);
    }

    public ProductMetas listProviderProducts(String providerId, String keyword, int page, int count, String sort, int order) throws HttpException, ApiException {
        // Passes type as null so it is left out of the query, and reorders keyword, order and sort
        // to match listProducts' parameters.
        return listProducts(providerId, null, page, count, keyword, order, sort);
    }

    public ProviderMetas listProviders(String themeId, String categoryId, String filter, int page, int count,
            String region, int sort, String lat, String lng) throws HttpException, ApiException {
        // sort is an int here, while listProducts takes its sort as a String.
        return getMeta(ProviderMetas.class, "sp/providers", "themeId", themeId, "categoryId", categoryId, "filter", filter,
                "page", page, "count", count, "region", region, "sort", sort, "lat", lat, "lng", lng);
    }

    public ProductRespMeta getProduct(String productId, String userId) throws HttpException, ApiException {
        return getMeta(ProductRespMeta.class, "sp/product", "productId", productId, "userId", userId);
    }

    public ProductMetas listProducts(String providerId, String type, int page, int count, String keyword, int order, String sort) throws HttpException, ApiException {
        return getMeta(ProductMetas.class, "sp/products", "providerId", providerId, "type", type, "page", page,
                "count", count, "keyword", keyword, "order", order, "sort", sort);
    }

    public ReviewMetas listProductReviews(String productId, int page, int count, String keyword, int order, String sort) throws HttpException, ApiException {
        // userId is null, so the reviews are not narrowed to one user.
        return listReviews(productId, null, page, count, keyword, order, sort);
    }

    public ReviewMetas listReviews(String productId, String userId, int page, int count, String keyword, int order, String sort) throws HttpException, ApiException {
        return getMeta(ReviewMetas.class, "sp/reviews", "productId", productId, "userId", userId, "page", page,
                "count", count, "keyword", keyword, "order", order, "sort", sort);
    }

    // The signed-in user's service account: favourites, likes, orders, the provider with its
    // categories and products, reviews, shipping addresses and the country's areas

    /**
     * Posts to an account action; data, when given, goes as its JSON. An error answer is an
     * action message with the error status as its code and the server's message.
     */
    private ActionMessage act(String path, Object data, Object... params) throws HttpException, ApiException {
        // Two slots are added after params for the data pair. When data is null the value slot
        // stays null and encode drops the pair. Example: act("svc/favor", null, "productId", "p1")
        // sends only productId=p1.
        Object[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "data";
        all[params.length + 1] = data == null ? null : JsonHelper.toJson(data);
        Response response = call("POST", path, all);
        // The body is parsed before the status is checked, so the server's message is available on
        // errors too.
        ActionMessage answer = parser.parseActionMessage(response.content);
        // No exception is thrown for an error status. Example: status 403 with message "denied"
        // returns an ActionMessage with code 403 and message "denied", and below 400 the parsed
        // answer is returned as it is.
        return response.code < 400 ? answer : new ActionMessage(response.code, answer.getMessage());
    }

    private <T> T post(Class<T> type, String path, Object data) throws HttpException, ApiException {
        // Unlike act, an error status throws an HttpException from request instead of returning a
        // message.
        return JsonHelper.fromJson(request("POST", path, "data", JsonHelper.toJson(data)), type);
    }

    public CanFavorMeta productsCanFavor(String productId) throws HttpException, ApiException {
        return getMeta(CanFavorMeta.class, "svc/favor/can", "productId", productId);
    }

    public ActionMessage productsDoFavor(String productId) throws HttpException, ApiException {
        return act("svc/favor", null, "productId", productId);
    }

    public ActionMessage productsUndoFavor(String productId) throws HttpException, ApiException {
        return act("svc/unfavor", null, "productId", productId);
    }

    public ActionMessage accountFavorsInvalid() throws HttpException, ApiException {
        // The only extra pair is data, which is null and dropped, so the POST body is empty.
        return act("svc/favors/invalid", null);
    }

    public ProductMetas listFavors(int page, int count) throws HttpException, ApiException {
        return getMeta(ProductMetas.class, "svc/favors", "page", page, "count", count);
    }

    public CanLikeMeta productsCanLike(String productId) throws HttpException, ApiException {
        return getMeta(CanLikeMeta.class, "svc/like/can", "productId", productId);
    }

    public ActionMessage productsDoLike(String productId) throws HttpException, ApiException {
        return act("svc/like", null, "productId", productId);
    }

    public CreateOrderRespMeta createServiceOrder(CreateOrderMeta order) throws HttpException, ApiException {
        // The order goes as JSON in the data field, and the answer is mapped to
        // CreateOrderRespMeta.
        return post(CreateOrderRespMeta.class, "svc/order/create", order);
    }

    public ActionMessage cancelServiceOrder(String orderId) throws HttpException, ApiException {
        return act("svc/order/cancel", null, "orderId", orderId);
    }

    public OrderDetailMeta getOrder(String orderId) throws HttpException, ApiException {
        return getMeta(OrderDetailMeta.class, "svc/order", "orderId", orderId);
    }

    public ActionMessage modifyOrder(String orderId, OrderModifyMeta changes) throws HttpException, ApiException {
        // The changes go as JSON in data, next to orderId in its own field.
        return act("svc/order/modify", changes, "orderId", orderId);
    }

    /** The orders the signed-in user placed, with the provider and in the status ("0": any). */
    public OrderDetailMetas listOrders(String providerId, int page, int count, String status) throws HttpException, ApiException {
        return getMeta(OrderDetailMetas.class, "svc/orders", "providerId", providerId, "page", page, "count", count,
                "status", status);
    }

    /** The orders the signed-in user's provider received, placed from start to end (days). */
    public OrderDetailMetas listInOrders(String start, String end, int page, int count) throws HttpException, ApiException {
        return getMeta(OrderDetailMetas.class, "svc/in-orders", "start", start, "end", end, "page", page, "count", count);
    }

    public OrderDetailMeta getInOrder(String orderId) throws HttpException, ApiException {
        return getMeta(OrderDetailMeta.class, "svc/in-order", "orderId", orderId);
    }

    public ActionMessage modifyInOrder(String orderId, OrderModifyMeta changes) throws HttpException, ApiException {
        return act("svc/in-order/modify", changes, "orderId", orderId);
    }

    public ActionMessage acceptInOrder(String orderId, String remark) throws HttpException, ApiException {
        return act("svc/in-order/accept", null, "orderId", orderId, "remark", remark);
    }

    public AccountMeta getAccount() throws HttpException, ApiException {
        return getMeta(AccountMeta.class, "svc/account");
    }

    public ProviderRespMeta getProvider(String providerId) throws HttpException, ApiException {
        // The same call as the two-argument getProvider, with userId left out of the query.
        return getProvider(providerId, null);
    }

    public ActionMessage modifyProvider(Object changes) throws HttpException, ApiException {
        // changes may be any object; JsonHelper sends it in whatever shape it serialises to.
        return act("svc/provider/modify", changes);
    }

    public ActionMessage updateProvider(ProviderMeta provider) throws HttpException, ApiException {
        return act("svc/provider/update", provider);
    }

    public ActionMessage createProviderCategory(CreateProviderCategoryMeta category) throws HttpException, ApiException {
        return act("svc/category/create", category);
    }

    public ActionMessage deleteProviderCategory(String categoryId) throws HttpException, ApiException {
        return act("svc/category/delete", null, "categoryId", categoryId);
    }

    public CreateProductRespMeta createServiceProduct(ProductMeta product) throws HttpException, ApiException {
        // Like createServiceOrder, an error status throws instead of returning an action message.
        return post(CreateProductRespMeta.class, "svc/product/create", product);
    }

    public ProductRespMeta getProduct(String productId) throws HttpException, ApiException {
        return getProduct(productId, null);
    }

    public ActionMessage modifyServiceProduct(String productId, ProductModifyMeta changes) throws HttpException, ApiException {
        return act("svc/product/modify", changes, "productId", productId);
    }

    public ActionMessage updataServiceProduct(String productId, ProductMeta product) throws HttpException, ApiException {
        // The full product goes as JSON in data, with productId in its own field.
        return act("svc/product/update", product, "productId", productId);
    }

    public ActionMessage deleteServiceProduct(String productId) throws HttpException, ApiException {
        return act("svc/product/delete", null, "productId", productId);
    }

    public ProductMetas listAccountProducts(int page, int count) throws HttpException, ApiException {
        return getMeta(ProductMetas.class, "svc/products", "page", page, "count", count);
    }

    public ActionMessage postReview(PostReviewMeta review) throws HttpException, ApiException {
        return act("svc/review", review);
    }

    public ActionMessage deleteReview(String reviewId) throws HttpException, ApiException {
        return act("svc/review/delete", null, "reviewId", reviewId);
    }

    public ReviewMetas listAccountReviews(int page, int count) throws HttpException, ApiException {
        return getMeta(ReviewMetas.class, "svc/reviews", "page", page, "count", count);
    }

    public AddressDetailMetas listAddress() throws HttpException, ApiException {
        return getMeta(AddressDetailMetas.class, "svc/addresses");
    }

    public ActionMessage createAddress(AddressDetailMeta address) throws HttpException, ApiException {
        // The address goes as JSON in data, with no other fields.
        return act("svc/address/create", address);
    }

    public ActionMessage modifyAddress(AddressDetailMeta address) throws HttpException, ApiException {
        return act("svc/address/modify", address);
    }

    public ActionMessage deleteAddress(String addressId) throws HttpException, ApiException {
        return act("svc/address/delete", null, "addressId", addressId);
    }

    public ActionMessage setDefaultAddress(String addressId) throws HttpException, ApiException {
        return act("svc/address/default", null, "addressId", addressId);
    }

    public AddressAreaMetas listAddressAreas(String countryId) throws HttpException, ApiException {
        // countryId is left out when null.
        return getMeta(AddressAreaMetas.class, "svc/areas", "countryId", countryId);
    }

    // Streets

    public String loadStreet(String id, String key, String startStreetId, String desc, boolean like) throws HttpException {
        // startStreetId is sent under the name "start", and like as "true" or "false".
        return get("street", "id", id, "key", key, "start", startStreetId, "desc", desc, "like", like);
    }

    // The shop: its order items, products, clips, appeals and order comments

    public OrderItemMetas loadShopOrders(String next) throws HttpException, DataParserException {
        // The instance parser, not a static mapping, turns the page into OrderItemMetas.
        return parser.parseOrderItemMetas(get("shop/orders", "next", next));
    }

    /** The list that a GET of path answers, of type's items. */
    public <T> List<T> getList(Class<T> type, String path, Object... params) throws HttpException, DataParserException {
        // type tells JsonHelper what each element of the JSON list becomes.
        return JsonHelper.fromJsonList(get(path, params), type);
    }

    public ProductListClipsMeta loadProductClips(String productId) throws HttpException, DataParserException {
        // Maps the answer to ProductListClipsMeta; an error status throws from get before parsing.
        return JsonHelper.fromJson(get("shop/clips", "productId", productId), ProductListClipsMeta.class);
    }

    /**
     * Posts to the shop's and orders' actions (params as in call) and returns the server's answer.
     */
    public ActionMessage postShopAction(String path, Object... params) throws HttpException, DataParserException {
        // An error status throws an HttpException from request rather than returning a message.
        return parser.parseActionMessage(request("POST", path, params));
    }

    // Users

    /**
     * The signed-in user's profile; ApiException when the server knows no signed-in user.
     */
    public Response requestMe() throws ApiException, HttpException {
        // Uses call instead of request, so an error status fails as an ApiException. Example:
        // status 401 with body "no user" gives the message "401 no user".
        Response response = call("GET", "user/me");
        if (response.code >= 400) {
            throw new ApiException(response.code + " " + response.content);
        }
        // The whole Response is returned, and callers read the body through getContent.
        return response;
    }

    /**
     * Signs in with a phone number and returns the user's token, the message of the server's
     * answer; a phone the server does not know is an ApiException with the server's message.
     */
    public String login(String phone) throws ApiException, HttpException {
        Response response = call("POST", "user/login", "phone", phone);
        // Parsed before the status is checked, so a refused login reports the server's message
        // rather than the raw body.
        ActionMessage answer = parser.parseActionMessage(response.content);
        if (response.code >= 400) {
            throw new ApiException(answer.getMessage());
        }
        return answer.getMessage();
    }

    public String requestUser(String userId) throws HttpException {
        return get("user", "userId", userId);
    }

    public String requestContact() throws HttpException {
        return get("user/contact");
    }

    public String requestCoupons(int status, String userId) throws HttpException {
        // status is an int and so is always sent; userId is left out when null.
        return get("user/coupons", "status", status, "userId", userId);
    }

    public String requestOrders(String userId, String next) throws HttpException {
        return get("user/orders", "userId", userId, "next", next);
    }

    /** The number of new orders that the signed-in user's shop received. */
    public int requestShopOrderCount() throws HttpException, DataParserException {
        // parseCount reads the number from the body; a status error throws before it is reached.
        return parser.parseCount(get("shop/orders/count"));
    }

    /** The number of new items in the clip. */
    public int requestClipBadge(String clipId) throws HttpException, DataParserException {
        // Same parsing as requestShopOrderCount, for a single clip.
        return parser.parseCount(get("clip/badge", "clipId", clipId));
    }

    public String requestUserFeeds(String feedId, boolean all) throws HttpException {
        // all is sent as "true" or "false".
        return get("user/feeds", "feedId", feedId, "all", all);
    }

    public String requestUserFollowList(String uid, String relation, String filter, int page) throws HttpException {
        return get("user/follows", "uid", uid, "relation", relation, "filter", filter, "page", page);
    }

    public ActionMessage followUser(String userId, String targetId) throws ApiException, HttpException {
        // A POST whose answer the instance parser reads as an action message; an error status
        // throws from request.
        return parser.parseActionMessage(request("POST", "user/follow", "userId", userId, "targetId", targetId));
    }

    public ActionMessage unfollowUser(String userId, String targetId) throws ApiException, HttpException {
        return parser.parseActionMessage(request("POST", "user/unfollow", "userId", userId, "targetId", targetId));
    }

    /**
     * A page of the items a user liked in a clip, from offset; key and scope narrow it when set.
     */
    public String requestClipItemPage(String clipId, String offset, String key, String scope) throws HttpException {
        return get("user/likes", "clipId", clipId, "offset", offset, "key", key, "scope", scope);
    }

    // The signed-in user's account: bank card, balance and its history, wallet

    public List<BankInfoMeta> loadBanks() throws HttpException, DataParserException {
        // The answer is a JSON list that JsonHelper maps to BankInfoMeta items.
        return JsonHelper.fromJsonList(get("account/banks"), BankInfoMeta.class);
    }

    public AccountInfoMeta loadAccountInfo() throws HttpException, DataParserException {
        return JsonHelper.fromJson(get("account/info"), AccountInfoMeta.class);
    }

    public AccountInfoMeta bindAccount(String bankId, String name, String account, String certId)
            throws HttpException, DataParserException {
        // The bank account number and the certificate id travel in the POST body, not in the URL.
        return JsonHelper.fromJson(request("POST", "account/bind", "bankId", bankId, "name", name,
                "account", account, "certId", certId), AccountInfoMeta.class);
    }

    public WalletMeta loadWallet() throws HttpException, DataParserException {
        // A GET with no parameters, mapped to WalletMeta.
        return JsonHelper.fromJson(get("account/wallet"), WalletMeta.class);
    }

    public AccountHistory loadAccountHistory(String next) throws HttpException, DataParserException {
        // next is left out when null.
        return JsonHelper.fromJson(get("account/history", "next", next), AccountHistory.class);
    }

    public AccountInfoMeta applyWithdraw(String itemId, float amount, String password)
            throws HttpException, DataParserException {
        // amount goes through String.valueOf, so 12.5f is sent as "12.5". The password travels in
        // the POST body.
        return JsonHelper.fromJson(request("POST", "account/withdraw", "itemId", itemId, "amount", amount,
                "password", password), AccountInfoMeta.class);
    }
}
