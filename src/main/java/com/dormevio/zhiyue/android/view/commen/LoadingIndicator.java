/*
 * Declares only the two calls; implementers keep any state themselves.
 */
package com.dormevio.zhiyue.android.view.commen;

/**
 * Shows and hides a screen's sign that a request is running.
 */
public interface LoadingIndicator {
    void showLoading();

    void hideLoading();
}
