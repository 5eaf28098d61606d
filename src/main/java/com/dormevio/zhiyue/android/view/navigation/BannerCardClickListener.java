/*
 * Handles taps on banner cards by opening the card's content and sending an action log. A card
 * with a mix feed item opens through FeedItemNavigator under the "banner" source; any other card
 * is treated as an article and opened through ArticleLauncher with flags read from it.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launch.ArticleLauncher;
import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;
import com.dormevio.zhiyue.android.view.commen.FeedItemNavigator;
import com.dormevio.zhiyue.android.view.widget.CardBannerView;

class BannerCardClickListener implements CardBannerView.Listener {
	final NavigationController controller;

	BannerCardClickListener(NavigationController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageScroll(int fromX, int fromY) {
	}

	@Override
	public void onCardClick(final CardMetaAtom card, int position) {

		if (card.getMixFeedItemBvo() != null) {
			FeedItemNavigator.open(
					controller.activity,
					card.getMixFeedItemBvo(),
					"banner", position);

			// Feed info wins over the link for logging, and it logs the feed info's own position
			// rather than the tapped one; with neither present the item still opens but no log is
			// sent.
			if (card.getMixFeedItemBvo().getFeedInfo() != null) {
				ActionLogSender.sendFeedLog(card.getMixFeedItemBvo()
						.getFeedInfo().getFeedId(), card
						.getMixFeedItemBvo().getFeedInfo()
						.getPosition(), "", card.getMixFeedItemBvo()
						.getLinkId(), "1");
			} else if (card.getMixFeedItemBvo().getLink() != null) {

				ActionLogSender.send(ActionLogBuilder.build(
						ActionLogBuilder.Page.HOME_PAGE, card
								.getMixFeedItemBvo().getLink().getId(),
						position + 1, ActionLogBuilder.ContentType.UNKNOW));
			}

		} else {

			// The article flags are ints and only the value 1 counts as true. This branch needs
			// getArticle() to be non-null.
			final boolean likeable = card.getArticle().getLikeAble() == 1;

			final boolean share = card.getArticle().getShare() == 1;
			final int action = card.getArticle().getAction();
			final boolean shareAsHref = card.getArticle().getHref() == 1;
			final boolean cmtAble = card.getArticle().getCmtAble() == 1;

			String clipId = card.getArticle().getClipId();
			// A blank clip id on the article falls back to the clip meta id, but only when both
			// the clip and its meta exist.
			if (StringUtils.isBlank(clipId) && card.getClip() != null
					&& card.getClip().getMeta() != null)
				clipId = card.getClip().getMeta().getId();

			ArticleLauncher.launch(controller.getActivity(),
					controller.application.getArticleSettings(), card,
					likeable, share, shareAsHref, cmtAble, true, clipId,
					action);

			// Position is zero-based but logged one-based, so the first banner card, position 0,
			// is sent as 1.
			ActionLogSender.send(ActionLogBuilder
					.build(ActionLogBuilder.Page.HOME_PAGE, card.getArticle().getId(),
							(position + 1), ActionLogBuilder.typeOf(card
									.getArticle())));

		}
	}

}
