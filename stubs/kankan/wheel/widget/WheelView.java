package kankan.wheel.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-wheel widget (no registry serves the library): a vertical wheel that
 * shows the visible items around the current one, the current one on the foreground, shaded
 * towards its edges; a tap on an item turns the wheel to it.
 */
public class WheelView extends LinearLayout {
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private int foreground;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        if (adapter != null && index >= 0 && index < adapter.getItemsCount() && index != old) {
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = resource;
        rebuild();
    }

    /** The shadow's colours from the wheel's edges in towards its middle. */
    public void setShadowColor(int start, int middle, int end) {
        setForeground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {start, middle, end, end, middle, start}));
    }

    /**
     * The items are plain views rebuilt on each change, with no drag or fling scrolling as in the
     * library's wheel. Only a tap on an item turns it.
     */
    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = Math.max(0, currentItem - visibleItems / 2); i < count && i <= currentItem + visibleItems / 2; i++) {
            final int index = i;
            View item = adapter.getItem(i, null, this);
            item.setBackgroundResource(i == currentItem ? foreground : 0);
            item.setOnClickListener(v -> setCurrentItem(index));
            addView(item);
        }
    }
}
