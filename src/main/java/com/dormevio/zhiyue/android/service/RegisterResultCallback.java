/*
 * Replays registration results that were queued on the receiver's messList once the scheduled task
 * it is registered with finishes. It then empties that queue and removes the receiver's
 * messAppInitImp from the scheduler.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

/**
 * 消息注册的回调
 * 
 *
 */
class RegisterResultCallback extends TaskScheduler.ScheduleTask {
	final MiPushBroadcastReceiver receiver;
	
	RegisterResultCallback(MiPushBroadcastReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void doEnd() {
		super.doEnd();
		Log.d("MiPushBroadcastReceiver", "mipush onReceiveRegisterResult doEnd");
		for (MiPushBroadcastReceiver.PendingMessage message : receiver.messList) {
			if (message != null) {
				receiver.onReceiveRegisterResult(message.getContext(), message.getCommandMessage());
			}
		}
		// The queue is emptied only after the loop, once every queued entry has been handed back
		// to the receiver.
		receiver.messList.clear();
		TaskScheduler.getInstance().remove(receiver.messAppInitImp);
	}
}
