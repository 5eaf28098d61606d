/*
 * List adapter for the navigation feed that picks each row layout from the card's mix feed item
 * and builds the row view holders with FeedViewHolderFactory, using the controller's activity.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.BaseLoadMoreAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedViewHolderFactory;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PreloadListAdapter;

class NavigationCardAdapter extends PreloadListAdapter {

	final NavigationController controller;

	NavigationCardAdapter(NavigationController controller, Activity context,
			LoadMoreListView lv, View processBar,
			BaseLoadMoreAdapter.OnLoadMoreListener lvLoadMoreListener,
			PreloadListAdapter.PreloadListener preLoadListener) {
		super(context, lv, processBar, lvLoadMoreListener, preLoadListener);
		this.controller = controller;
	}

	@Override
	protected int getItemLayoutId(Object object) {
		// Every item must be a CardMetaAtom or null; any other type fails this cast.
		return layoutFor((CardMetaAtom) object);
	}

	protected int layoutFor(CardMetaAtom card) {
		// A null card gets the invalid-item layout. Otherwise FeedViewHolderFactory picks the
		// layout id and later builds the holder for that same id.
		return card != null ? FeedViewHolderFactory.layoutIdOf(card
				.getMixFeedItemBvo()) : R.layout.feed_item_invalid;
	}

	@Override
	public BaseLoadMoreAdapter.ViewHolder createViewHolder(View view, int layoutId) {
		return new FeedViewHolderFactory(
				controller.activity).create(view, layoutId);
	}

}
