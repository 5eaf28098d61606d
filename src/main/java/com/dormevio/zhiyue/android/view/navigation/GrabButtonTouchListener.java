/*
 * Opens GrabActivity when a press is released less than 200 milliseconds after it went down, so a
 * short press acts as a tap.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.main.sub.GrabActivity;

class GrabButtonTouchListener implements View.OnTouchListener {

    final GrabButtonLayoutListener owner;
    long lastDownTime = 0;

    GrabButtonTouchListener(GrabButtonLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // 按下到抬起不足200毫秒视为点击
                long now = System.currentTimeMillis();
                // Down at 1000 ms and up at 1150 ms opens the screen; up at 1250 ms does not.
                // Because lastDownTime starts at 0, an up with no earlier down never qualifies.
                if (now - lastDownTime < 200) {
                    GrabActivity.start(owner.controller.getActivity(),
                            null, null, false);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
