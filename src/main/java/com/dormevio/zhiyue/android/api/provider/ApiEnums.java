package com.dormevio.zhiyue.android.api.provider;

/**
 * Every enum here lists unkown first, so it holds ordinal 0 in each of them.
 */
public class ApiEnums {

	public enum OpResult {
		unkown, success
	}

	public enum ShareChannel {
		unkown, // 未知
		textmsg, // 短信
		email, // 邮件
		weixin, // 微信
		weixinzone, // 微信朋友圈
		qq, // QQ
		androidelse
		// 更多-其他安卓应用
	}

	/**
	 * 用户事件
	 *
	 */
	public enum AppEvent {
		unkown, // 未知
		start, // 启动
		end, // 结束
		suspend, // 切到后台
		resume, // 切到前台
		enter,
		exit, share
	}

	/**
	 * 用户交互目标
	 *
	 */
	public enum ShareTarget {
		unkown, // 未知
		app, // app
		column, // 栏目
		article
		// 文章
	}
}
