/*
 * A base callback with empty onBegin and onLoaded for subclasses to override. handle passes only
 * the result on, so the error and the flags never reach onLoaded.
 */
package com.dormevio.zhiyue.android.view.task;

/**
 * Told of a page of a list that a task loaded: handle hands the page (null when none came) to
 * onLoaded. refresh tells a reload of the list from a next page.
 */
public class ListLoadCallback implements ApiTask.ApiCallback<Object> {
    protected final boolean refresh;

    public ListLoadCallback(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception error, Object result, int flags) {
        onLoaded(result);
    }

    public void onLoaded(Object result) {
    }
}
