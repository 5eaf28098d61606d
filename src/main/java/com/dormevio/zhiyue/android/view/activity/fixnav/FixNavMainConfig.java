/*
 * Supplies the district-styled set of bottom-bar entries keyed by column type. A static
 * initializer fills a class-wide map once, when the class loads, and getItem reads from it, using
 * the square entry when the type is null. Compared with the other configuration, it also maps
 * street and group and uses district icons for most entries. getMoreItem always returns null.
 * applyGone hides the bar, and both invisible variants set it to INVISIBLE, which keeps its space
 * in the layout but does not draw it.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavBar;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavIcons;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavItem;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;

import java.util.HashMap;

/**
 * Nav bar configuration: maps column types to nav items.
 */
public class FixNavMainConfig implements NavMenu.NavProvider {

	/**
	 * One map per class, shared by all instances. It holds twenty distinct keys, each put once,
	 * and a lookup for any other type returns null.
	 */
	static HashMap<ColumnType, NavItem> itemsByType = new HashMap<ColumnType, NavItem>();
	static NavItem moreItem = null;
	static {
		itemsByType.put(
				ColumnType.article,
				new NavItem(R.string.nav_fix_article, new NavIcons(
						R.drawable.nav_fix_article_select,
						R.drawable.nav_fix_article_cancel), NavTarget.ARTICLE));
		// contrib, usercenter and chatting carry labels that differ from the other configuration,
		// so the same column type reads differently depending on which provider is in use.
		itemsByType.put(
				ColumnType.contrib,
				new NavItem(R.string.nav_fix_community_district, new NavIcons(
						R.drawable.nav_fix_district_community_select,
						R.drawable.nav_fix_district_community_cancel), NavTarget.COMMUNITY));
		itemsByType.put(
				ColumnType.usercenter,
				new NavItem(R.string.nav_fix_user_center, new NavIcons(
						R.drawable.nav_fix_district_vip_select,
						R.drawable.nav_fix_district_vip_cancel), NavTarget.VIPCENTER));
		itemsByType.put(
				ColumnType.chatting,
				new NavItem(R.string.nav_fix_neighbor, new NavIcons(
						R.drawable.nav_fix_district_chatting_select,
						R.drawable.nav_fix_district_chatting_cancel), NavTarget.CHATTING));
		itemsByType.put(
				ColumnType.user,
				new NavItem(R.string.nav_fix_mylike, new NavIcons(
						R.drawable.nav_fix_district_like_select,
						R.drawable.nav_fix_district_like_cancel), NavTarget.MYLIKE));
		itemsByType.put(
				ColumnType.privated,
				new NavItem(R.string.nav_fix_privated, new NavIcons(
						R.drawable.nav_fix_district_privated_select,
						R.drawable.nav_fix_district_privated_cancel), NavTarget.PRIVATED));
		itemsByType.put(
				ColumnType.plugin,
				new NavItem(R.string.nav_fix_plugin, new NavIcons(
						R.drawable.nav_fix_district_plugin_select,
						R.drawable.nav_fix_district_plugin_cancel), NavTarget.PLUGIN));
		itemsByType.put(
				ColumnType.search,
				new NavItem(R.string.nav_fix_search, new NavIcons(
						R.drawable.nav_fix_district_search_select,
						R.drawable.nav_fix_district_search_cancel), NavTarget.SEACH));
		itemsByType.put(
				ColumnType.post,
				new NavItem(R.string.nav_fix_post, new NavIcons(
						R.drawable.nav_fix_district_tougao_select,
						R.drawable.nav_fix_district_tougao_cancel), NavTarget.POST));
		itemsByType.put(
				ColumnType.qr,
				new NavItem(R.string.nav_fix_qrscan, new NavIcons(
						R.drawable.nav_fix_district_qrappscan_select,
						R.drawable.nav_fix_district_qrappscan_cancel), NavTarget.QRSCAN));
		// order, sp, servicearound and shareApp use the plain icon set rather than the district
		// one, so these tabs look the same under both configurations.
		itemsByType.put(
				ColumnType.order,
				new NavItem(R.string.nav_fix_new_shop, new NavIcons(
						R.drawable.nav_fix_order_select,
						R.drawable.nav_fix_order_cancel), NavTarget.ORDER));
		itemsByType.put(
				ColumnType.square,
				new NavItem(R.string.title_square, new NavIcons(
						R.drawable.nav_fix_district_square_select,
						R.drawable.nav_fix_district_square_cancel), NavTarget.SQUARE));
		itemsByType.put(
				ColumnType.sp,
				new NavItem(R.string.spcat_title, new NavIcons(
						R.drawable.nav_fix_sp_select,
						R.drawable.nav_fix_sp_cancel), NavTarget.SP));
		itemsByType.put(
				ColumnType.servicearound,
				new NavItem(R.string.spcat_title, new NavIcons(
						R.drawable.nav_fix_sp_select,
						R.drawable.nav_fix_sp_cancel), NavTarget.SERVICEAROUND));
		itemsByType.put(
				ColumnType.shareApp,
				new NavItem(R.string.nav_fix_share_app, new NavIcons(
						R.drawable.nav_fix_shareapp_select,
						R.drawable.nav_fix_shareapp_cancel), NavTarget.SHAREAPP));
		// street, group, normal, feed and subjectItem share the street label and icons. Only the
		// target tells them apart: STREET, GROUP, MAIN, MAIN and TOPIC. normal and feed get equal
		// but separate item objects.
		itemsByType.put(
				ColumnType.street,
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.STREET));
		itemsByType.put(
				ColumnType.group,
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.GROUP));
		itemsByType.put(
				ColumnType.normal,
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.MAIN));
		itemsByType.put(
				ColumnType.feed,
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.MAIN));
		itemsByType.put(
				ColumnType.subjectItem , 
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.TOPIC));
		moreItem = new NavItem(R.string.nav_fix_more, new NavIcons(
				R.drawable.nav_fix_district_more_select,
				R.drawable.nav_fix_district_more_cancel), NavTarget.MORE);

	}

	@Override
	public NavItem getItem(ColumnType type) {
		// A null type falls back to square, so getItem(null) returns the item labelled
		// title_square with target SQUARE. An unmapped non-null type returns null.
		ColumnType t = type == null ? ColumnType.square : type;
		return itemsByType.get(t);
	}

	@Override
	public NavItem getMoreItem() {
		// This configuration has no "more" item.
		return null;
	}

	@Override
	public void applyGone(NavBar navBar) {
		// GONE takes the bar out of the layout so content can use its space, unlike the INVISIBLE
		// calls below, which keep that space reserved.
		navBar.setBarVisibility(View.GONE);
	}

	@Override
	public void applyInvisible(NavBar navBar) {
		// Here both invisible variants act the same, whereas the other configuration leaves the
		// bar unchanged for both.
		navBar.setBarVisibility(View.INVISIBLE);

	}

	@Override
	public void applyInvisibleAlt(NavBar navBar) {
		navBar.setBarVisibility(View.INVISIBLE);
	}

}
