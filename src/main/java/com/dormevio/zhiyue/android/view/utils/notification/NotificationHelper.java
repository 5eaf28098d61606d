/*
 * Posts status-bar notifications for push messages, or gives an immediate sound and vibration
 * alert, each gated by the user's sound and shock settings. notifyPush and notifyPushSimple build
 * a Notification, attach a tap intent from PushIntentBuilder and post it under the aid tag and
 * numeric id. notifyPush also adds click extras and, on MIUI, a message count.
 */
package com.dormevio.zhiyue.android.view.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.PushServiceType;
import com.dormevio.zhiyue.android.utils.DeviceInfo;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.launch.PushIntentBuilder;

import java.lang.reflect.Method;

public class NotificationHelper {

	public static void notifyPush(Context context, UserSettings userSettings,
			PushServiceType serviceType, int id, String aid, String title,
			String summary, boolean hasBig, PushVO pushVO, int pushCount) {

		Notification notification = new Notification(R.drawable.ic_launcher,
				summary, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// double check the user settings
		String userId = userSettings.getUserId();
		Log.d("ZhiyueNotification", "userId = " + userId);

		// A notification with a big layout gets neither sound nor vibration here, whatever the
		// settings say.
		if (!hasBig && userSettings.isNotifyEnabled(userId, "sound")) {

			// System messages whose sub is -1 play the bundled system sound; every other push with
			// sound enabled uses the device default sound.
			if (serviceType == PushServiceType.SYSTEM_MESSAGE && pushVO.getSub() == -1) {
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.system_sound);
			} else {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			Log.d("ZhiyueNotification", "SOUND");
		} else {
			Log.d("ZhiyueNotification", "NOT SOUND");
		}

		if (!hasBig && userSettings.isNotifyEnabled(userId, "shock")) {
			// The pattern waits 100 ms, vibrates 250 ms, pauses 100 ms, then vibrates 500 ms,
			// about 950 ms in all.
			notification.vibrate = new long[] { 100, 250, 100, 500 };
			Log.d("ZhiyueNotification", "VIBRATE");
		} else {
			Log.d("ZhiyueNotification", "NOT VIBRATE");
		}

		Intent i = PushIntentBuilder.create(
				context, pushVO, serviceType, id);
		// These extras send a click flag plus the push's aid, type and push type to the screen
		// opened on tap.
		i.putExtra("click_push", true);
        i.putExtra("click_push_aid", pushVO.getAid());
        i.putExtra("click_push_type", pushVO.getType());
        i.putExtra("click_push_service_type", pushVO.getPushType());
		// Using id as the request code keeps pending intents of different ids apart; for the same
		// id, FLAG_UPDATE_CURRENT swaps in the new extras and FLAG_ONE_SHOT lets it fire once.
		PendingIntent pi = PendingIntent.getActivity(context, id, i,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, pi);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		setMessageCount(notification, pushCount);
		// Posting again with the same aid and id pair replaces the earlier notification instead of
		// adding a second one.
		nm.notify(aid, id, notification);
	}

	private static void setMessageCount(Notification notification, int count) {
		// The count is only tried on MIUI, set by reflection on the extraNotification field; any
		// exception leaves the notification without a count.
		if (!DeviceInfo.isMiui())
			return;

		try {
			Object object = notification.getClass()
					.getDeclaredField("extraNotification").get(notification);
			Method method = object.getClass().getDeclaredMethod(
					"setMessageCount", int.class);
			method.invoke(object, count);
		} catch (Exception e) {
		}
	}

	public static void alertUser(Context context, UserSettings userSettings) {
		String userId = userSettings.getUserId();
		Log.d("ZhiyueNotification", "userId = " + userId);
		if (userSettings.isNotifyEnabled(userId, "sound")) {
			SoundPlayer.playSound(context);
			Log.d("ZhiyueNotification", "SOUND");
		} else {
			Log.d("ZhiyueNotification", "NOT SOUND");
		}

		// Unlike the push notifications, this alert vibrates once for 100 ms instead of using a
		// pattern.
		if (userSettings.isNotifyEnabled(userId, "shock")) {
			vibrate(context, 100);
			Log.d("ZhiyueNotification", "VIBRATE");
		} else {
			Log.d("ZhiyueNotification", "NOT VIBRATE");
		}
	}

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	public static void notifyPushSimple(Context context, UserSettings userSettings,
			PushServiceType serviceType, int id, String aid, String title,
			String summary, PushVO pushVO, boolean isNight) {

		Notification notification = new Notification(R.drawable.ic_launcher,
				summary, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// double check the user settings
		String userId = userSettings.getUserId();
		Log.d("ZhiyueNotification", "userId = " + userId);
		// Night mode silences both sound and vibration; otherwise the sound is always the bundled
		// push sound, never the device default.
		if (!isNight && userSettings.isNotifyEnabled(userId, "sound")) {
			// The context must be the ZhiyueApplication instance, since the cast throws
			// ClassCastException for any other Context.
			notification.sound = Uri.parse("android.resource://"
					+ ((ZhiyueApplication) context).getPackageName()
					+ "/" + R.raw.push_sound);
			Log.d("ZhiyueNotification", "SOUND");
		} else {
			Log.d("ZhiyueNotification", "NOT SOUND");
		}

		if (!isNight && userSettings.isNotifyEnabled(userId, "shock")) {
			notification.vibrate = new long[] { 100, 250, 100, 500 };
			Log.d("ZhiyueNotification", "VIBRATE");
		} else {
			Log.d("ZhiyueNotification", "NOT VIBRATE");
		}

		Intent i = PushIntentBuilder.create(context, pushVO,
				serviceType, id);

		PendingIntent pi = PendingIntent.getActivity(context, id, i,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, pi);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(aid, id, notification);
	}
}
