/*
 * Builds the square screen into host and wires its parts. The constructor inflates the layout,
 * adds the header with the banner and district menu, and attaches the card adapter and the scroll,
 * pull, click and layout listeners. It then starts the resource load and the first refresh. Paging
 * state lives in next and loading: refresh and the pull listener reload from the first page, while
 * the adapter's load-more and preload callbacks both enter loadMore, which starts a request only
 * when none runs and a cursor exists. Each feed response clears loading, closes the refresh header
 * and hands its items to the adapter.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.SquareFeed;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.AppResourceLoader;
import com.dormevio.zhiyue.android.view.badge.UserMessageBadgeUpdater;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.widget.CardBannerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The square's home inside its section: the feed of cards from the server under a header with the
 * app's picture, the banner and the search field; over it a title bar that turns opaque as the
 * header scrolls away and crossfades to a search bar. Pulling refreshes the feed and the startup's
 * counts, which show the grab button and the user's message badges. The header's district menu
 * opens the app's clips and shows their badges.
 */
public class NavigationController {
    /**
     * Duration of both halves of a crossfade.
     */
    private static final long CROSSFADE_MILLIS = 300;

    final ZhiyueApplication application;
    final Activity activity;
    final View mainLayout;
    /**
     * Same object as adapter, exposed under its scroll-listener type.
     */
    final AbsListView.OnScrollListener scrollListener;
    final Header header;
    /** Whether the default title (not the search bar) shows in the title bar. */
    boolean defaultTitleShown = true;
    private final ClipNavigator navigator;
    private final LoadMoreListView listView;
    private final NavigationCardAdapter adapter;
    private final CardBannerView banner;
    private final DistrictMenuAdapter menu;
    /**
     * Cursor of the next page from the last response; null means no page follows, and loadMore
     * refuses.
     */
    private String next;
    /**
     * True from the start of load until its callback runs; loadMore refuses while it is set.
     */
    private boolean loading;

    /** The list's header. */
    static final class Header {
        private final View view;

        Header(View view) {
            this.view = view;
        }

        View getView() {
            return view;
        }
    }

    public NavigationController(Activity activity, ViewGroup host, ClipNavigator navigator) {
        this.activity = activity;
        this.application = (ZhiyueApplication) activity.getApplication();
        this.navigator = navigator;
        mainLayout = LayoutInflater.from(activity).inflate(R.layout.square_home, host, false);
        // The host's earlier children are removed, so the square layout is its only content.
        host.removeAllViews();
        host.addView(mainLayout);
        listView = (LoadMoreListView) findViewById(R.id.square_list);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.square_header,
                listView.getRefreshableView(), false);
        // Added before the adapter is set, as older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        header = new Header(headerView);
        banner = (CardBannerView) headerView.findViewById(R.id.square_banner);
        banner.setListener(new BannerCardClickListener(this));
        List<ClipMeta> clips = application.getAppData().getAppClips();
        menu = new DistrictMenuAdapter(activity, (GridView) headerView.findViewById(R.id.district_menu), navigator,
                clips == null ? new ArrayList<ClipMeta>() : clips);
        menu.loadBadges();
        // loadMore serves as both the footer's load-more and the scroll preload. Its guard on
        // loading and next keeps repeated preload calls from starting parallel page loads.
        adapter = new NavigationCardAdapter(this, activity, listView, findViewById(R.id.square_progress),
                this::loadMore, this::loadMore);
        scrollListener = adapter;
        listView.setAdapter(adapter);

