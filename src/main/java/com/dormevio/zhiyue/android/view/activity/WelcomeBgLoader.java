/*
 * Worker thread that decodes the bundled welcome background from assets into the splash base's
 * bitmap. It then posts message 1 so the handler can show the result.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapDecoder;

import java.io.IOException;
import java.io.InputStream;

class WelcomeBgLoader extends Thread {
    final SplashActivityBase base;

    WelcomeBgLoader(SplashActivityBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        super.run();
        // A previous bitmap that is not yet recycled is recycled before a new one is decoded.
        if (base.welcomeBitmap != null && !base.welcomeBitmap.isRecycled())
            base.welcomeBitmap.recycle();
        InputStream stream = null;
        try {
            stream = base.getAssets().open("raw/bg_welcome");

            base.welcomeBitmap = BitmapDecoder.decodeStream(stream);
        } catch (Exception e) {
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                }
        }
        // Message 1 is sent whether or not decoding succeeded. Exceptions from opening, decoding
        // or closing the stream are swallowed.
        base.handler.sendEmptyMessage(1);
    }

}
