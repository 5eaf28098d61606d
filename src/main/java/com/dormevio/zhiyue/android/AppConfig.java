package com.dormevio.zhiyue.android;

import android.content.Context;

/**
 * The app's configuration, read from its resources (res/values/config.xml).
 */
public class AppConfig {
    private final String apiBaseUrl;
    private final Css css;

    public AppConfig(Context context) {
        apiBaseUrl = context.getString(R.string.api_base_url);
        css = new Css(context.getString(R.string.article_css));
    }

    /**
     * The address of the app's server, ending with a slash.
     */
    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public Css getCss() {
        return css;
    }

    /**
     * Stylesheets that the server's configuration gives.
     */
    public static class Css {
        private final String article;

        Css(String article) {
            this.article = article;
        }

        public String getArticle() {
            return article;
        }
    }
}
