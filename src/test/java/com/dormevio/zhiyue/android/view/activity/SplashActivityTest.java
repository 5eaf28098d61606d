/*
 * Checks how the splash screen fills its background image view, both from a bitmap decoded in the
 * background and from the fallback drawable when no bitmap is set. Native graphics mode makes
 * Robolectric render real pixels, so colours can be compared.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each round so that a
     * decoded result posted back to it gets applied. Returns null if no drawable ever appears.
     */
    private static Drawable awaitBackground(ImageView bg) throws InterruptedException {
        for (int i = 0; i < 200 && bg.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return bg.getDrawable();
    }

    @Test
    public void welcomeBackgroundShowsTheDecodedAsset() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView bg = activity.findViewById(R.id.bg);

        Drawable shown = awaitBackground(bg);

        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(90, bitmap.getWidth());
        // (45, 80) is the centre of the 90x160 asset.
        assertEquals(Color.rgb(30, 120, 160), bitmap.getPixel(45, 80));
        // Fitted into the content height less the offset: 90x160 keeps its aspect ratio.
        assertEquals(bg.getLayoutParams().width * 160, bg.getLayoutParams().height * 90, 160);
        // SplashActivity and SplashActivityBase each have their own handler field. The cast
        // selects the base class's field, which must hold the background handler.
        assertTrue(activity.handler instanceof SplashHandler);
        assertTrue(((SplashActivityBase) activity).handler instanceof SplashBgHandler);
    }

    @Test
    public void welcomeBackgroundFallsBackToTheDrawableWhenNothingWasDecoded() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView bg = activity.findViewById(R.id.bg);
        awaitBackground(bg);
        SplashActivityBase base = activity;
        // With the bitmap cleared, message 1 on the base handler must fall back to the drawable.
        // The centre pixel is checked so that scaling cannot change the result.
        base.welcomeBitmap = null;

        base.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        assertEquals(Color.rgb(200, 200, 200), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
