/*
 * Section subclass that maps the section lifecycle onto frame hooks. acceptOpen delegates to load,
 * show runs update and then scrollToTop only when reload is true, and a restore is needed only
 * once the section is loaded. Subclasses override load, update and scrollToTop; the defaults
 * accept every open and do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;

/**
 * A section whose content a frame loads into its root view: opening it loads the frame, and each
 * later show updates it and scrolls it back to the top.
 */
public class BaseFrame extends Section {

    public BaseFrame(Activity activity, View root) {
        super(activity, root);
    }

    public View findViewById(int id) {
        // Searches within the section's host view, not the whole activity window.
        return host.findViewById(id);
    }

    public Activity getActivity() {
        return activity;
    }

    /** Loads the frame's content; false when there is none to show. */
    public boolean load(Bundle extras, Object flag) {
        return true;
    }

    public void update(Object flag, boolean hasNewData) {
    }

    public void scrollToTop() {
    }

    @Override
    public boolean acceptOpen(Bundle savedInstanceState, Object flag) {
        return load(savedInstanceState, flag);
    }

    @Override
    public void show(Object flag, boolean reload) {
        if (reload) {
            // hasNewData is always false from here, and updating before scrolling puts the view at
            // the top of the updated content.
            update(flag, false);
            scrollToTop();
        }
    }

    @Override
    public boolean needsRestore() {
        return isLoaded();
    }
}
