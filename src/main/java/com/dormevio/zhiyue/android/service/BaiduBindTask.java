/*
 * Scheduled task that, once the scheduler reports it done, replays the bind callbacks the receiver
 * queued earlier and then detaches itself.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

class BaiduBindTask extends TaskScheduler.ScheduleTask {
    final BaiduMessageBroadcastReceiver receiver;

    BaiduBindTask(BaiduMessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        Log.d("BaiduZhiyuePushReceiver", "baidu onBind doEnd ");
        Log.print("xxx", "baidu onBind doEnd");
        // Each queued bind is fed back through receiver.onBind with its saved arguments, and null
        // entries are skipped. The list is cleared only after the loop and bindAppInitImp is then
        // unregistered, so the replay happens once.
        for (BaiduMessageBroadcastReceiver.PendingMessage bindMessage : receiver.bindList) {
            if (bindMessage != null) {
                receiver.onBind(bindMessage.getContext(), bindMessage.getErrorCode(), bindMessage.getAppid(),
                        bindMessage.getUserId(), bindMessage.getChannelId(), bindMessage.getRequestId());
            }
        }
        receiver.bindList.clear();
        TaskScheduler.getInstance().unregister(receiver.bindAppInitImp);
    }
}
