/*
 * A static-only helper with a private constructor. playSound creates a player for
 * R.raw.push_sound; when creation gives null, nothing plays.
 */
package com.dormevio.zhiyue.android.view.utils.notification;

import android.content.Context;
import android.media.MediaPlayer;

import com.dormevio.zhiyue.android.R;

/**
 * Plays the app's push sound once, releasing the player when it ends.
 */
final class SoundPlayer {
    private SoundPlayer() {
    }

    static void playSound(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.push_sound);
        if (player != null) {
            // The completion listener is set before start, so the end of the sound cannot be
            // missed.
            player.setOnCompletionListener(new MediaPlayerReleaser(player));
            player.start();
        }
    }
}
