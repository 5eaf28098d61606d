/*
 * Of the many product values start accepts, only the name and the three times go into the intent,
 * the times as an array in TIME_VIEWS order. onCreate shows the name and fills each time view from
 * the array by index. Tapping a time opens a time picker seeded with the view's current text, and
 * the picked time is written back to that view. Nothing here saves the values.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The product editor: the product's name and its group-buy start and close times and delivery
 * time, each of which a 24-hour picker sets.
 */
public class OrderProductDetailEditActivity extends FrameActivity {
    /**
     * This order must match the array built in start: group start, group close, delivery.
     */
    static final int[] TIME_VIEWS = {R.id.product_edit_group_start, R.id.product_edit_group_close, R.id.product_edit_delivery};

    public static void start(Activity activity, String productId, String itemId, String totalPrice, String orderNos,
            String orderIds, String sellerAddress, int channel, int orderStatus, String images, String name,
            String desc, String price, String regularPrice, String stock, boolean productPin, boolean groupBuy,
            boolean plain, String groupPrice, String groupMinAmount, String groupMaxAmount, String groupLimit,
            String groupStartTime, String groupCloseTime, String groupNotice, String deliveryTime,
            String deliveryArea, int groupStatus, boolean editable, boolean created, int from) {
        // A null time stays as a null element of the array and is shown as empty text.
        activity.startActivity(new Intent(activity, OrderProductDetailEditActivity.class).putExtra("name", name)
                .putExtra("times", new String[] {groupStartTime, groupCloseTime, deliveryTime}));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit);
        initHeader();
        ((TextView) findViewById(R.id.product_edit_name)).setText(getIntent().getStringExtra("name"));
        String[] times = getIntent().getStringArrayExtra("times");
        for (int i = 0; i < TIME_VIEWS.length; i++) {
            TextView time = (TextView) findViewById(TIME_VIEWS[i]);
            time.setText(times[i]);
            // time is a new local on each pass, so each listener updates its own view. The picker
            // reads the text when tapped, so it starts from the last picked value.
            time.setOnClickListener(v -> TimePickerDialogHelper.showTimePickerDialog(this, getLayoutInflater(),
                    time.getText().toString(), time::setText));
        }
    }
}
