/*
 * Builds every provider, cache and manager the app reads data through once, in its constructor,
 * all over the same SystemManagers. It hands them out through getters, so the whole app works on
 * the same instances. It also offers direct calls that go to ZhiyueApi.getInstance() and turn the
 * JSON answer into model objects with JsonHelper. The article screens get background queries that
 * report to a callback. Drafts are kept as JSON files under the app's files directory.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.api.model.meta.DataMessage;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.api.model.meta.SquareFeed;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.provider.AppClipApi;
import com.dormevio.zhiyue.android.api.provider.AppResourceProvider;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.ClipCacheHolder;
import com.dormevio.zhiyue.android.api.provider.ContentManager;
import com.dormevio.zhiyue.android.api.provider.CssFileManager;
import com.dormevio.zhiyue.android.api.provider.MessageApi;
import com.dormevio.zhiyue.android.api.provider.MixFeedCache;
import com.dormevio.zhiyue.android.api.provider.MpMessageApi;
import com.dormevio.zhiyue.android.api.provider.PersonalMessageApi;
import com.dormevio.zhiyue.android.api.provider.PortalRegionCache;
import com.dormevio.zhiyue.android.api.provider.SetCache;
import com.dormevio.zhiyue.android.api.provider.SpProvider;
import com.dormevio.zhiyue.android.api.provider.StreetProvider;
import com.dormevio.zhiyue.android.api.provider.UserActivitiesCache;
import com.dormevio.zhiyue.android.api.provider.UserExtensionProvider;
import com.dormevio.zhiyue.android.api.provider.UserFeedsProvider;
import com.dormevio.zhiyue.android.api.provider.UserFollowProvider;
import com.dormevio.zhiyue.android.api.provider.UserInfoProvider;
import com.dormevio.zhiyue.android.api.provider.UserLikesProvider;
import com.dormevio.zhiyue.android.model.manager.AgreeUsersManager;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.model.manager.ClipManager;
import com.dormevio.zhiyue.android.model.manager.ServiceAccountManager;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager;
import com.dormevio.zhiyue.android.model.manager.SpItemManagers;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondGoods;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StreamUtils;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;
import com.dormevio.zhiyue.android.view.task.ApiTask.ApiCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

/**
 * The app's data model: creates the providers of the app's data and offers them to the rest of
 * the app.
 */
public class ZhiyueModel {
    /**
     * The one SystemManagers passed to every provider built here and used to place the draft
     * files.
     */
    private final SystemManagers systemManagers;
    private final AppClipApi appClipApi;
    private final ClipCacheHolder clipCacheHolder;
    private final ContentManager contentManager;
    private final CssFileManager cssFileManager;
    private final MessageApi messageApi;
    private final MpMessageApi mpMessageApi;
    private final PersonalMessageApi personalMessageApi;
    private final MixFeedCache mixFeedCache;
    private final PortalRegionCache portalRegionCache;
    private final SetCache setCache;
    private final SpProvider spProvider;
    private final StreetProvider streetProvider;
    private final UserActivitiesCache userActivitiesCache;
    private final UserExtensionProvider userExtensionProvider;
    private final UserFeedsProvider userFeedsProvider;
    private final UserFollowProvider userFollowProvider;
    private final UserInfoProvider userInfoProvider;
    private final UserLikesProvider userLikesProvider;
    private final UserManager userManager;
    /**
     * Field initializers run before the constructor body, so these managers already exist when the
     * constructor builds clipManager from appCountsManager.
     */
    private final AppClipManager appClipManager = new AppClipManager();
    private final AppCountsManager appCountsManager = new AppCountsManager();
    /**
     * ZhiyueApi.getInstance() is called while the model is being built, so the API singleton must
     * be usable before any ZhiyueModel is created.
     */
    private final SpItemManagers spItemManagers = new SpItemManagers(ZhiyueApi.getInstance());
    private final ServiceProviderManager serviceProviderManager = new ServiceProviderManager();
    private final ServiceAccountManager serviceAccountManager = new ServiceAccountManager();
    private final ClipManager clipManager;
    private final AgreeUsersManager agreeUsersManager = new AgreeUsersManager();
    private final AppPortalItemsNewManager appPortalItemsNewManager = new AppPortalItemsNewManager();

