/*
 * Runnable that opens the splash ad screen for a URL. It carries over the splash base's launch
 * target, launch type, draft and intent data.
 */
package com.dormevio.zhiyue.android.view.activity;

class SplashAdStarter implements Runnable {

    final SplashActivityBase base;
    final String url;

    SplashAdStarter(SplashActivityBase base, String url) {
        this.base = base;
        this.url = url;
    }

    @Override
    public void run() {
        SplashAdActivity
                .start(base.getActivity(), url, base.getLaunchTarget(), base.getLaunchType(), base.getDraft(), 2, base.getIntent().getData());
    }
}
