/*
 * Push task that hands an already known token to the push handler as its prepared payload and
 * labels itself "baidu".
 */
package com.dormevio.zhiyue.android.service;

class BaiduPushTask extends PushHandler.PushTask {
    final BaiduMessageBroadcastReceiver receiver;
    final String token;

    BaiduPushTask(BaiduMessageBroadcastReceiver receiver, String token) {
        this.receiver = receiver;
        this.token = token;
    }

    @Override
    public String prepare() {
        return token;
    }

    @Override
    public String pushType() {
        return "baidu";
    }

}
