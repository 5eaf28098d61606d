/*
 * Holds only the theme's name, which callers read through getName.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * The app's service theme, whose categories hold the providers.
 */
public class ThemeApp {
    private String name;

    public String getName() {
        return name;
    }
}
