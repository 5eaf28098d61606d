package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NotificationGroup.NotificationType;

import java.util.HashMap;

public class PushGroupManager {
	/**
	 * One group per NotificationType; MAX only sizes the map's initial capacity.
	 */
	HashMap<NotificationType, NotificationGroup> groups = new HashMap<NotificationType, NotificationGroup>(NotificationType.MAX.ordinal());

	public NotificationGroup getGroup(PushVO pushVO) {
		int msgTypeInt = pushVO.getType();
		// The push's int type is its wire code, which fromCode maps to its member (null for none).
		NotificationType nt = toNotificationType(PushMessageType.fromCode(msgTypeInt));
		assert nt != null;
		// Null when no push of this kind has been added since the last clear.
		return groups.get(nt);
	}

	public NotificationGroup addPush(PushVO pushVO, int id) {
		int msgTypeInt = pushVO.getType();
		NotificationType nt = toNotificationType(PushMessageType.fromCode(msgTypeInt));
		assert nt != null;
		// A push of a kind without a notification gets no group.
		if (nt == null) {
			return null;
		}
		NotificationGroup group = groups.get(nt);
		if (group == null) {
			group = new NotificationGroup(nt);
			groups.put(nt, group);
		}
		group.add(new PushEntry(id, pushVO));
		return group;
	}

	public void clear() {
		for (NotificationGroup group : groups.values()) {
			group.clear();
		}
		// Each group is emptied before the map is cleared, so groups still held by callers also
		// end up empty.
		groups.clear();
	}

	public static NotificationType toNotificationType(PushMessageType pmt) {
		NotificationType nt = null;
		if (pmt == null) {
			return null;
		}

		switch (pmt) {
		case ARTICLE:
			nt = NotificationType.ARTICLE;
			break;
		case CHATTING:
			nt = NotificationType.NEW_MESSAGE;
			break;
		case SYSTEM_MESSAGE:
		case SIGN_IN_NOTICE:
			nt = NotificationType.SYSTEM_MESSAGE;
			break;
		case SYSTEM_COMMENT_REPLY:
		case CONTRIB:
			nt = NotificationType.COMMENT_REPLY;
			break;
		case COUPON:
			nt = NotificationType.COUPON;
			break;
		case GROUP_PRODUCT_NOTICE:
		case ORDER:
		case SHOPER:
			nt = NotificationType.ORDER;
			break;
		// Message types not listed, and an unknown code's null, map to null.
		default:
			break;
		}

		return nt;
	}
}
