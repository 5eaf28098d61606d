/*
 * Fills one row of the bank picker. The bank's icon goes to ImageDisplayer and its name goes to
 * the row's text view. A tap is routed to BankItemClickListener together with the row's bank and
 * this binder.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.image.ImageDisplayer;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.commen.ItemViewBinder;

class BankItemBinder extends ItemViewBinder<BankInfoMeta> {

	/**
	 * Kept so that BankItemClickListener can reach the picker through the binder it is given.
	 */
	final VipAccountCardBankListActivity activity;

	BankItemBinder(VipAccountCardBankListActivity a_activity) {
		super();
		this.activity = a_activity;
	}

	@Override
	public void bind(View view, BankInfoMeta data) {

		// A null item leaves the row as it was, including any earlier click listener.
		if (data != null) {

			// Expects the view's tag to hold the ViewHolder type that BankHolderCreator builds.
			VipAccountCardBankListActivity.ViewHolder viewHolder = (VipAccountCardBankListActivity.ViewHolder) view
					.getTag();

			ImageDisplayer.getInstance().display(
					data.getIcon(), viewHolder.iconView);
			viewHolder.nameView.setText(data.getName());
			// A new listener on every bind, so a recycled row reports its current bank.
			view.setOnClickListener(new BankItemClickListener(this, data));
		}
	}

}
