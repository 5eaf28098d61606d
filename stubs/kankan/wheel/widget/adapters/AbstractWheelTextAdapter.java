package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the android-wheel widget's text adapter (no registry serves the library): makes
 * an item's view from the item layout and puts the item's text into its text view.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        // The text gets no styling here. The library's adapter also sets its colour and size
        // through configureTextView.
        TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        text.setText(getItemText(index));
        return view;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();
}
