/*
 * BadgeUpdater passes menu for the district menu's grid cells and normal for the user centre's
 * badge task.
 */
package com.dormevio.zhiyue.android.view.badge;

/**
 * Where a badge shows: normal for rows and buttons, menu for the cells of the district menu. A
 * target and tag can have one counter in each mode.
 */
public enum BadgeMode {
	normal, menu
}
