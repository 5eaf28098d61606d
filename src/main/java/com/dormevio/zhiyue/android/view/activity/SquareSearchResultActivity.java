/*
 * Shows the results of a square search. The keyword from the intent goes into the input and into
 * the search page URL that ZhiyueApi builds for this app's id, and the page loads in a WebView.
 * The back, close and clear buttons each get their own listener; the clear one is handed the
 * input.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;

/**
 * The page of what a square search finds, from the server, with the keyword above it: back goes
 * back in the page (or leaves), close leaves, clear empties the keyword.
 */
public class SquareSearchResultActivity extends FrameActivity {
    static final String EXTRA_KEYWORD = "keyword";
    WebView webView;

    public static void start(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, SquareSearchResultActivity.class).putExtra(EXTRA_KEYWORD, keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_search_result);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        EditText text = (EditText) findViewById(R.id.search_result_input);
        text.setText(keyword);
        webView = (WebView) findViewById(R.id.search_result_web);
        // With a WebViewClient set, links in the page load in this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // A missing keyword extra arrives as null and is passed to getSearchPageUrl as it is.
        webView.loadUrl(ZhiyueApi.getInstance().getSearchPageUrl(ZhiyueApplication.getInstance().getAppId(), keyword));
        findViewById(R.id.search_result_back).setOnClickListener(new SquareResultBackListener(this));
        findViewById(R.id.search_result_close).setOnClickListener(new SquareResultCloseListener(this));
        findViewById(R.id.search_result_clear).setOnClickListener(new ClearSearchListener(this, text));
    }
}
