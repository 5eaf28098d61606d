/*
 * Scheduled task that, once done, replays the message data the Getui service queued in pendingList
 * through service.onReceiveMessageData.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

class GetuiReceiveTask extends TaskScheduler.ScheduleTask {
    final GetuiPushMessageService service;

    GetuiReceiveTask(GetuiPushMessageService service) {
        this.service = service;
    }

    @Override
    public void doEnd() {
        Log.d("GetuiPushMessageService", "GetuiPushMessageService onReceiveMessageData doEnd ");
        super.doEnd();
        for (GetuiPushMessageService.PendingMessage messageData : service.pendingList) {
            if (messageData != null) {
                service.onReceiveMessageData(messageData.getContext(), messageData.getMessage());
            }
        }
        // The list is cleared after the loop and appInitImp is then unregistered, so each queued
        // item is replayed once; null entries were skipped above.
        service.pendingList.clear();
        TaskScheduler.getInstance().unregister(service.appInitImp);
    }

}
