/*
 * Runs draft uploads as a started, unbound Android service. Callers queue a draft with enqueue,
 * which packs it as JSON into the start intent, and each start command is handled on a fresh
 * DraftStartThread. submit hands drafts to a single-thread executor as UploadDraftTask jobs that
 * share the application's model, system managers and draft manager. stopService cancels the upload
 * notification and stops the service.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.tracking.UploadTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 草稿上传服务
 * 
 */
public class DraftUploadService extends Service {

	private ExecutorService executor;
	private ZhiyueModel zhiyueModel;
	SystemManagers systemManagers;
	DraftManager draftManager;
	private NotificationManager notificationManager;
	UploadTracker uploadTracker;

	public static void enqueue(Context context, Draft draft,
                               boolean forReSubmit) {
		startUploadIntent(context, draft, forReSubmit);
		ToastUtils.show(context, "已加入上传队列");
	}

	public static void stopService(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		// Removes the notification posted under this tag and id before stopping the service.
		nm.cancel("10001", 10001);
		Intent intent = new Intent(context, DraftUploadService.class);
		context.stopService(intent);
	}

	private static void startUploadIntent(Context context, Draft draft,
                                          boolean forReSubmit) {
		Intent intent = new Intent(context, DraftUploadService.class);
		if (draft != null) {
			// The JSON travels with the draft's concrete class name and the retry flag; a null
			// draft starts the service with no extras.
			intent.putExtra("draft", DraftSerializer.toJson(draft));
			intent.putExtra("clazz", draft.getClass().getName());
			intent.putExtra("retry", forReSubmit);
		}
		context.startService(intent);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		DraftStartThread utask = new DraftStartThread(this,
				intent, startId);
		utask.start();
		// If the system kills the service, it is not recreated until a new start intent arrives.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// There is one worker thread, so submitted uploads run one at a time in submission order.
		executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(
				"current"));
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		uploadTracker = new UploadTracker();
		ZhiyueApplication application = (ZhiyueApplication) getApplication();
		zhiyueModel = application.getZhiyueModel();
		systemManagers = application.getSystemManagers();
		draftManager = application.getDraftManager();
	}

	@Override
	public void onDestroy() {
		// Uploads that are already queued may still run, but no new ones are accepted.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; returning null rejects bind requests.
		return null;
	}

	final void submit(Draft draft, boolean forReSubmit) {
		executor.submit(new UploadDraftTask(zhiyueModel, draft, this,
				draftManager, notificationManager, forReSubmit, systemManagers));
	}
}