    public ZhiyueModel(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        // Each provider gets its own instance over the same SystemManagers; the order matters only
        // for the last two lines.
        appClipApi = new AppClipApi(systemManagers);
        clipCacheHolder = new ClipCacheHolder(systemManagers);
        contentManager = new ContentManager(systemManagers);
        cssFileManager = new CssFileManager(systemManagers);
        messageApi = new MessageApi(systemManagers);
        mpMessageApi = new MpMessageApi(systemManagers);
        personalMessageApi = new PersonalMessageApi(systemManagers);
        mixFeedCache = new MixFeedCache(systemManagers);
        portalRegionCache = new PortalRegionCache(systemManagers);
        setCache = new SetCache(systemManagers);
        spProvider = new SpProvider(systemManagers);
        streetProvider = new StreetProvider(systemManagers);
        userActivitiesCache = new UserActivitiesCache(systemManagers);
        userExtensionProvider = new UserExtensionProvider(systemManagers);
        userFeedsProvider = new UserFeedsProvider(systemManagers);
        userFollowProvider = new UserFollowProvider(systemManagers);
        userInfoProvider = new UserInfoProvider(systemManagers);
        userLikesProvider = new UserLikesProvider(systemManagers);
        // userManager wraps userInfoProvider, so it must come after it; getUser, getUserId and
        // isUserAnonymous all read through it.
        userManager = new UserManager(userInfoProvider);
        // clipManager needs both userManager and appCountsManager, so it is built last.
        clipManager = new ClipManager(userManager, appCountsManager);
    }

    /**
     * The getters return the instances built at construction, never new ones, so any state held in
     * them is shared by every caller.
     */
    public SystemManagers getSystemManagers() {
        return systemManagers;
    }

    public AppClipApi getAppClipApi() {
        return appClipApi;
    }

