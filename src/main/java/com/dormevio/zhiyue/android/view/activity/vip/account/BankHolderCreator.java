/*
 * Adapts a list of bank entries to the bank-picker activity's list view. The base adapter receives
 * the host activity, row layout, header, footer, list and binder. For each row view, createHolder
 * fills a holder with the icon, name and separator views found by id.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.commen.ListViewAdapter;

class BankHolderCreator extends ListViewAdapter<BankInfoMeta> {

	final VipAccountCardBankListActivity activity;

	BankHolderCreator(VipAccountCardBankListActivity a_activity,
                      Activity hostActivity,
                      int layoutRes,
                      View headerView,
                      View footerView,
                      ListView listview,
                      ListViewAdapter.ViewBinder binder) {

		super(hostActivity, layoutRes, headerView, footerView, listview, binder);
		this.activity = a_activity;
	}

	@Override
	public ListViewAdapter.Holder createHolder(View view) {
		// ViewHolder is an inner class of the activity, so it can only be created through an
		// activity instance, which is why the activity is kept in a field.
		VipAccountCardBankListActivity.ViewHolder viewHolder = activity.new ViewHolder();
		viewHolder.iconView = (ImageView) view.findViewById(R.id.img_bank_ico);
		viewHolder.nameView = (TextView) view.findViewById(R.id.text_bank_name);
		viewHolder.lineSpace = view.findViewById(R.id.line_space);
		return viewHolder;
	}
}
