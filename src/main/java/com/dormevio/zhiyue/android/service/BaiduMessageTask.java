/*
 * Scheduled task that, once done, replays the message callbacks the receiver queued in messList
 * through receiver.onMessage.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

class BaiduMessageTask extends TaskScheduler.ScheduleTask {
    final BaiduMessageBroadcastReceiver receiver;

    BaiduMessageTask(BaiduMessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        Log.d("BaiduZhiyuePushReceiver", "baidu onMessage doEnd");
        for (BaiduMessageBroadcastReceiver.PendingMessage messMessage : receiver.messList) {
            if (messMessage != null)
                receiver.onMessage(messMessage.getContext(), messMessage.getMessage(), messMessage.getCustomContent());
        }
        // Clearing the list after the loop and then unregistering messAppInitImp means each queued
        // message is delivered once; null entries were skipped above.
        receiver.messList.clear();
        TaskScheduler.getInstance().unregister(receiver.messAppInitImp);
    }
}
