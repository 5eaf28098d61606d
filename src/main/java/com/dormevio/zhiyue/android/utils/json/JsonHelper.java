/*
 * Wraps one shared Gson instance. toJson and the private parse turn Gson's runtime failures into
 * the app's checked DataSerializeException and DataParserException. Every instance method is a
 * one-line mapping of a server answer onto a model class, or onto a typed list, set or map,
 * through fromJson, fromJsonList or parse. The instance methods hold no state, so one helper can
 * serve any number of calls.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.model.meta.sp.SpCats;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the app's JSON (with Gson). The static methods map any type; an instance is
 * the API client's parser, with a method per answer of the server.
 */
public class JsonHelper {
    /**
     * A Gson object keeps no per-call state, so this single instance is shared by all calls and
     * threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) throws DataSerializeException {
        // Any RuntimeException from Gson, not only its own exception types, is rewrapped with its
        // message, so callers catch a single checked type.
        try {
            return GSON.toJson(value);
        } catch (RuntimeException e) {
            throw new DataSerializeException("toJson " + e.getMessage(), e);
        }
    }

    private static <T> T parse(String json, Type type) throws DataParserException {
        // Only JsonParseException, which covers Gson's syntax and type-mismatch errors, is
        // rewrapped; other runtime exceptions pass through unchanged.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new DataParserException("fromJson " + e.getMessage(), e);
        }
    }

    /**
     * Returns null for blank text.
     */
    public static <T> T fromJson(String json, Class<T> type) throws DataParserException {
        // Delegates to parse with the Class as the Type; Gson also gives null for null input.
        return parse(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) throws DataParserException {
        // A bare Class would lose the element type to erasure, and Gson would fill the list with
        // generic maps. getParameterized builds List<type>, so each element becomes an instance of
        // type: an array of two objects read with AppInfo.class gives two AppInfo objects.
        return parse(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public List<AppInfo> parseAppInfoList(String json) throws DataParserException {
        // Maps a JSON array of app records; blank text gives null, not an empty list.
        return fromJsonList(json, AppInfo.class);
    }

    public PortalApps parsePortalApps(String json) throws DataParserException {
        // Object answers map straight onto their class. Gson fills fields by name, ignores unknown
        // keys and leaves untouched the fields the JSON lacks.
        return fromJson(json, PortalApps.class);
    }

    public BookmarkApps parseBookmarkApps(String json) throws DataParserException {
        return fromJson(json, BookmarkApps.class);
    }

    public List<AppInfo> parsePortalAll(String json) throws DataParserException {
        // The whole-portal answer has the same shape as an app list, so it reuses that mapping.
        return parseAppInfoList(json);
    }

    public List<ClipMeta> parseClipMetas(String json) throws DataParserException {
        // Clips arrive as a top-level array, hence the list mapping rather than a wrapper class.
        return fromJsonList(json, ClipMeta.class);
    }

    public CommentMessageListBvo parseCommentMessageList(String json) throws DataParserException {
        return fromJson(json, CommentMessageListBvo.class);
    }

    public Message2MeListBvo parseMessage2MeList(String json) throws DataParserException {
        return fromJson(json, Message2MeListBvo.class);
    }

    public Messages parseMessages(String json) throws DataParserException {
        return fromJson(json, Messages.class);
    }

    public Contact parseContact(String json) throws DataParserException {
        return fromJson(json, Contact.class);
    }

    public VoUserMe parseUserMe(String json) throws DataParserException {
        return fromJson(json, VoUserMe.class);
    }

    public VoUserFeeds parseUserFeeds(String json) throws DataParserException {
        return fromJson(json, VoUserFeeds.class);
    }

    public CouponItemMetas parseCouponItemMetas(String json) throws DataParserException {
        return fromJson(json, CouponItemMetas.class);
    }

    public OrderItemMetas parseOrderItemMetas(String json) throws DataParserException {
        return fromJson(json, OrderItemMetas.class);
    }

    public UserFollowMetaList parseUserFollowMetaList(String json) throws DataParserException {
        return fromJson(json, UserFollowMetaList.class);
    }

    /** The count of a {"count": n} answer. */
    public int parseCount(String json) throws DataParserException {
        // Parses into Gson's generic tree rather than a model class, then reads the member as an
        // int: {"count": 12} gives 12.
        return fromJson(json, JsonObject.class).get("count").getAsInt();
    }

    public ActionMessage parseActionMessage(String json) throws DataParserException {
        return fromJson(json, ActionMessage.class);
    }

    public VoArticleDetail parseArticleDetail(String json) throws DataParserException {
        // Like the other parsers, this throws DataParserException for malformed text instead of
        // returning a partial object.
        return fromJson(json, VoArticleDetail.class);
    }

    public GrabActionMessage parseGrabActionMessage(String json) throws DataParserException {
        return fromJson(json, GrabActionMessage.class);
    }

    public TabloidArticleBean parseTabloidArticle(String json) throws DataParserException {
        return fromJson(json, TabloidArticleBean.class);
    }

    public AppResource parseAppResource(String json) throws DataParserException {
        return fromJson(json, AppResource.class);
    }

    public ClipItemPage parseClipItemPage(String json) throws DataParserException {
        return fromJson(json, ClipItemPage.class);
    }

    public List<AppPayItem> parsePayItems(String json) throws DataParserException {
        // Pay items, and the score rules below, are likewise top-level arrays.
        return fromJsonList(json, AppPayItem.class);
    }

    public List<ScoreRuleItem> parseScoreRules(String json) throws DataParserException {
        return fromJsonList(json, ScoreRuleItem.class);
    }

    public ChattingTasksWithDiscover parseChattingTasks(String json) throws DataParserException {
        return fromJson(json, ChattingTasksWithDiscover.class);
    }

    public MpMessageListBvo parseMpMessageList(String json) throws DataParserException {
        return fromJson(json, MpMessageListBvo.class);
    }

    public MpMessageBvo parseMpMessage(String json) throws DataParserException {
        return fromJson(json, MpMessageBvo.class);
    }

    public HashSet<String> parseStringSet(String json) throws DataParserException {
        // The anonymous TypeToken subclass records HashSet<String>, so Gson builds that concrete
        // set rather than a list. Repeated strings in the JSON array collapse to one entry.
        return parse(json, new TypeToken<HashSet<String>>() {
        }.getType());
    }

    public SpCats parseSpCats(String json) throws DataParserException {
        return fromJson(json, SpCats.class);
    }

    public SpItemList parseSpItemList(String json) throws DataParserException {
        return fromJson(json, SpItemList.class);
    }

    public Map<String, String> parseSpStatusMap(String json) throws DataParserException {
        // Uses the same technique for a string-to-string object: {"12":"open"} maps key 12 to
        // open.
        return parse(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public StreetMeta parseStreetMeta(String json) throws DataParserException {
        // As with the others, a blank answer gives null here rather than an empty object.
        return fromJson(json, StreetMeta.class);
    }
}