        View titleBar = findViewById(R.id.square_title_bar);
        // mutate keeps the alpha change from reaching other views that share this drawable.
        Drawable titleBackground = titleBar.getBackground().mutate();
        titleBackground.setAlpha(13);
        listView.setOnScrollListener(new HeaderScrollListener(this, listView, titleBar, titleBackground,
                findViewById(R.id.square_sticky_title), findViewById(R.id.square_headline)));
        listView.setOnPullEventListener(new PullRefreshStateListener(this, titleBar, titleBackground));
        // A pull passes false, so only the first refresh at the end of the constructor fetches the
        // startup's fields.
        listView.setOnRefreshListener(list -> refresh(false));
        findViewById(R.id.square_action).setOnClickListener(new ActionButtonClickListener(this));
        findViewById(R.id.square_action_second).setOnClickListener(new SecondActionButtonClickListener(this));
        findViewById(R.id.square_action_third).setOnClickListener(new ThirdActionButtonClickListener(this));
        findViewById(R.id.square_search_bar).setOnClickListener(new SquareSearchOpenListener(this));
        findViewById(R.id.square_search_field).setOnClickListener(new SquareSearchOpenAltListener(this));
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GrabButtonLayoutListener(this));
        new AppResourceLoader(application.getZhiyueModel(), application.getAppId(), new ResourceLoadCallback(this))
                .execute();
        refresh(true);
    }

    public Activity getActivity() {
        return activity;
    }

    public View getContentView() {
        return mainLayout;
    }

    View findViewById(int id) {
        return mainLayout.findViewById(id);
    }

    /** Reloads the district menu's badges. */
    public void loadBadges() {
        menu.loadBadges();
    }

    /** The title bar's action: a new post. */
    void onActionClick() {
        navigator.openPost();
    }

    /**
     * Reloads the feed from its first page, and the startup's fields when fetchStartup (else only
     * the new-items count); a layout pass then shows what the counts allow.
     */
    void refresh(boolean fetchStartup) {
        new AppStartupQueryTask(this, fetchStartup).setCallback(new ApiTask.ApiCallback<AppStartup>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, AppStartup startup, int flags) {
                // The layout pass runs on failure too. The user badges change only when the
                // response holds user counts, and then also as the notification count.
                mainLayout.requestLayout();
                if (startup != null && startup.getCounts() != null && startup.getCounts().getUser() != null) {
                    UserMessageBadgeUpdater.update(activity, startup.getCounts().getUser(), true);
                }
            }
        }).execute();
        // The feed reload starts without waiting for the startup task and ignores the loading
        // flag, so it also runs while a page is loading.
        load(null);
    }

    /** Loads the next page; false when none follows or a page is loading. */
    boolean loadMore() {
        // Returning false tells LoadMoreListView not to mark itself loading.
        if (loading || next == null) {
            return false;
        }
        load(next);
        return true;
    }

    private void load(final String cursor) {
        // Set before the request so that a preload during it is refused.
        loading = true;
        new ApiTask<SquareFeed>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = application.getZhiyueModel().getSquareFeed(application.getAppId(), cursor);
            }
        }.setCallback(new ApiTask.ApiCallback<SquareFeed>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, SquareFeed feed, int flags) {
                loading = false;
                // Runs on every outcome, so a pull's header closes even on failure.
                listView.finishRefresh();
                if (feed == null) {
                    ToastUtils.showToast(activity, activity.getString(R.string.action_fail));
                    // On failure the shown items stay (append) and next is kept. The footer is
                    // then armed again for a retry when a cursor exists, or shows empty or
                    // complete otherwise.
                    adapter.setItems(Collections.emptyList(), true, next != null);
                    return;
                }
                if (cursor == null) {
                    // The banner is taken only from a first-page response.
                    banner.setCards(feed.getBanner());
                }
                // A null next ends paging; the adapter then shows the complete or empty footer.
                next = feed.getNext();
                // A first page (null cursor) replaces the list; later pages append.
                adapter.setItems(feed.getItems(), cursor != null, next != null);
            }
        }).execute();
    }

    /** Fades view from fromAlpha to toAlpha and other from otherFrom to otherTo; at the end one of them shows. */
    void crossfade(View view, float fromAlpha, float toAlpha, View other, float otherFrom, float otherTo) {
        Animation fade = new AlphaAnimation(fromAlpha, toAlpha);
        fade.setDuration(CROSSFADE_MILLIS);
        // Only the first animation has a listener, so the end state is settled when view's fade
        // ends.
        fade.setAnimationListener(new CrossfadeAnimationListener(this, fromAlpha, toAlpha, view, other));
        Animation otherFade = new AlphaAnimation(otherFrom, otherTo);
        otherFade.setDuration(CROSSFADE_MILLIS);
        // Both start together and last CROSSFADE_MILLIS.
        view.startAnimation(fade);
        other.startAnimation(otherFade);
    }

    /** Shows the header's picture only when the app's resources have one. */
    void applyResource(AppResource resource) {
        // A null resource or a blank splash hides the picture with GONE, so the header shrinks.
        boolean shown = resource != null && StringUtils.isNotBlank(resource.getSplash());
        header.getView().findViewById(R.id.square_header_image).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Loads the app's picture into the header. */
    void showResource(AppResource resource) {
        // Same condition as applyResource, so nothing loads into a hidden picture.
        if (resource != null && StringUtils.isNotBlank(resource.getSplash())) {
            Glide.with(activity).load(resource.getSplash())
                    .into((ImageView) header.getView().findViewById(R.id.square_header_image));
        }
    }
}
