/*
 * Shows the draggable grab button when the app counts' packet info has grab set to "1". It reaches
 * the model through the application singleton, places the button from the main layout height and
 * attaches click and touch listeners that keep this listener as owner.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.view.widget.DragGifImageView;

class GrabButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NavigationController controller;

    GrabButtonLayoutListener(NavigationController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // Any missing model, counts manager or packet info ends the pass with no change, so the
        // button keeps its earlier visibility.
        if (model != null) {
            AppCountsManager countsManager = model.getAppCountsManager();
            if (countsManager != null) {
                AppCounts.PacketInfo pi = countsManager.getPacketInfo();
                if (pi != null && "1".equals(pi.getGrab())) {
                    DragGifImageView pic = (DragGifImageView) controller
                            .findViewById(R.id.gif_dml);
                    pic.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                    // For example, a main layout 1800 pixels tall puts the button's top at 1680;
                    // the params object is changed in place.
                    params.topMargin = controller.mainLayout.getHeight() - 120;
                    // This runs on every layout pass while the flag holds, so fresh listeners
                    // replace the earlier ones each time.
                    pic.setOnClickListener(new GrabButtonClickListener(this));
                    pic.setOnTouchListener(new GrabButtonTouchListener(this));
                }
            }
        }
    }

}
