/*
 * Gives a screen's sections a default lifecycle that subclasses override piece by piece. Every
 * hook does nothing by default, canEnter always allows entry, and onKeyDown never consumes a key.
 * The only state kept here is the loaded flag. acceptOpen sets it and onDestroy clears it, so
 * isLoaded and needsRestore always report the same value.
 */
package com.dormevio.zhiyue.android.view.activity.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * A part of a screen that lives on a host view and that its screen shows, hides and forwards its
 * callbacks to. It is loaded when first opened and unloaded when destroyed.
 */
public class Section {
    protected final Activity activity;
    protected final View host;
    /** Whether the section shows a top bar of its own; off where the screen has one. */
    protected boolean showTopBar = true;
    /** Whether the section shows a nav bar of its own; off where the screen has one. */
    protected boolean showNavBar = true;
    /**
     * Set by acceptOpen and cleared by onDestroy; a subclass that overrides acceptOpen without
     * calling super leaves isLoaded and needsRestore false.
     */
    private boolean loaded;

    public Section(Activity activity, View host) {
        this.activity = activity;
        this.host = host;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public void setShowNavBar(boolean showNavBar) {
        this.showNavBar = showNavBar;
    }

    /** Shows or hides the host view. */
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden section takes no layout space.
        host.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Whether the section can be opened now; a section that needs a signed-in user says no without one. */
    public boolean canEnter() {
        return true;
    }

    /** Loads the section on its first open; true when it can be shown. */
    public boolean acceptOpen(Bundle savedInstanceState, Object flag) {
        loaded = true;
        return true;
    }

    /** Called each time the section is shown; reload is true when it was loaded before. */
    public void show(Object flag, boolean reload) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the section consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Clearing the flag lets a later acceptOpen treat the next open as a first one again.
        loaded = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void finish() {
    }

    /** True while the section is loaded: it has state to pause, hide or restore. */
    public boolean needsRestore() {
        return loaded;
    }

    public void restore() {
    }
}
