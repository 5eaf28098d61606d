/*
 * Builds its NavigationController lazily on the first acceptOpen, over the host view cast to a
 * ViewGroup. The controller shares this section's single ClipNavigator. show asks that controller
 * to reload its badges only when reload is set. The top bar is held for other code to set and
 * read.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.main.TopBar;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

/**
 * The square (district) section: its home feed runs in a NavigationController, made when the
 * section is first opened. Its navigator opens the screens of the clips.
 */
public class SquareSection extends Section {
    /**
     * Made once in the constructor and handed to the controller, so the controller and getNavBar's
     * callers work with the same navigator.
     */
    private final ClipNavigator navBar;
    private TopBar topBar;
    private NavigationController controller;

    public SquareSection(Activity activity, View host) {
        super(activity, host);
        this.navBar = new ClipNavigator(activity);
    }

    @Override
    public boolean acceptOpen(Bundle savedInstanceState, Object flag) {
        // The guard keeps the first controller when the section is opened again. Calling show with
        // reload needs this to have run first, as controller stays null until then.
        if (controller == null) {
            controller = new NavigationController(activity, (ViewGroup) host, navBar);
        }
        return super.acceptOpen(savedInstanceState, flag);
    }

    /** Shown again, the section reloads its menu's badges: their counts may have changed. */
    @Override
    public void show(Object flag, boolean reload) {
        if (reload) {
            controller.loadBadges();
        }
    }

    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    public ClipNavigator getNavBar() {
        return navBar;
    }
}
