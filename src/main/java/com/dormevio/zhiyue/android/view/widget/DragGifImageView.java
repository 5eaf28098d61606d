/*
 * Moves the view by the finger's screen movement between touch events. It uses translation, so the
 * layout itself is left unchanged.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that the finger drags around; a tap still clicks it.
 */
public class DragGifImageView extends ImageView {
    private float lastX;
    private float lastY;

    public DragGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates keep the delta steady while the view itself moves; for
            // example, a move from raw x 100 to 130 adds 30 to translationX.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        // Stored on every event, including the down, so the first move is measured from where the
        // finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Handing the event on to the base class lets a tap still count as a click.
        return super.onTouchEvent(event);
    }
}
