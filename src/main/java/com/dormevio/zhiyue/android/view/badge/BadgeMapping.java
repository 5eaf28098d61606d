/*
 * Maps each badge target to a parent target, with a different tree for each home layout style. The
 * constructor fills the map once; get returns the parent, or null for a top or unmapped target.
 * Parents can have parents of their own, so repeated get calls walk up a chain, which is how
 * BadgeRegistry.setCount totals children into each level above.
 */
package com.dormevio.zhiyue.android.view.badge;

import com.dormevio.zhiyue.android.AppConfig;

import java.util.HashMap;

public class BadgeMapping {
	/**
	 * Child to parent: each child has exactly one parent, since a second put for the same key
	 * replaces the first.
	 */
	HashMap<BadgeTarget, BadgeTarget> map = new HashMap<BadgeTarget, BadgeTarget>();

	public BadgeMapping(AppConfig.HomeLayoutType uiStyle, boolean isNewUIMode) {
		this.initMappings(uiStyle, isNewUIMode);
	}

	public BadgeTarget get(BadgeTarget target) {
		// Null means the target has no parent in this layout, so a count rises no further from
		// here.
		return map.get(target);
	}

	private void initMappings(AppConfig.HomeLayoutType uiStyle, boolean isNewUIMode) {
		switch (uiStyle) {
			case MENU:
				initMenuMappings();
				break;
			case CUBE:
				initCubeMappings();
				break;
			case FIX:
				initFixMappings(isNewUIMode);
				break;
			// Any other layout leaves the map empty, so no target has a parent.
			default:
				break;
		}
	}

	/**
	 * Most menu-layout chains are two steps deep; e.g. vip_center_refund goes to user_center, then
	 * menu_home, and chat_rong_im goes to chat, then menu_home.
	 */
	private void initMenuMappings() {
		map.put(BadgeTarget.vip_center_appriase, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_close, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_ing, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_refund, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_close, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_finish, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_refund, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_sure, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_undo, BadgeTarget.user_center);

		map.put(BadgeTarget.user_center, BadgeTarget.menu_home);
		map.put(BadgeTarget.chat_task_list_item, BadgeTarget.chat);
		map.put(BadgeTarget.chat_rong_im, BadgeTarget.chat);
		map.put(BadgeTarget.user_center_msg, BadgeTarget.chat);
		map.put(BadgeTarget.chat, BadgeTarget.menu_home);

		map.put(BadgeTarget.clip_item, BadgeTarget.menu_home);
		map.put(BadgeTarget.privated_clip_item, BadgeTarget.menu_home);

		map.put(BadgeTarget.contrib_lable, BadgeTarget.contrib);
		map.put(BadgeTarget.contrib, BadgeTarget.menu_home);
		map.put(BadgeTarget.draft, BadgeTarget.menu_home);

		map.put(BadgeTarget.notification, BadgeTarget.laucher);
	}

	/**
	 * Cube has the same leaf links as menu, but user_center, chat and contrib have no parent here,
	 * and clip, private clip and draft items are not mapped.
	 */
	private void initCubeMappings() {
		map.put(BadgeTarget.vip_center_appriase, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_close, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_ing, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_refund, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_close, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_finish, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_refund, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_sure, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_receiver_undo, BadgeTarget.user_center);

		map.put(BadgeTarget.chat_task_list_item, BadgeTarget.chat);
		map.put(BadgeTarget.chat_rong_im, BadgeTarget.chat);
		map.put(BadgeTarget.user_center_msg, BadgeTarget.chat);

		map.put(BadgeTarget.contrib_lable, BadgeTarget.contrib);
		map.put(BadgeTarget.notification, BadgeTarget.laucher);
	}

	/**
	 * Fix uses other user-center children (orders, grabs, services, more), adds view_me_last and
	 * new_friends under chat, and puts draft and private clips under fixnav_more.
	 */
	private void initFixMappings(boolean isNewUIMode) {
		map.put(BadgeTarget.user_center_orders, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_grabs, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_services, BadgeTarget.user_center);
		map.put(BadgeTarget.vip_center_more, BadgeTarget.user_center);

		map.put(BadgeTarget.chat_task_list_item, BadgeTarget.chat);
		map.put(BadgeTarget.chat_rong_im, BadgeTarget.chat);
		map.put(BadgeTarget.user_center_msg, BadgeTarget.chat);
		map.put(BadgeTarget.view_me_last, BadgeTarget.chat);
		map.put(BadgeTarget.new_friends, BadgeTarget.chat);

		map.put(BadgeTarget.contrib_lable, BadgeTarget.contrib);

		map.put(BadgeTarget.draft, BadgeTarget.fixnav_more);
		map.put(BadgeTarget.privated_clip_item, BadgeTarget.fixnav_more);

		map.put(BadgeTarget.clip_item, BadgeTarget.menu_home);

		map.put(BadgeTarget.group_more_item, BadgeTarget.group_more);
		map.put(BadgeTarget.select_more_item, BadgeTarget.select_more);

		map.put(BadgeTarget.notification, BadgeTarget.laucher);
		// clip_new sits under clip_item, which sits under menu_home, so a clip_new count reaches
		// menu_home in two steps.
		map.put(BadgeTarget.clip_new, BadgeTarget.clip_item);
	}
}
