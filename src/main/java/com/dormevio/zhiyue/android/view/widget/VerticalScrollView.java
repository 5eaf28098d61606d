/*
 * Forwards every scroll change of a ScrollView to one registered listener. It passes the view
 * itself along with both the new and the previous offsets.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener each time it scrolls.
 */
public class VerticalScrollView extends ScrollView {
    /** Told of each scroll: the new and the old offsets. */
    public interface ScrollListener {
        void onScroll(VerticalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Null until set; scrolls before then are not reported.
     */
    private ScrollListener listener;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call runs first, so the view's own scroll handling is done before the listener
        // hears of the scroll.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScroll(this, x, y, oldx, oldy);
        }
    }
}
