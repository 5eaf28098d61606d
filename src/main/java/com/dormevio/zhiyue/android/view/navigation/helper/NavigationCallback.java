/*
 * Declares a single no-argument callback, onNavigate, for implementers.
 */
package com.dormevio.zhiyue.android.view.navigation.helper;

public interface NavigationCallback {

    void onNavigate();

}
