/*
 * Plain holder of the splash image reference with its size and time. The numeric fields are
 * primitives, so any of them absent from the answer read as 0.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The app's resources: the splash image with its width, height and time.
 */
public class AppResource {
    private String splash;
    private int splashWidth;
    private int splashHeight;
    private long splashTime;

    public String getSplash() {
        return splash;
    }

    public int getSplashWidth() {
        return splashWidth;
    }

    public int getSplashHeight() {
        return splashHeight;
    }

    public long getSplashTime() {
        return splashTime;
    }
}