    public ClipCacheHolder getClipCacheHolder() {
        return clipCacheHolder;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public CssFileManager getCssFileManager() {
        return cssFileManager;
    }

    public MessageApi getMessageApi() {
        return messageApi;
    }

    public MpMessageApi getMpMessageApi() {
        return mpMessageApi;
    }

    public PersonalMessageApi getPersonalMessageApi() {
        return personalMessageApi;
    }

    public MixFeedCache getMixFeedCache() {
        return mixFeedCache;
    }

    public PortalRegionCache getPortalRegionCache() {
        return portalRegionCache;
    }

    public SetCache getSetCache() {
        return setCache;
    }

    public SpProvider getSpProvider() {
        return spProvider;
    }

    public StreetProvider getStreetProvider() {
        return streetProvider;
    }

    public UserActivitiesCache getUserActivitiesCache() {
        return userActivitiesCache;
    }

    public UserExtensionProvider getUserExtensionProvider() {
        return userExtensionProvider;
    }

    public UserFeedsProvider getUserFeedsProvider() {
        return userFeedsProvider;
    }

    public UserFollowProvider getUserFollowProvider() {
        return userFollowProvider;
    }

    public UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public UserLikesProvider getUserLikesProvider() {
        return userLikesProvider;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public AppClipManager getAppClipManager() {
        return appClipManager;
    }

    public AppCountsManager getAppCountsManager() {
        return appCountsManager;
    }

    public SpItemManagers getSpItemManagers() {
        return spItemManagers;
    }

    public ServiceProviderManager getServiceProviderManager() {
        return serviceProviderManager;
    }

    public ServiceAccountManager getServiceAccountManager() {
        return serviceAccountManager;
    }

    /** The app's clips, as the clip manager holds them. */
    public ClipMetaList getAppClips() {
        return appClipManager.getAppClips();
    }

    public ClipManager getClipManager() {
        return clipManager;
    }

    public AgreeUsersManager getAgreeUsersManager() {
        return agreeUsersManager;
    }

    public AppVersion appVerion() throws HttpException, ApiException {
        // Asks the server on every call; nothing is cached here.
        return ZhiyueApi.getInstance().getAppVersion();
    }

    /** The server sends the article as it is, whatever noNeedToTransform and from say. */
    public String getArticleDetailJSONFromId(String articleId, boolean noNeedToTransform, int from)
            throws HttpException, ApiException {
        // The first argument tells the server which kind of id follows; the item-id variant below
        // passes "itemId" instead.
        return ZhiyueApi.getInstance().requestArticle("articleId", articleId);
    }

    public String getArticleDetailJSONFromItemId(String itemId, boolean noNeedToTransform, int from)
            throws HttpException, ApiException {
        // As with the article-id lookup, noNeedToTransform and from are not sent.
        return ZhiyueApi.getInstance().requestArticle("itemId", itemId);
    }

    public String getArticleGrabJSONFromId(String articleId) throws HttpException, ApiException {
        return ZhiyueApi.getInstance().requestArticleGrab(articleId);
    }

    // The article screens' queries: each runs in the background and hands its answer to callback.

    public void queryActionMessage(String optionId, ApiCallback<ActionMessage> callback) {
        // Each query builds a new task that holds this model, and the callback is set before
        // execute, so the answer always has a receiver.
        new ActionMessageQueryTask(this, optionId).setCallback(callback).execute();
    }

    public void queryArticleComments(String articleId, String next, String creatorUserId,
            ApiCallback<ArticleComments> callback) {
        new ArticleCommentsQueryTask(this, articleId, next, creatorUserId).setCallback(callback).execute();
    }

    public void queryCommentReplies(String commentId, String next, ApiCallback<ArticleComments> callback) {
        new CommentsQueryTask(this, commentId, next).setCallback(callback).execute();
    }

    public void queryTabloidHistory(String next, ApiCallback<TabloidHistoryBvo> callback) {
        new TabloidHistoryQueryTask(this, next).setCallback(callback).execute();
    }

    public void queryTabloid(String tabloidId, ApiCallback<TabloidBean> callback) {
        new TabloidQueryTask(this, tabloidId).setCallback(callback).execute();
    }

    public AppPortalItemsNewManager getAppPortalItemsNewManager() {
        return appPortalItemsNewManager;
    }

    /**
     * Asks the server for the startup's fields (names separated by ';'); the counts among them go
     * to the counts manager.
     */
    public AppStartup appStartup(String fields, boolean launch, String source, String extras)
            throws HttpException, DataParserException {
        // The startup is parsed once. When it carries counts, they are saved for the current user
        // id, which is null when nobody is signed in.
        AppStartup startup = JsonHelper.fromJson(ZhiyueApi.getInstance().appStartup(fields, launch, source, extras),
                AppStartup.class);
        if (startup.getCounts() != null) {
            appCountsManager.setAppCounts(getUserId(), startup.getCounts());
        }
        return startup;
    }

    /** A page of the square's feed, from the cursor next (null for the first). */
    public SquareFeed getSquareFeed(String appId, String next) throws HttpException, DataParserException {
        return JsonHelper.fromJson(ZhiyueApi.getInstance().requestSquareFeed(appId, next), SquareFeed.class);
    }

    /** The cards of the other articles of an article's clip. */
    public List<CardMetaAtom> getRelatedArticles(String articleId) throws HttpException, DataParserException {
        // Parsed as a JSON array, with each element a card.
        return JsonHelper.fromJsonList(ZhiyueApi.getInstance().requestRelatedArticles(articleId), CardMetaAtom.class);
    }

    public SocialShare getSocialShare(String appId) throws HttpException, DataParserException {
        // The share settings of appId, parsed directly from the server's answer with no caching.
        return JsonHelper.fromJson(ZhiyueApi.getInstance().requestSocialShare(appId), SocialShare.class);
    }

    /**
     * The resources (splash image) of the app appId, as the policy finds them; null when none.
     */
    public AppResource loadAppResource(FetchPolicy policy, String appId)
            throws HttpException, IOException, DataParserException {
        // A new provider is built on each call from appId and the shared SystemManagers; the cast
        // relies on its fetch returning an AppResource or null.
        return (AppResource) new AppResourceProvider(systemManagers, appId).fetch(policy);
    }

    /**
     * The signed-in user, or null.
     */
    public VoUserMe getUser() {
        // Read through userManager on each call, so it follows sign-in and sign-out without this
        // model keeping a copy.
        return userManager.getUser();
    }

    /**
     * The signed-in user's id, or null.
     */
    public String getUserId() {
        VoUserMe user = getUser();
        return user == null ? null : user.getUserId();
    }

    /**
     * True when no user is signed in or the signed-in user is anonymous.
     */
    public boolean isUserAnonymous() {
        VoUserMe user = getUser();
        // Anonymous means the user's flag equals 1; any other value counts as a signed-in account.
        return user == null || user.getAnonymous() == 1;
    }

    /**
     * The portal's regions, nearest to lbs ("longitude,latitude") first; all in the server's
     * order when lbs is blank.
     */
    public PortalRegions getPortalRegions(String lbs) throws HttpException, DataParserException {
        return JsonHelper.fromJson(ZhiyueApi.getInstance().loadPortalRegions(lbs), PortalRegions.class);
    }

    /**
     * The page of second-hand goods clip clipId from offset on, narrowed to word when it is given.
     */
    public SecondGoods getSecondGoods(String clipId, String word, int offset) throws HttpException, DataParserException {
        // offset is sent as given, so the caller computes it from the pages it has already shown.
        return JsonHelper.fromJson(ZhiyueApi.getInstance().loadSecondGoods(clipId, word, offset), SecondGoods.class);
    }

    /**
     * The keywords searched most in app appId, in clip clipId when it is given.
     */
    public List<String> getHotKeywords(String appId, String clipId) throws HttpException, DataParserException {
        // Parsed as a plain JSON array of strings.
        return JsonHelper.fromJsonList(ZhiyueApi.getInstance().getHotKeywords(appId, clipId), String.class);
    }

    /**
     * Commits the device's push token of a channel (type "1" Baidu, "2" Xiaomi, "3" Huawei, null
     * Getui) to the server.
     */
    public ActionMessage commitToken(String token, String type) throws HttpException, DataParserException {
        return JsonHelper.fromJson(ZhiyueApi.getInstance().commitToken(token, type), ActionMessage.class);
    }

    /** Reports a fault of the kind error, with its source and content, to the server. */
    public ActionMessage reportError(String source, String content, String error) throws HttpException, DataParserException {
        // The answer is parsed into an ActionMessage; nothing is kept locally.
        return JsonHelper.fromJson(ZhiyueApi.getInstance().reportError(source, content, error), ActionMessage.class);
    }

    /** A new IM token of the signed-in user, which the server now holds for the user, as data. */
    public DataMessage reNewUserImToken() throws HttpException, DataParserException {
        return JsonHelper.fromJson(ZhiyueApi.getInstance().reNewUserImToken(), DataMessage.class);
    }

    /** Reports that userId started a private chat with targetId, from the article pid of type. */
    public ActionMessage addTalkPost(String userId, String targetId, String pid, String type)
            throws HttpException, DataParserException {
        // Only reports the start of the chat; the server's answer is parsed as an ActionMessage.
        return JsonHelper.fromJson(ZhiyueApi.getInstance().addTalkPost(userId, targetId, pid, type), ActionMessage.class);
    }

    /**
     * Counts a search for keyword towards the app's hot keywords.
     */
    public void recordSearch(String appId, String keyword) throws HttpException {
        // Nothing is read back; only a failed request is reported, as an HttpException.
        ZhiyueApi.getInstance().recordSearch(appId, keyword);
    }

    // Drafts and what they post

    /** The stored drafts of a type, as storeDraft last wrote them. */
    public List<Draft> getDraftHistory(DraftType type) {
        // A missing file means there are no drafts yet and gives an empty list.
        File file = draftFile(type);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                // Reads the whole file as UTF-8 and parses each entry into the type's own draft
                // class. The result is copied into an ArrayList so callers can add and remove
                // items before passing the list back to storeDraft.
                return new ArrayList<Draft>(JsonHelper.fromJsonList(StreamUtils.readString(in, "UTF-8"), type.draftClass));
            } catch (IOException | DataParserException e) {
                // Read and parse errors are only logged, and the caller gets an empty list, the
                // same as when there are no drafts.
                Log.error("ZhiyueModel", "drafts not read", e);
            }
        }
        return new ArrayList<Draft>();
    }

