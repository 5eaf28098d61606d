/*
 * Key handler for the search field that turns an Enter press into a click on the search button.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SquareSearchActivity activity;

    SearchKeyListener(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN triggers, so one press does not search again on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.searchButton.performClick();
        }
        // Returning false lets the event go on to the view's default key handling.
        return false;
    }
}
