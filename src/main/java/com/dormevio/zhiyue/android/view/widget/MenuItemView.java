/*
 * Draws one menu entry as text with an icon above it. The icon is picked by MenuItemType from a
 * table indexed by the enum's ordinal and scaled to 24dp.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A row of the district home menu; its type tells what kind of clip it stands for, and shows as
 * its icon.
 */
public class MenuItemView extends TextView {

    /**
     * The order of these constants must match ICONS, because setType looks icons up by ordinal.
     */
    public enum MenuItemType {
        MENU_ITEM, MENU_SEP, MENU_HOME, MENU_CHAT, MENU_DISCUSS, MENU_POSTNEW, MENU_ORDER, MENU_LIKE, PRIVATED, SEARCH
    }

    /** The icon of each type, by ordinal; a separator has none. */
    private static final int[] ICONS = {R.drawable.clip_more, 0, R.drawable.community_more, R.drawable.chatting_more,
            R.drawable.tougao_more, R.drawable.publish_more, R.drawable.order_more, R.drawable.like_more,
            R.drawable.privated_more, R.drawable.search_more};
    private static final int ICON_DP = 24;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the type's icon above the text. */
    public void setType(MenuItemType type) {
        // A zero entry, as for MENU_SEP, gives no drawable, so the separator shows text only.
        Drawable icon = ICONS[type.ordinal()] == 0 ? null : getContext().getDrawable(ICONS[type.ordinal()]);
        if (icon != null) {
            // 24dp converted to pixels; at density 2.0 this is 48.
            int size = (int) (ICON_DP * getResources().getDisplayMetrics().density);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // here or the icon has no size.
            icon.setBounds(0, 0, size, size);
        }
        // Passing null for the other sides clears any icon set there earlier; the top icon is
        // replaced on each call.
        setCompoundDrawables(null, icon, null, null);
    }
}
