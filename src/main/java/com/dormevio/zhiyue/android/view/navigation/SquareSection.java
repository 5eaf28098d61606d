package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.main.TopBar;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

/**
 * The square (district) section. It shows its title; the district feed belongs to a later issue.
 * Its navigator opens the screens of the clips.
 */
public class SquareSection extends Section {
    private final ClipNavigator navBar;
    private TopBar topBar;

    public SquareSection(Activity activity, View host) {
        super(activity, host);
        this.navBar = new ClipNavigator(activity);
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
