/*
 * acceptOpen builds the list and subject header only when suggestion mode is off and an
 * article-type clip exists; otherwise clipItems stays null and show does nothing. show calls load,
 * which runs one fetch at a time and hands the resulting CardLink to showCards. showCards rebuilds
 * the cards and the footer state, then starts the subject-join fetch that showJoins renders.
 * Removing a card edits the stored page and the in-memory link, then re-renders through the same
 * showCards path.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.addRow;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.loginUserId;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.run;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AgreeUsersManager;
import com.dormevio.zhiyue.android.model.manager.ClipItemManagerHandle;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.link.LinkNode;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The section of the app's articles, or of its suggestions in suggestion mode. Outside suggestion
 * mode it shows the feed of the app's article clip, paged by its footer and refreshed by a pull;
 * a card opens its article or is removed from the stored page, and the clip's subject heads it
 * with who joined it. The flags set here (back, menu, embedded) are kept for the section's frame.
 * Its navigator opens the screens of the clips.
 */
public class MainSection extends Section {
    /**
     * Defaults to 0 through the two-argument constructor.
     */
    private final int requestCode;
    private final ClipNavigator navBar;
    private TopBar topBar;
    /**
     * Back and menu default to visible, and embedded defaults to false.
     */
    private boolean backVisible = true;
    private boolean menuVisible = true;
    private boolean embedded;
    /**
     * Can only be switched on, and it must be set before acceptOpen, which reads it once to decide
     * whether to build the list.
     */
    private boolean suggestionMode;
    /**
     * Null until acceptOpen finds the article clip, and it stays null in suggestion mode or when
     * no article clip exists.
     */
    private ClipItemManagerHandle clipItems;
    private LoadMoreListView list;
    private LinearLayout subject;
    /**
     * Data of the current CardLink's nodes in link order; the adapter casts each one to
     * CardMetaAtom.
     */
    private final List<Object> cards = new ArrayList<Object>();
    private final CardAdapter adapter = new CardAdapter();
    /**
     * True from load until showCards; it blocks a second fetch, such as a pull to refresh while
     * one is pending.
     */
    private boolean loading;

    public MainSection(Activity activity, View host, int requestCode) {
        super(activity, host);
        this.requestCode = requestCode;
        this.navBar = new ClipNavigator(activity);
    }

    public MainSection(Activity activity, View host) {
        this(activity, host, 0);
    }

    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setSuggestionMode() {
        this.suggestionMode = true;
    }

    @Override
    public boolean acceptOpen(Bundle savedInstanceState, Object flag) {
        // The base open runs first, its result is ignored, and this section always accepts the
        // open.
        super.acceptOpen(savedInstanceState, flag);
        String clipId = suggestionMode ? null : articleClipId();
        if (clipId != null) {
            clipItems = model().getClipManager().getClipItemManager(clipId);
            list = new LoadMoreListView(activity);
            subject = new LinearLayout(activity);
            subject.setOrientation(LinearLayout.VERTICAL);
            // Padding is in pixels, 24 on the left and right, matching the card rows.
            subject.setPadding(24, 0, 24, 0);
            // The header is added before setAdapter, so it sits above the cards; ListView on older
            // Android versions only accepts headers added before the adapter.
            list.getRefreshableView().addHeaderView(subject);
            list.setAdapter(adapter);
            // A pull always fetches from the server.
            list.setOnRefreshListener(view -> load(true));
            ((ViewGroup) host).removeAllViews();
            ((ViewGroup) host).addView(list);
        }
        return true;
    }

    /** Loads the first page: the stored one at first, a fresh one when shown again. */
    @Override
    public void show(Object flag, boolean reload) {
        if (clipItems != null) {
            // reload false reads the stored page, while true fetches a fresh one.
            load(reload);
        }
    }

    private static ZhiyueModel model() {
        return ZhiyueApplication.getInstance().getZhiyueModel();
    }

    private static String articleClipId() {
        ClipMetaList clips = ZhiyueApplication.getInstance().getAppData().getAppClips();
        // A null clip list counts as empty and yields null; if several clips are of article type,
        // the first one wins.
        for (ClipMeta clip : clips == null ? new ClipMetaList() : clips) {
            if (clip.getColumnType() == ClipMeta.ColumnType.article) {
                return clip.getId();
            }
        }
        return null;
    }

