package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

/**
 * The section of the app's articles, or of its suggestions in suggestion mode. It shows its title;
 * the feed belongs to a later issue, and the flags set here (back, menu, embedded, suggestion mode)
 * are kept for it. Its navigator opens the screens of the clips.
 */
public class MainSection extends Section {
    private final int requestCode;
    private final ClipNavigator navBar;
    private TopBar topBar;
    private boolean backVisible = true;
    private boolean menuVisible = true;
    private boolean embedded;
    private boolean suggestionMode;

    public MainSection(Activity activity, View host, int requestCode) {
        super(activity, host);
        this.requestCode = requestCode;
        this.navBar = new ClipNavigator(activity);
    }

    public MainSection(Activity activity, View host) {
        this(activity, host, 0);
    }

    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setSuggestionMode() {
        this.suggestionMode = true;
    }

    /** Takes the given top bar; null keeps the current one. */
    public void refreshTopBar(TopBar topBar) {
        if (topBar != null) {
            this.topBar = topBar;
        }
    }

    /** Called when another section replaces this one. */
    public void onLeave() {
        onPause();
    }

    public ClipNavigator getNavBar() {
        return navBar;
    }
}
