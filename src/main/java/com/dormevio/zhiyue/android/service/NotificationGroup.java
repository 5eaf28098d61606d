/*
 * Collects the push entries of one NotificationType in arrival order and turns them into the text
 * of a single notification. Comment replies, system notices and chats with more than one entry get
 * a count summary. Articles, orders and a lone chat show the entry's own message, and COUPON or
 * MAX groups produce null text.
 */
package com.dormevio.zhiyue.android.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送分组
 * 
 *
 */
public class NotificationGroup {
	final NotificationType type;
	final List<PushEntry> messages = new ArrayList<PushEntry>();

	public NotificationGroup(NotificationType type) {
		this.type = type;
	}

	public void add(PushEntry pushVO) {
		messages.add(pushVO);
	}

	public void clear() {
		messages.clear();
	}

	/**
	 * 获取消息推送类型
	 */
	public int getLastPushId() {
		// Returns the push type of the most recent entry, or -1 when the group is empty.
		return messages.size() >= 1 ? messages.get(messages.size() - 1).getType() : -1;
	}

	/**
	 * 获取消息推送MESSAGE
	 */
	public String getMessageText() {
		if (messages != null) {
			switch (type) {
			case ARTICLE:
				return getArticleText();
			case NEW_MESSAGE:
				return getNewMessageText();
			case COMMENT_REPLY:
				return getCommentReplyText();
			case SYSTEM_MESSAGE:
				return getSystemMessageText();
			case ORDER:
				return getOrderText();
			}
		}
		return null;
	}

	private String getSystemMessageText() {
		// With 3 entries this gives "你有3条新的系统通知"; with a single entry the count is left out.
		return messages.size() > 1 ? "你有" + messages.size() + "条新的系统通知" : "你有新的系统通知";
	}

	private String getCommentReplyText() {
		return messages.size() > 1 ? "你有" + messages.size() + "条新的评论回复" : "你有新的评论回复";
	}

	private String getArticleText() {
		assert messages.size() == 1;
		return messages.get(0).getPushVO().getMsg();
	}

	private String getOrderText() {
		assert messages.size() == 1;
		return messages.get(0).getPushVO().getMsg();
	}

	private String getNewMessageText() {
		return messages.size() > 1 ? "你有" + messages.size() + "条新消息" : messages.get(0).getPushVO().getMsg();
	}

	public static enum NotificationType {
		ARTICLE, NEW_MESSAGE, COMMENT_REPLY, SYSTEM_MESSAGE, COUPON, ORDER,
		MAX
	}

	public int getCount() {
		return messages != null ? messages.size() : 0;
	}
}
