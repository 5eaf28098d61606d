/*
 * Shows the product id passed by start and sets up a sliding menu. The header's menu button
 * toggles the menu directly, while back, the menu's close button and the menu panel get listener
 * classes built with this activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The screen to recommend a product, with a side menu that its header's menu button opens.
 */
public class ProductRecommendActivity extends FrameActivity implements RecommendOwner {
    SlidingMenu slidingMenu;

    public static void start(Activity activity, String productId) {
        activity.startActivity(new Intent(activity, ProductRecommendActivity.class).putExtra("productId", productId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_recommend);
        initHeader();
        ((TextView) findViewById(R.id.recommend_product)).setText(getIntent().getStringExtra("productId"));
        slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
        findViewById(R.id.recommend_back).setOnClickListener(new BackClickListener(this));
        // The lambda reads slidingMenu when tapped, by which time the field has been set above.
        findViewById(R.id.recommend_menu).setOnClickListener(v -> slidingMenu.toggle());
        findViewById(R.id.recommend_menu_close).setOnClickListener(new ToggleClickListener(this));
        findViewById(R.id.recommend_menu_panel).setOnClickListener(new RecommendNoOpClickListener(this));
    }

    /**
     * Closes the screen. It is package-private, so classes in this package that hold the activity
     * can call it.
     */
    void back() {
        finish();
    }
}
