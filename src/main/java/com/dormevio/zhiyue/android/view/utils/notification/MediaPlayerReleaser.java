/*
 * Releases the player captured at construction once playback completes, ignoring the player passed
 * to the callback.
 */
package com.dormevio.zhiyue.android.view.utils.notification;

import android.media.MediaPlayer;

final class MediaPlayerReleaser implements MediaPlayer.OnCompletionListener {
    final MediaPlayer mp;
 
    MediaPlayerReleaser(MediaPlayer mp) {
        this.mp = mp;
    }
 
    @Override
    public void onCompletion(MediaPlayer player) {
        mp.release();
    }
}
