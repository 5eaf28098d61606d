package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (no registry serves it): a frame whose first child is the
 * content and whose second child is the menu, shown over the content while the menu is open.
 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Opens the menu when it is closed, else closes it. */
    public void toggle() {
        // The menu shows or hides at once, with none of the slide animation the SlidingMenu
        // library gives.
        getChildAt(1).setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
    }
}
