/*
 * Names each place a badge can show, and turns a column type or an order status code into the
 * target that status's badge belongs to.
 */
package com.dormevio.zhiyue.android.view.badge;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

public enum  BadgeTarget {
	menu_home(), user_center_message, user_center_comment, user_center(), user_center_msg, chat, chat_task_list_item, chat_rong_im, contrib, contrib_lable, draft, privated_clip_item, clip_item,
	article,
	fixnav_more,
	group_more, select_more, group_more_item, select_more_item,
	user_center_shops,
	user_center_orders,
	vip_center_ing,
	vip_center_appriase,
	vip_center_refund,
	vip_center_close,
	vip_center_receiver_undo,
	vip_center_receiver_sure,
	vip_center_receiver_finish,
	vip_center_receiver_close,
	vip_center_receiver_refund,
	vip_center_grabs,
	vip_center_services,
	vip_center_more,
	notification,
	laucher,view_me_count,view_me_last,view_me_ico,clip_new,new_friends;

	/**
	 * Returns null for a null type or for any type the switch does not list; normal, feed, street,
	 * group, grab and subjectItem all give clip_item.
	 */
	public static BadgeTarget fromColumnType(ClipMeta.ColumnType type) {
		BadgeTarget target = null;
		if (type != null) {
			switch (type) {
				case contrib:
					target = contrib;
					break;
				case chatting:
					target = chat;
					break;
				case usercenter:
					target = user_center;
					break;
				case privated:
					target = privated_clip_item;
					break;
				case article:
					target = article;
					break;
				case normal:
				case feed:
					target = clip_item;
					break;
				case street:
				case group:
				case grab:
				case subjectItem:
					target = clip_item;
					break;
			}
		}
		return target;
	}

	/**
	 * 201 to 204 map to the vip_center order targets, 101 to 105 to the receiver targets, and -99
	 * to user_center_orders; e.g. 202 gives vip_center_refund, 103 gives
	 * vip_center_receiver_finish, and any other code, such as 0, falls back to vip_center_ing.
	 */
	public static BadgeTarget fromVipStatus(int status) {
		BadgeTarget target = vip_center_ing;
		if (status == 201) {
			target = vip_center_ing;
		} else if (status == 202) {
			target = vip_center_refund;
		} else if (status == 203) {
			target = vip_center_close;
		} else if (status == 204) {
			target = vip_center_appriase;
		} else if (status == 101) {
			target = vip_center_receiver_undo;
		} else if (status == 105) {
			target = vip_center_receiver_refund;
		} else if (status == 104) {
			target = vip_center_receiver_close;
		} else if (status ==103 ) {
			target = vip_center_receiver_finish;
		} else if (status ==102 ) {
			target = vip_center_receiver_sure;
		} else if (status == -99) {
			target = user_center_orders;
		}
		return target;
	}
}
