/*
 * Records a voice comment with one click handler. The first tap creates an AMR temp file in the
 * cache folder and starts a MediaRecorder on the microphone. The next tap stops and releases the
 * recorder and passes the file path, the rounded duration and the article id to DraftUploadService
 * as an AudioCommentDraft. The recorder field alone tells the two taps apart.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * The article screen's voice comment: a tap records from the microphone into the cache folder,
 * the next stops and queues the recording as an audio-comment draft for upload.
 */
class VoiceCommentRecorder implements View.OnClickListener {
    private final Activity activity;
    private final String articleId;
    /**
     * Non-null exactly while a recording runs; onClick branches on it.
     */
    private MediaRecorder recorder;
    private File file;
    /**
     * Start time from elapsedRealtime, which ignores wall-clock changes.
     */
    private long started;

    VoiceCommentRecorder(Activity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View row) {
        if (recorder == null) {
            try {
                file = File.createTempFile("voice", ".amr", activity.getCacheDir());
                recorder = new MediaRecorder();
                // MediaRecorder needs this order: source, format, encoder, output file, then
                // prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getPath());
                recorder.prepare();
                recorder.start();
                started = SystemClock.elapsedRealtime();
                ((TextView) row).setText(R.string.article_voice_stop);
            } catch (IOException | RuntimeException e) {
                // Back to idle, so the next tap tries a new recording.
                recorder = null;
                ToastUtils.show(activity, R.string.article_voice_failed);
            }
            return;
        }
        recorder.stop();
        recorder.release();
        recorder = null;
        ((TextView) row).setText(R.string.article_voice_comment);
        // Rounds to the nearest second, with a floor of 1. For example, 2,300 ms gives (2300 +
        // 500) / 1000 = 2, and 200 ms gives 0, which is raised to 1.
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - started + 500) / 1000);
        DraftUploadService.enqueue(activity, new AudioCommentDraft(file.getPath(), 0, seconds, articleId, null, null),
                false);
    }
}
