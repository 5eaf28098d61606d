/*
 * Supplies one set of bottom-bar entries keyed by column type. A static initializer fills a
 * class-wide map once, when the class loads. getItem looks a type up in that map and falls back to
 * the article entry when the type is null. getMoreItem hands out a single shared entry, applyGone
 * hides the bar through NavBar.setBarVisibility, and the two invisible variants leave the bar's
 * visibility as it is.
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
public class FixNavAltConfig implements NavMenu.NavProvider {

	/**
	 * Shared by every instance of this class and filled only by the static block below. Each key
	 * is put once, so no entry is overwritten. A type with no put, such as street or group, has no
	 * entry here, and lookups for it return null.
	 */
	static HashMap<ColumnType, NavItem> itemsByType = new HashMap<ColumnType, NavItem>();
	/**
	 * Assigned at the end of the static block, so it is non-null once the class has loaded, and
	 * the same object is returned to every caller of getMoreItem.
	 */
	static NavItem moreItem = null;
	static {
		itemsByType.put(ColumnType.article,
				new NavItem(R.string.nav_fix_article, new NavIcons(R.drawable.nav_fix_article_select, R.drawable.nav_fix_article_cancel), NavTarget.ARTICLE));
		itemsByType.put(ColumnType.contrib,
				new NavItem(R.string.nav_fix_community, new NavIcons(R.drawable.nav_fix_community_select, R.drawable.nav_fix_community_cancel), NavTarget.COMMUNITY));
		itemsByType.put(ColumnType.usercenter,
				new NavItem(R.string.nav_fix_vip_profile, new NavIcons(R.drawable.nav_fix_vip_select, R.drawable.nav_fix_vip_cancel), NavTarget.VIPCENTER));
		itemsByType.put(ColumnType.chatting,
				new NavItem(R.string.nav_fix_chatting, new NavIcons(R.drawable.nav_fix_chatting_select, R.drawable.nav_fix_chatting_cancel), NavTarget.CHATTING));
		itemsByType.put(ColumnType.user,
				new NavItem(R.string.nav_fix_mylike, new NavIcons(R.drawable.nav_fix_like_select, R.drawable.nav_fix_like_cancel), NavTarget.MYLIKE));
		itemsByType.put(ColumnType.privated,
				new NavItem(R.string.nav_fix_privated, new NavIcons( R.drawable.nav_fix_privated_select, R.drawable.nav_fix_privated_cancel), NavTarget.PRIVATED));
		itemsByType.put(ColumnType.plugin,
				new NavItem(R.string.nav_fix_plugin, new NavIcons(R.drawable.nav_fix_plugin_select, R.drawable.nav_fix_plugin_cancel), NavTarget.PLUGIN));
		itemsByType.put(ColumnType.search,
				new NavItem(R.string.nav_fix_search, new NavIcons( R.drawable.nav_fix_search_select, R.drawable.nav_fix_search_cancel), NavTarget.SEACH));
		itemsByType.put(ColumnType.post,
				new NavItem(R.string.nav_fix_post, new NavIcons( R.drawable.nav_fix_tougao_select, R.drawable.nav_fix_tougao_cancel), NavTarget.POST));
		itemsByType.put(ColumnType.qr,
				new NavItem(R.string.nav_fix_qrscan, new NavIcons( R.drawable.nav_fix_qrappscan_select, R.drawable.nav_fix_qrappscan_cancel), NavTarget.QRSCAN)); 
		itemsByType.put(ColumnType.order,
				new NavItem(R.string.nav_fix_new_shop, new NavIcons( R.drawable.nav_fix_order_select, R.drawable.nav_fix_order_cancel), NavTarget.ORDER));
		itemsByType.put(ColumnType.square,
				new NavItem(R.string.title_square, new NavIcons(
						R.drawable.nav_fix_district_square_select,
						R.drawable.nav_fix_district_square_cancel), NavTarget.SQUARE));
		// sp and servicearound share the same label and icons and differ only in their target, so
		// the two tabs look alike but lead to different places.
		itemsByType.put(
				ColumnType.sp,
				new NavItem(R.string.spcat_title, new NavIcons( R.drawable.nav_fix_sp_select, R.drawable.nav_fix_sp_cancel), NavTarget.SP));
		itemsByType.put(
				ColumnType.servicearound,
				new NavItem(R.string.spcat_title, new NavIcons( R.drawable.nav_fix_sp_select, R.drawable.nav_fix_sp_cancel), NavTarget.SERVICEAROUND));
		itemsByType.put(
				ColumnType.shareApp,
				new NavItem(R.string.nav_fix_share_app, new NavIcons( R.drawable.nav_fix_shareapp_select, R.drawable.nav_fix_shareapp_cancel), NavTarget.SHAREAPP));
		// normal and feed get equal but separate items that both point at MAIN, while subjectItem
		// reuses the street label and icons but points at TOPIC.
		itemsByType.put(
				ColumnType.normal,
				new NavItem(R.string.nav_fix_street, new NavIcons( R.drawable.nav_fix_street_select, R.drawable.nav_fix_street_cancel), NavTarget.MAIN));
		itemsByType.put(
				ColumnType.feed,
				new NavItem(R.string.nav_fix_street, new NavIcons( R.drawable.nav_fix_street_select, R.drawable.nav_fix_street_cancel), NavTarget.MAIN));
		itemsByType.put(
				ColumnType.subjectItem , 
				new NavItem(R.string.nav_fix_street, new NavIcons(
						R.drawable.nav_fix_street_select,
						R.drawable.nav_fix_street_cancel), NavTarget.TOPIC));
		moreItem = new NavItem(R.string.nav_fix_more, new NavIcons(R.drawable.nav_fix_more_select, R.drawable.nav_fix_more_cancel), NavTarget.MORE);

	}

	@Override
	public NavItem getItem(ColumnType type) {
		// A null type is read as article, so getItem(null) returns the article entry with target
		// ARTICLE. A non-null type missing from the map, such as street, yields null, which the
		// caller has to handle.
		ColumnType t = type == null ? ColumnType.article : type;
		return itemsByType.get(t);
	}

	@Override
	public NavItem getMoreItem() {
		return moreItem;
	}

	@Override
	public void applyGone(NavBar navBar) {
		navBar.setBarVisibility(View.GONE);
	}

	/**
	 * Leaves the bar's visibility unchanged, and applyInvisibleAlt below does the same.
	 */
	@Override
	public void applyInvisible(NavBar navBar) {
		
	}

	@Override
	public void applyInvisibleAlt(NavBar navBar) {
		
	}

}
