/*
 * Sets up the main screen from the app's clip list. It builds a NavMenu of items and a
 * FixNavManager that owns the sections and the top bar. It then opens the menu's first item or,
 * failing that, the manager's own column. Taps come back through onNavigate, which opens the
 * target and retitles the bar. Every lifecycle, result, key and saved-state callback is passed on
 * to the manager.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.dialog.AppUpdater;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavItem;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;
import com.dormevio.zhiyue.android.view.activity.main.TopBar;
import com.dormevio.zhiyue.android.view.activity.nav.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a top bar, the sections of the app's columns and the fixed navigation bar that
 * switches between them. FixNavManager holds the sections; this screen forwards its callbacks to it.
 */
public class FixNavActivity extends FrameActivity implements NavMenu.OnNavigateListener {
    FixNavManager fixNavManager;
    private NavMenu navMenu;
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the app's clips are read below.
        if (getIntent().hasExtra(AppNavigator.EXTRA_APP_ID)) {
            ZhiyueApplication.getInstance().setAppId(getIntent().getStringExtra(AppNavigator.EXTRA_APP_ID));
        }
        setContentView(R.layout.activity_fix_nav);
        ClipMetaList clips = ZhiyueApplication.getInstance().getAppData().getAppClips();
        // A null list becomes empty, so the manager and the menu always get a list.
        List<ClipMeta> appClips = clips == null ? new ArrayList<ClipMeta>() : clips;

        topBar = (TopBar) findViewById(R.id.top_bar);
        navMenu = new NavMenu(this, findViewById(R.id.nav_menu), this);
        fixNavManager = new FixNavManager(this, topBar, appClips, navMenu, 0);
        // The menu's config follows the manager's column type: SQUARE gets FixNavMainConfig, and
        // anything else gets FixNavAltConfig.
        navMenu.setItems(appClips, fixNavManager.getColumnType() == NavTarget.SQUARE
                ? new FixNavMainConfig() : new FixNavAltConfig());
        // When the menu opens no first item, the manager's column type is opened with no clip.
        if (!navMenu.openFirst()) {
            fixNavManager.open(fixNavManager.getColumnType(), null);
        }
        // Checks for an app update each time the screen is created.
        new AppUpdater(this, ZhiyueApplication.getInstance().getZhiyueModel()).checkUpdate();
    }

    public NavMenu getNavMenu() {
        return navMenu;
    }

    /**
     * Opens a tapped item's target. A target without a section (the navigator's screens, or none)
     * leaves the current section, so its selection goes back to the item before.
     */
    @Override
    public void onNavigate(NavItem item, ClipMeta clip) {
        // An ARTICLE target is opened without its clip.
        fixNavManager.open(item.target, item.target == NavTarget.ARTICLE ? null : clip);
        if (fixNavManager.getSection(item.target) == null) {
            navMenu.deselect(item.target);
        }
        showTitle();
    }

    /** Shows the selected item's title in the top bar. */
    private void showTitle() {
        // With nothing selected, the bar keeps its current title.
        NavItem selected = navMenu.getSelectedItem();
        if (selected != null) {
            topBar.setTitle(getString(selected.titleRes));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the manager first; a successful result for the login request also
        // completes the login.
        fixNavManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FixNavManager.loginRequestCode && resultCode == RESULT_OK) {
            fixNavManager.completeLogin();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager gets the first chance at a key; the default handling runs only if it returns
        // false.
        return fixNavManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fixNavManager.onResume();
        // Retitles the bar from the current selection on every resume.
        showTitle();
    }

    @Override
    protected void onPause() {
        // The manager is paused here, and destroyed below, before the activity's own teardown, the
        // reverse of the start-up order.
        fixNavManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fixNavManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fixNavManager.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // finish can run before onCreate has built the manager, hence the null check.
        if (fixNavManager != null) {
            fixNavManager.finish();
        }
        super.finish();
    }
}
