/*
 * Handler on the splash base that reacts to two messages. Message 1 shows the welcome background,
 * sized to the screen, once the loader thread has finished its attempt. Message 2 cancels the
 * scheduled splash task and ends the splash. Any other value is ignored.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLayouts;

class SplashBgHandler extends Handler {
    final SplashActivityBase base;

    SplashBgHandler(SplashActivityBase base) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so the view updates in case 1 run on that thread.
        super();
        this.base = base;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1:
                final ImageView bgImage = (ImageView) base
                        .findViewById(R.id.bg);
                // If no welcome bitmap was decoded, the bundled drawable resource is shown
                // instead.
                if (base.welcomeBitmap != null) {
                    DisplayMetrics dm = base.getResources()
                            .getDisplayMetrics();
                    // The height available is the content height minus the base's offset for the
                    // current density. The width is the full screen width.
                    int h = SystemManagers.getContentHeight(base, dm.heightPixels)
                            - base.getOffsetHeight(dm.density);
                    int w = dm.widthPixels;
                    RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    // The fill-parent params go to fitLayout together with the bitmap and the
                    // w-by-h area, and are applied to the image only afterwards.
                    BitmapLayouts.fitLayout(bgLayoutParams, w, h,
                            base.welcomeBitmap);
                    bgImage.setLayoutParams(bgLayoutParams);
                    bgImage.setImageDrawable(new BitmapDrawable(base.welcomeBitmap));
                } else {
                    bgImage.setImageResource(R.drawable.bg_welcome);
                }
                break;
            case 2:
                // The scheduled task is removed from the scheduler before onSplashTaskEnd runs.
                TaskScheduler.getInstance().remove(base.splashTask);
                base.onSplashTaskEnd();
                break;
            default:
                break;
        }
    }
}
