/*
 * Every open method starts a screen from the one activity given at construction, either through a
 * target's static start method or through an explicit Intent. Most clip kinds end in openClip,
 * which hands a clip id and name to ClipActivity. Urls go through the private openUrl, which
 * ignores empty urls and logs, rather than failing, when no app can view one. The three-argument
 * openUrl first checks the model's current user, so sign-in or phone binding report back to the
 * activity's onActivityResult with the codes given. The navigation context is held only for the
 * user centre.
 */
package com.dormevio.zhiyue.android.view.navigation.clip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.AboutActivity;
import com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity;
import com.dormevio.zhiyue.android.view.activity.ShareAppHelper;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.activity.clip.ClipActivity;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.common.UserCenterLauncher;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;
import com.dormevio.zhiyue.android.view.activity.setting.FeedbackActivity;
import com.dormevio.zhiyue.android.view.activity.setting.SettingActivity;
import com.dormevio.zhiyue.android.view.activity.vip.FavoritesActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;

/**
 * Opens what a clip leads to outside the sections: a plugin's or QR clip's url, the search, the
 * drafts to post, the orders, sharing the app, a clip's screen, the user's screens (sign-in, user
 * centre, favorites, messages) and the app's (settings, feedback, about). The screens open from
 * the activity given, which gets their results.
 */
public class ClipNavigator {
    /**
     * Log tag used when no app can open a url.
     */
    private static final String TAG = "ClipNavigator";
    /** Sign-in for the user centre: its caller's onActivityResult goes on to the user centre. */
    private static final int LOGIN_FOR_USER_CENTER = 201;
    /** The template of the plugin clips that list second-hand goods. */
    static final String SECOND_HAND = "second_hand";
    /**
     * Every screen starts from this activity, and the screens started with a request code report
     * back to its onActivityResult.
     */
    private final Activity activity;
    /**
     * Null when the one-argument constructor is used; in that case getUserCenterArgs, and so the
     * user centre, gets null.
     */
    private NavigationContext navigationContext;

    public ClipNavigator(Activity activity) {
        this.activity = activity;
    }

    public ClipNavigator(Activity activity, NavigationContext navigationContext,
            int... requestCodes) {
        this(activity);
        this.navigationContext = navigationContext;
    }

    /** What the user centre opens with: where the navigation started. */
    public NavigationContext getUserCenterArgs() {
        return navigationContext;
    }

    /**
     * Opens a plugin clip: the second-hand goods list for its template, else the clip's page.
     */
    public void openPlugin(String url, String id, String name, String template) {
        // The constant is compared first, so a null template falls through to the url instead of
        // throwing.
        if (SECOND_HAND.equals(template)) {
            SecondGoodsListActivity.start(activity, id, name);
            return;
        }
        // Any other template, null included, opens the url; an empty url opens nothing.
        openUrl(url);
    }

    public void openQrScan(String url, String id, String name) {
        // The scanned url opens like any other, through the private openUrl's empty check and
        // catch.
        openUrl(url);
    }

    public void openSearch() {
        SquareSearchActivity.start(activity);
    }

    public void openPost() {
        DraftListActivity.start(activity);
    }

    public void openOrder() {
        OrderListActivity.start(activity);
    }

    /** Shares through the helper; without one, offers the apps that can send the app's name. */
    public void openShare(ShareAppHelper share) {
        // A helper, when given, does all the sharing; the plain-text fallback runs only when share
        // is null.
        if (share != null) {
            share.share();
            return;
        }
        // ACTION_SEND with type text/plain and the app's name as EXTRA_TEXT lets any text-sharing
        // app take it.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        // Wrapping the intent in a chooser with a null title makes the user pick a target each
        // time instead of a default app.
        activity.startActivity(Intent.createChooser(send, null));
    }

    public void openClip(ClipMeta clip, boolean withBack) {
        // Every ClipMeta opens the same way, through its id and name, whatever withBack is.
        openClip(clip.getId(), clip.getName());
    }

    public void openClip(String clipId, String name) {
        // This is the single point where clips reach ClipActivity; the district menu's handlers
        // below all end here or at the favorites.
        ClipActivity.start(activity, clipId, name);
    }

    // The district menu's clips: a feed, contributions, a group and any other clip open the clip's
    // screen, an sp clip the screen of its category, the user's clip the favorites.

    public void openFeed(ClipMeta clip, boolean withBack) {
        openClip(clip, withBack);
    }

    public void openContributions(ClipMeta clip, boolean hasUpdate) {
        openClip(clip, true);
    }

    public void openGroup(ClipMeta clip) {
        openClip(clip, true);
    }

    public void openDefault(ClipMeta clip, boolean withBack) {
        openClip(clip, withBack);
    }

    /**
     * The category id goes where a clip id goes, so ClipActivity opens the category as a clip.
     */
    public void openSp(String categoryId, String name) {
        openClip(categoryId, name);
    }

    public void openUser(ClipMeta clip, boolean withBack) {
        openFavorites();
    }

    public void openShareApp(ShareAppHelper share) {
        openShare(share);
    }

    public void openChatting(Object target) {
        // Opens the chat list through RongCloudWrapper, whatever the target.
        RongCloudWrapper.startChattingList(activity);
    }

    /**
     * Opens a page that needs a user with a phone: sign-in first (loginRequestCode), then the
     * phone binding (bindRequestCode).
     */
    public void openUrl(String url, int bindRequestCode, int loginRequestCode) {
        // The user is read on every call, so a caller that calls again after sign-in or binding
        // sees the new state.
        VoUserMe user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
        // A null user and an anonymous one are treated alike: both must sign in first.
        if (user == null || user.isAnonymous()) {
            VipLoginActivity.start(activity, loginRequestCode);
        } else if (TextUtils.isEmpty(user.getPhone())) {
            VipBindPhoneActivity.start(activity, bindRequestCode, "", "bind");
        } else {
            // Only a signed-in user with a phone reaches the url. For example, a signed-in user
            // without a phone gets the binding screen, and the url does not open on that call.
            openUrl(url);
        }
    }

    public void openLogin() {
        // LOGIN_FOR_USER_CENTER lets the activity tell this sign-in apart from those started by
        // openUrl with the caller's own code.
        VipLoginActivity.start(activity, LOGIN_FOR_USER_CENTER);
    }

    public void openUserCenter(Object target) {
        // Passes the held navigation context, which is null for a navigator built without one.
        UserCenterLauncher.start(activity, "", getUserCenterArgs());
    }

    public void openFavorites() {
        // These app screens start with plain explicit intents and no request code, so they report
        // nothing back.
        activity.startActivity(new Intent(activity, FavoritesActivity.class));
    }

    public void openMessages() {
        activity.startActivity(new Intent(activity, MessageListActivity.class));
    }

    public void openSettings() {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public void openFeedback() {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    public void openAbout() {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    private void openUrl(String url) {
        // A null or empty url opens nothing and raises nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Uri.parse does not validate the url; a url that no installed app can view ends in
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // The error is logged at debug level and swallowed, so the caller sees no failure.
            Log.d(TAG, "no app opens " + url);
        }
    }
}
