/*
 * Builds row holders for a card feed. layoutIdOf picks the row layout from the item's validity,
 * and create returns either a holder that fills type and title and opens the item on a tap, or a
 * holder that does nothing for the invalid layout.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * The rows of a feed of cards: a row with the item's type and title, which opens the item, or
 * the invalid-item row for an item of no known type.
 */
public class FeedViewHolderFactory {
    private final Activity activity;

    public FeedViewHolderFactory(Activity activity) {
        this.activity = activity;
    }

    public static int layoutIdOf(MixFeedItemBvo item) {
        // A null item also gets the invalid row.
        return item != null && item.isTypeValid() ? R.layout.feed_item : R.layout.feed_item_invalid;
    }

    /** The title an item shows: its article's, its subject's or what it shows. */
    public static String titleOf(MixFeedItemBvo item) {
        if (item.getArticle() != null) {
            return item.getArticle().getTitle();
        }
        if (item.getSubject() != null) {
            return item.getSubject().getTitle();
        }
        // With no article, subject or show the title is empty rather than null.
        return item.getShow() != null ? item.getShow().getTitle() : "";
    }

    public BaseLoadMoreAdapter.ViewHolder create(final View view, int layoutId) {
        if (layoutId != R.layout.feed_item) {
            return (item, position) -> {
            };
        }
        return (item, position) -> {
            // Items bound here must be CardMetaAtom, or the cast throws.
            final MixFeedItemBvo feedItem = ((CardMetaAtom) item).getMixFeedItemBvo();
            ((TextView) view.findViewById(R.id.feed_item_type)).setText(feedItem.getType());
            ((TextView) view.findViewById(R.id.feed_item_title)).setText(titleOf(feedItem));
            // The click listener is replaced on each bind, so a recycled row opens its current
            // item and reports its current position.
            view.setOnClickListener(v -> FeedItemNavigator.open(activity, feedItem, "feed", position));
        };
    }
}
