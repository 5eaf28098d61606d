/*
 * On a tab switch, the word is stored as the activity's tab word before the tab is selected and
 * goods are reloaded. The reload therefore runs after the new word is in place, and then the tab
 * label shows the name.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class SecondGoodsTabSwitchListener extends ITABImp {
	final SecondGoodsListActivity activity;
	final View tab;

	SecondGoodsTabSwitchListener(SecondGoodsListActivity activity, View tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void switchTab(String word, String name) {
		super.switchTab(word, name);
		activity.tabWord = word;
		activity.selectTab(tab);
		activity.loadGoods(true);
		activity.tabNameView.setText(name);
	}
}