    public void storeDraft(List<Draft> drafts, DraftType type) {
        // Writes the whole list and replaces the file, so callers must pass every draft they want
        // to keep, not just the new one.
        try (OutputStream out = new FileOutputStream(draftFile(type))) {
            out.write(JsonHelper.toJson(drafts).getBytes("UTF-8"));
        } catch (IOException | DataSerializeException e) {
            // Failures are logged, not thrown, so the caller is never told that the drafts were
            // not saved.
            Log.error("ZhiyueModel", "drafts not stored", e);
        }
    }

    private File draftFile(DraftType type) {
        // One file per draft type, in the app's files directory rather than the cache, so clearing
        // the cache leaves drafts alone; a type whose name() is X uses drafts-X.json.
        return new File(systemManagers.getContext().getFilesDir(), "drafts-" + type.name() + ".json");
    }

    /** The answer's message is the stored image's id. */
    public ActionMessage uploadImage(File image) throws HttpException, DataParserException {
        // The whole image is read into memory first; a failed read comes out of readFile as an
        // HttpException.
        return ZhiyueApi.getInstance().uploadImage(readFile(image.getPath()));
    }

    public ActionMessage postArticle(String imageId, String text, String clipId, String title, String note, String loc,
            String target, String tagId, String entry) throws HttpException, DataParserException {
        return ZhiyueApi.getInstance().postArticle(imageId, text, clipId, title, note, loc, target, tagId, entry);
    }

    /** Posts the recorded file as a voice comment on the article (a reply when commentId is given). */
    public ArticleComment uploadAudio(String audioFile, int commentType, int duration, String articleId,
            String commentId, String postText) throws HttpException, DataParserException {
        // The recording is read fully into memory, then sent with its comment type, its duration
        // and the article or comment it answers.
        return ZhiyueApi.getInstance().uploadAudio(readFile(audioFile), commentType, duration, articleId, commentId,
                postText);
    }

    /** Deletes one of the signed-in user's contributions (articles they posted). */
    public ActionMessage destoryContrib(String contribId) throws HttpException, DataParserException {
        return ZhiyueApi.getInstance().destroyContrib(contribId);
    }

    private static byte[] readFile(String path) throws HttpException {
        try (InputStream in = new FileInputStream(path)) {
            // Reads every byte; try-with-resources closes the stream even when reading fails.
            return StreamUtils.readBytes(in);
        } catch (IOException e) {
            // The IOException becomes an HttpException carrying the path, so upload callers handle
            // local read failures and network failures through one exception type.
            throw new HttpException("not read: " + path, e);
        }
    }
}
