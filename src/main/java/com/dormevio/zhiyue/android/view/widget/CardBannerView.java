/*
 * Fills a horizontal strip with one inflated title card per CardMetaAtom and reports taps and
 * scrolls to a single Listener. setCards rebuilds the strip from scratch on every call, and each
 * card's click handler captures that card and its index at build time. onScrollChanged forwards
 * scroll changes once a listener is set.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.FeedViewHolderFactory;

import java.util.List;

/**
 * A banner of cards side by side, scrolled sideways; a tap on a card tells the listener.
 */
public class CardBannerView extends HorizontalScrollView {

    public interface Listener {
        void onPageScroll(int fromX, int fromY);

        void onCardClick(CardMetaAtom card, int position);
    }

    /**
     * The scroll view's only child, since HorizontalScrollView holds just one; the cards are laid
     * out inside it in list order.
     */
    private final LinearLayout cards;
    private Listener listener;

    public CardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cards = new LinearLayout(context);
        addView(cards);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the cards, each with its article's or its feed item's title. */
    public void setCards(List<CardMetaAtom> list) {
        // Clearing first means a second call replaces the cards instead of adding to them.
        cards.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final CardMetaAtom card = list.get(i);
            final int position = i;
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.banner_card, cards, false);
            // A card that has a feed item takes that item's title; otherwise its article supplies
            // the title.
            view.setText(card.getMixFeedItemBvo() != null
                    ? FeedViewHolderFactory.titleOf(card.getMixFeedItemBvo()) : card.getArticle().getTitle());
            view.setOnClickListener(v -> listener.onCardClick(card, position));
            cards.addView(view);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Passes the offsets from before this scroll, not the new ones.
            listener.onPageScroll(oldl, oldt);
        }
    }
}
