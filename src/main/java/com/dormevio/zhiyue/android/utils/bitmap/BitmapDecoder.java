/*
 * Decodes a bitmap from a stream with BitmapFactory's default options, which means no scaling or
 * sampling.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes bitmaps from streams.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /**
     * Returns the decoded bitmap, or null when the stream does not hold an image.
     */
    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
