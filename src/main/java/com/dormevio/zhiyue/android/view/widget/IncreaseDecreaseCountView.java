/*
 * Lays out a minus button, the count text and a plus button in a row. Both buttons go through
 * setCount, which clamps the value to 1 or more and updates the text. They then tell the listener
 * the clamped count.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count of at least 1 with a button that lowers it and one that raises it.
 */
public class IncreaseDecreaseCountView extends LinearLayout {
    /** Told when a button changes the count. */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    private final TextView countText;
    /**
     * Never below 1, because setCount is the only method that writes it.
     */
    private int count = 1;
    private OnCountChangeListener listener;

    public IncreaseDecreaseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The buttons are added around countText, so the children read minus, count, plus.
        addButton(context, "-", -1);
        countText = new TextView(context);
        // Padding values are in pixels, so their size on screen varies with density.
        countText.setPadding(16, 0, 16, 0);
        addView(countText);
        addButton(context, "+", 1);
        // Runs only after countText exists, because setCount writes to it.
        setCount(1);
    }

    private void addButton(Context context, String label, int step) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(v -> {
            // At a count of 1 the minus button leaves the count at 1, and the listener still hears
            // 1.
            setCount(count + step);
            if (listener != null) {
                listener.onCountChanged(count);
            }
        });
        addView(button);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Clamps the value, so for example 0 or -5 becomes 1.
        this.count = Math.max(1, count);
        countText.setText(String.valueOf(this.count));
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }
}
