/*
 * Scheduled task that, once done, replays the broadcasts MessageBroadcastReceiver queued in
 * pendingList by calling its onReceive with each saved context and intent.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

class MessageReceiveTask extends TaskScheduler.ScheduleTask {
    final MessageBroadcastReceiver receiver;

    MessageReceiveTask(MessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void doEnd() {
        Log.d("MessageBroadcastReceiver", "MessageBroadcastReceiver onReceive doEnd ");
        super.doEnd();
        for (MessageBroadcastReceiver.PendingMessage data : receiver.pendingList) {
            if (data != null) {
                receiver.onReceive(data.getContext(), data.getIntent());
            }
        }
        // The list is cleared only after the replay and appInitImp is then unregistered, so each
        // queued intent is delivered once.
        receiver.pendingList.clear();
        TaskScheduler.getInstance().unregister(receiver.appInitImp);
    }
}
