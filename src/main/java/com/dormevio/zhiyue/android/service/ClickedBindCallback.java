/*
 * Replays notification clicks that were queued on the receiver's bindList once the scheduled task
 * it is registered with finishes. It then empties that queue and removes the receiver's
 * bindAppInitImp from the scheduler.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

/**
 * 点击绑定的回调
 * 
 *
 */
class ClickedBindCallback extends TaskScheduler.ScheduleTask {
	final MiPushBroadcastReceiver receiver;
	
	ClickedBindCallback(MiPushBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void doEnd() {
		super.doEnd();
		Log.d("MiPushBroadcastReceiver", "mipush onNotificationMessageClicked doEnd ");
		for (MiPushBroadcastReceiver.PendingMessage message : receiver.bindList) {
			if (message != null) {
				receiver.onNotificationMessageClicked(message.getContext(), message.getMiPushMessage());
			}
		}
		// The queue is emptied only after the loop, once every queued entry has been passed back
		// to the receiver.
		receiver.bindList.clear();
		TaskScheduler.getInstance().remove(receiver.bindAppInitImp);
	}
}
