/*
 * Loads the product's clip data through ItemsLoader, with a callback that holds this activity, and
 * initClips then builds one row per clip. A row's check box is ticked when its clip id is in the
 * applied list. Each box carries its clip id as its tag and is kept in clipCheckBoxes in row
 * order, so a confirm handler can collect the checked ids. clipSelectable is false for group-buy
 * products. refreshClips rebuilds the rows from scratch, so it can run again with a new clip list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductListClipsMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's clips, each with a box checked when the product is shown in it; confirm applies the
 * product to the checked ones. A group-buy product's clips can't be changed.
 */
public class ShopProductApplyClipActivity extends FrameActivity {
    /**
     * refreshClips rebuilds this list along with the rows, so it holds exactly the boxes on
     * screen, in clip order.
     */
    final List<CheckBox> clipCheckBoxes = new ArrayList<CheckBox>();
    String productId;
    ZhiyueModel zhiyueModel;
    boolean clipSelectable;
    ViewGroup clipContainer;
    /**
     * The applied clip ids; null is treated as none applied.
     */
    private List<String> applied;

    public static void start(Activity activity, String productId, int channel, int from, boolean groupBuy) {
        activity.startActivity(new Intent(activity, ShopProductApplyClipActivity.class)
                .putExtra("productId", productId).putExtra("groupBuy", groupBuy));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_clip);
        initHeader();
        productId = getIntent().getStringExtra("productId");
        // The screen is selectable when the extra is missing, because groupBuy then reads as
        // false.
        clipSelectable = !getIntent().getBooleanExtra("groupBuy", false);
        zhiyueModel = ((ZhiyueApplication) getApplication()).getAppModel();
        findViewById(R.id.btn_confirm).setOnClickListener(new ClipConfirmClickListener(this));
        new ItemsLoader(zhiyueModel).loadProductClips(productId, new ShopClipCallback(this));
    }

    void initClips(List<ClipMeta> all, ProductListClipsMeta meta) {
        // The container is looked up here, so refreshClips needs initClips to have run once first.
        clipContainer = (ViewGroup) findViewById(R.id.clip_container);
        applied = meta.getApplied();
        refreshClips(all);
    }

    void refreshClips(List<ClipMeta> all) {
        // Both the views and the box list are cleared, so a second call neither duplicates rows
        // nor leaves stale boxes.
        clipContainer.removeAllViews();
        clipCheckBoxes.clear();
        for (ClipMeta clip : all) {
            View row = getLayoutInflater().inflate(R.layout.item_apply_clip, clipContainer, false);
            ((TextView) row.findViewById(R.id.clip_name)).setText(clip.getName());
            CheckBox check = (CheckBox) row.findViewById(R.id.check_clip);
            // The tag is the clip id, and it is checked against applied with contains, so the ids
            // must be equal objects to match.
            check.setTag(clip.getId());
            check.setChecked(applied != null && applied.contains(clip.getId()));
            // The whole row takes the tap, through a listener that holds the activity.
            row.setOnClickListener(new ClipItemClickListener(this));
            clipCheckBoxes.add(check);
            clipContainer.addView(row);
        }
    }
}