    /** A fresh load also drops the cached joins of the clip's subject. */
    private void load(boolean remote) {
        // A call during a pending fetch is dropped, not queued, and the flag is cleared only in
        // showCards.
        if (loading) {
            return;
        }
        loading = true;
        String userId = loginUserId(model());
        CardLink link = clipItems.getCardLink();
        // Only a remote load of a link with a subject clears that subject's cached join users
        // before fetching.
        if (remote && link != null && link.getSubject() != null) {
            model().getAgreeUsersManager().clearSubjectJoinUsers(link.getSubject().getSubjectId());
        }
        // run takes the fetch and a consumer of its result. Both paths use the NORMAL show type
        // and a fresh FetchState.
        run(() -> remote
                ? clipItems.getNewRemote(userId, CardLink.ShowType.NORMAL, new FetchState(), null, null, null)
                : clipItems.getNew(userId, CardLink.ShowType.NORMAL, new FetchState(), null, null, null), this::showCards);
    }

    private void showCards(CardLink link) {
        // The flag is cleared first, so even a null result allows the next load.
        loading = false;
        list.finishRefresh();
        if (link == null) {
            list.setNoData();
            return;
        }
        // The list is rebuilt from the whole link each time, including after getMore. For example,
        // nodes A→B→C give cards [A, B, C].
        cards.clear();
        for (LinkNode<Object> node = link.first(); node != null; node = node.getNext()) {
            cards.add(node.getData());
        }
        adapter.notifyDataSetChanged();
        String userId = loginUserId(model());
        // A next link means more pages, so the footer gets a loader that fetches them and
        // re-renders here. Otherwise the footer shows no data when no card was added and no more
        // data when some were.
        if (link.getNext() != null) {
            list.setMore(() -> {
                run(() -> clipItems.getMore(CardLink.ShowType.NORMAL, new FetchState(), null, userId, null),
                        this::showCards);
                return true;
            });
        } else if (cards.isEmpty()) {
            list.setNoData();
        } else {
            list.setNoMoreData();
        }
        // The header is emptied before the joins fetch, so a page without a subject leaves it
        // blank.
        subject.removeAllViews();
        TopicListBean topic = link.getSubject();
        if (topic != null) {
            AgreeUsersManager joins = model().getAgreeUsersManager();
            run(() -> joins.loadSubjectJoinUsersNew(topic.getSubjectId(), userId), meta -> showJoins(topic, meta));
        }
    }

    private void showJoins(TopicListBean topic, AgreeUsersMeta meta) {
        // The header is cleared again because a "more" tap re-renders the whole header with the
        // larger join list.
        subject.removeAllViews();
        // The subject row needs at least one join; the topic title and the joined names fill the
        // string's two arguments.
        if (meta != null && meta.size() > 0) {
            addRow(subject, activity.getString(R.string.clip_subject, topic.getTitle(), ArticleActivity.names(meta)),
                    null);
        }
        // When the joins have a next page, a tap row loads more, re-reads the subject's joins meta
        // and renders again.
        if (meta != null && meta.getNext() != null) {
            AgreeUsersManager joins = model().getAgreeUsersManager();
            String userId = loginUserId(model());
            addRow(subject, activity.getString(R.string.clip_subject_more), v -> run(() -> {
                joins.loadSubjectJoinUsersMore(topic.getSubjectId(), userId);
                return joins.getSubjectJoinUsersMeta(topic.getSubjectId());
            }, more -> showJoins(topic, more)));
        }
    }

    private void remove(CardMetaAtom card) {
        try {
            // The stored page is changed first. Only on success are the in-memory link edited and
            // the list re-rendered, so a failure leaves everything as it was and shows a toast.
            clipItems.removeStoredClip(loginUserId(model()), clipItems.getClipId(), card.getArticle().getId(), null);
            clipItems.getCardLink().remove(card);
            // showCards also resets the footer and re-fetches the subject joins.
            showCards(clipItems.getCardLink());
        } catch (IOException e) {
            ToastUtils.showToast(activity, activity.getString(R.string.action_fail));
        }
    }

    /** A card's title opens its article, its remove button removes it. */
    private class CardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when a card is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every item is treated as a CardMetaAtom; any other type throws ClassCastException.
            CardMetaAtom card = (CardMetaAtom) cards.get(position);
            // convertView is not reused, so a new row is built on every call.
            LinearLayout row = new LinearLayout(activity);
            row.setPadding(24, 0, 24, 0);
            // Zero width with weight 1 lets the title take whatever space the remove button
            // leaves.
            addRow(row, card.getArticle().getTitle(), v -> ArticleActivity.start(activity, card.getArticle().getId()))
                    .setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addRow(row, activity.getString(R.string.clip_card_remove), v -> remove(card));
            return row;
        }
    }

    /** Takes the given top bar; null keeps the current one. */
    public void refreshTopBar(TopBar topBar) {
        if (topBar != null) {
            this.topBar = topBar;
        }
    }

    /** Called when another section replaces this one. */
    public void onLeave() {
        // Only pauses; the list and cards stay as they are for the next show.
        onPause();
    }

    public ClipNavigator getNavBar() {
        return navBar;
    }
}
