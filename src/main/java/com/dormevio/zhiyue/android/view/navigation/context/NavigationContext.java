/*
 * Holds the Context where a navigation starts; ClipNavigator carries it and passes it on to the
 * user centre.
 */
package com.dormevio.zhiyue.android.view.navigation.context;

import android.content.Context;

/**
 * Where a navigation starts: the context whose screens open the clips.
 */
public class NavigationContext {
    private final Context context;

    public NavigationContext(Context context) {
        this.context = context;
    }
}
