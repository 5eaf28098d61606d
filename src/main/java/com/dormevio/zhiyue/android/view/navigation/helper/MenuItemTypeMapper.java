/*
 * Maps a clip's column type to the style of menu item to draw, as a static lookup that keeps no
 * state.
 */
package com.dormevio.zhiyue.android.view.navigation.helper;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;

public class MenuItemTypeMapper {
    public static MenuItemView.MenuItemType toMenuItemType(ClipMeta.ColumnType type) {
        MenuItemView.MenuItemType menuItemType;
        // A missing column type is handled like an unlisted one and gets the plain MENU_ITEM
        // style.
        if (type == null) {
            menuItemType = MenuItemView.MenuItemType.MENU_ITEM;
        } else {
            // Each listed case pairs one column type with one style; user becomes MENU_LIKE, while
            // privated and search keep their names in the style.
            switch (type) {
                case splitter:
                    menuItemType = MenuItemView.MenuItemType.MENU_SEP;
                    break;
                case feed:
                    menuItemType = MenuItemView.MenuItemType.MENU_HOME;
                    break;
                case chatting:
                    menuItemType = MenuItemView.MenuItemType.MENU_CHAT;
                    break;
                case contrib:
                    menuItemType = MenuItemView.MenuItemType.MENU_DISCUSS;
                    break;
                case post:
                    menuItemType = MenuItemView.MenuItemType.MENU_POSTNEW;
                    break;
                case order:
                    menuItemType = MenuItemView.MenuItemType.MENU_ORDER;
                    break;
                case user:
                    menuItemType = MenuItemView.MenuItemType.MENU_LIKE;
                    break;
                case privated:
                    menuItemType = MenuItemView.MenuItemType.PRIVATED;
                    break;
                case search:
                    menuItemType = MenuItemView.MenuItemType.SEARCH;
                    break;
                // Any other column type, such as points or sp, falls back to MENU_ITEM, so a new
                // ColumnType value needs its own case here to get a distinct style.
                default:
                    menuItemType = MenuItemView.MenuItemType.MENU_ITEM;
                    break;
            }
        }
        return menuItemType;
    }
}
