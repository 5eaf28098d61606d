package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of the district home menu; its type tells what kind of clip it stands for.
 */
public class MenuItemView extends TextView {

    public enum MenuItemType {
        MENU_ITEM, MENU_SEP, MENU_HOME, MENU_CHAT, MENU_DISCUSS, MENU_POSTNEW, MENU_ORDER, MENU_LIKE, PRIVATED, SEARCH
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
