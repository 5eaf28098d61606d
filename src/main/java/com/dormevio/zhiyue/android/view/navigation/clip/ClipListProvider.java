/*
 * Maps a list position to the ClipMeta at that position, for code that opens clips by position.
 */
package com.dormevio.zhiyue.android.view.navigation.clip;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * The clips of a menu, by position.
 */
public interface ClipListProvider {
    ClipMeta getClipMeta(int position);
}
