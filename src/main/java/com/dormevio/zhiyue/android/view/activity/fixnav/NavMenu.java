/*
 * Builds a fixed navigation bar from a list of clips: setItems asks a NavProvider to map each
 * clip's column type to a NavItem, creates one TextView per item and splits them between the bar
 * and an overflow panel. Taps go through tap, which hides the panel, records the item's target in
 * a history deque and then calls the OnNavigateListener. The newest target in that history decides
 * which item refresh draws with its select icon. setItems must run before openFirst or any tap,
 * since entries start empty.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The fixed navigation bar: one item per app clip that the provider maps to an item, then the
 * provider's more item. When there are more items than the bar holds, the bar shows the first ones
 * and a toggle that shows or hides a panel with the rest. A tap selects the item and asks the
 * listener to open its target.
 */
public class NavMenu {

    /** Where a nav item leads. MAX stays last: it counts the targets. */
    public enum NavTarget {
        ARTICLE, TOPIC, MAIN, COMMUNITY, SQUARE, STREET, GROUP, VIPCENTER, CHATTING, SP,
        SERVICEAROUND, MORE, LOGIN, MYLIKE, PRIVATED, PLUGIN, SEACH, POST, QRSCAN, ORDER,
        SHAREAPP, MAX
    }

    /** The icons of an item: selected and not selected. */
    public static class NavIcons {
        public final int selectIcon;
        public final int cancelIcon;

        public NavIcons(int selectIcon, int cancelIcon) {
            this.selectIcon = selectIcon;
            this.cancelIcon = cancelIcon;
        }
    }

    /** An item of the bar: its title, its icons and its target. */
    public static class NavItem {
        public final int titleRes;
        public final NavIcons icons;
        public final NavTarget target;

        public NavItem(int titleRes, NavIcons icons, NavTarget target) {
            this.titleRes = titleRes;
            this.icons = icons;
            this.target = target;
        }
    }

    /** The bar's view, whose visibility a provider sets. */
    public static class NavBar {
        private final View bar;

        NavBar(View bar) {
            this.bar = bar;
        }

        public void setBarVisibility(int visibility) {
            bar.setVisibility(visibility);
        }
    }

    /** Maps column types to items and sets how the bar hides. */
    public interface NavProvider {
        NavItem getItem(ColumnType type);

        NavItem getMoreItem();

        void applyGone(NavBar navBar);

        void applyInvisible(NavBar navBar);

        void applyInvisibleAlt(NavBar navBar);
    }

    /** Opens the target of a tapped item; clip is the item's clip, null for the more item. */
    public interface OnNavigateListener {
        void onNavigate(NavItem item, ClipMeta clip);
    }

    /** How many items the bar holds; with more, it holds one less and the panel toggle. */
    static final int BAR_CAPACITY = 5;

    private final Activity activity;
    private final LinearLayout bar;
    private final LinearLayout panel;
    private final OnNavigateListener listener;
    /**
     * Every built item in build order: bar items first, then panel items. The more item, when the
     * provider gives one, is last.
     */
    private final List<Entry> entries = new ArrayList<Entry>();
    /**
     * Selected targets, each held at most once because select removes a target before appending
     * it; setItems leaves this deque untouched.
     */
    private final Deque<NavTarget> history = new ArrayDeque<NavTarget>();
    /**
     * The entry drawn as selected; tap sets it directly, and refresh replaces it only when its
     * target is not the newest in history.
     */
    private Entry current;

    /**
     * menuView holds the bar (R.id.nav_bar) and the overflow panel (R.id.nav_panel).
     */
    public NavMenu(Activity activity, View menuView, OnNavigateListener listener) {
        this.activity = activity;
        // Both views must be LinearLayouts inside menuView, or these casts fail.
        this.bar = (LinearLayout) menuView.findViewById(R.id.nav_bar);
        this.panel = (LinearLayout) menuView.findViewById(R.id.nav_panel);
        this.listener = listener;
    }

    /**
     * Builds the items of the clips (those of the more list aside) with the provider's mapping;
     * with no item the provider hides the bar.
     */
    public void setItems(List<ClipMeta> clips, NavProvider provider) {
        // Old views and entries are cleared first, so calling setItems again replaces the items
        // instead of adding to them.
        bar.removeAllViews();
        panel.removeAllViews();
        entries.clear();
        for (ClipMeta clip : clips) {
            NavItem item = provider.getItem(clip.getColumnType());
            // Clips the provider maps to null get no item, and neither does the more clip itself;
            // the more item is added once below with a null clip.
            if (item != null && !clip.isMore()) {
                entries.add(new Entry(item, clip));
            }
        }
        if (provider.getMoreItem() != null) {
            entries.add(new Entry(provider.getMoreItem(), null));
        }
        // With nothing to show, the provider decides how the bar hides, and no views, toggle or
        // icons are set.
        if (entries.isEmpty()) {
            provider.applyGone(new NavBar(bar));
            return;
        }
        // When items overflow, one bar slot goes to the toggle. For example, 7 entries give
        // barCount 4: entries 0 to 3 go in the bar, 4 to 6 in the panel, and the toggle is the
        // fifth bar view. With 5 entries all fit and there is no toggle.
        int barCount = entries.size() > BAR_CAPACITY ? BAR_CAPACITY - 1 : entries.size();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // inBar picks both the layout of the view and, in refresh, the side its icon is drawn
            // on.
            entry.inBar = i < barCount;
            entry.view = newItemView(entry.inBar);
            entry.view.setText(entry.item.titleRes);
            // Each lambda captures its own loop entry, so each view taps its own item.
            entry.view.setOnClickListener(v -> tap(entry));
            (entry.inBar ? bar : panel).addView(entry.view);
        }
        if (barCount < entries.size()) {
            TextView toggle = newItemView(true);
            toggle.setText(R.string.nav_fix_overflow);
            // The toggle flips the panel; setVisible keeps the panel gone when it is empty.
            toggle.setOnClickListener(v -> setVisible(!isShowing()));
            bar.addView(toggle);
        }
        // Draws icons for the new views from the history kept across rebuilds.
        refresh();
    }

    /**
     * Selects the first item and asks the listener to open it, as a tap would; false when there
     * is no item.
     */
    public boolean openFirst() {
        if (entries.isEmpty()) {
            return false;
        }
        // Entry 0 is the first mapped clip, or the more item when no clip maps.
        tap(entries.get(0));
        return true;
    }

    /** The selected targets, the newest last. */
    public Deque<NavTarget> getHistory() {
        // Returns the live deque, not a copy; changes made through it show on screen only after
        // the next select, deselect or tap.
        return history;
    }

    public void select(NavTarget target) {
        // Removing first moves a repeated target to the end: history [MAIN, TOPIC] followed by
        // select(MAIN) gives [TOPIC, MAIN].
        history.remove(target);
        history.addLast(target);
        refresh();
    }

    public void deselect(NavTarget target) {
        // A null target changes nothing. Removing the newest target makes the one before it the
        // selected item on refresh.
        if (target != null) {
            history.remove(target);
            refresh();
        }
    }

    public boolean contains(NavTarget target) {
        // True when any built item leads to target, found by the same linear search refresh uses.
        return find(target) != null;
    }

    /** The item shown as selected, or null. */
    public NavItem getSelectedItem() {
        return current == null ? null : current.item;
    }

    /** Whether the overflow panel shows. */
    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** Shows or hides the overflow panel; it shows only when it holds items. */
    public void setVisible(boolean visible) {
        // An empty panel, as when all items fit in the bar, stays GONE even when asked to show.
        panel.setVisibility(visible && panel.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void tap(Entry entry) {
        // The panel closes before navigating, so a tap on a panel item does not leave it open.
        setVisible(false);
        // Setting current before select keeps this entry selected when another entry shares its
        // target, because refresh keeps a current whose target is the newest.
        current = entry;
        select(entry.item.target);
        // The listener runs after the icons change, and it gets a null clip for the more item.
        listener.onNavigate(entry.item, entry.clip);
    }

    /** Shows the select icon on the selected item (the newest of the history) and cancel on the rest. */
    private void refresh() {
        NavTarget last = history.peekLast();
        // With an empty history, last is null and find matches only an item whose target is null.
        if (current == null || current.item.target != last) {
            current = find(last);
        }
        for (Entry entry : entries) {
            int icon = entry == current ? entry.item.icons.selectIcon : entry.item.icons.cancelIcon;
            // Bar items carry the icon above the text; panel items carry it to the left.
            if (entry.inBar) {
                entry.view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            } else {
                entry.view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        }
    }

    private Entry find(NavTarget target) {
        // When several entries share the target, the first one wins.
        for (Entry entry : entries) {
            if (entry.item.target == target) {
                return entry;
            }
        }
        return null;
    }

    private TextView newItemView(boolean inBar) {
        TextView view = new TextView(activity);
        view.setGravity(inBar ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        // setTextSize takes scaled pixels here, while the paddings are in raw pixels.
        view.setTextSize(12);
        view.setCompoundDrawablePadding(4);
        view.setPadding(8, 4, 8, 4);
        // Bar items get width 0 and weight 1, so they share the bar's width equally; panel items
        // are full-width rows.
        view.setLayoutParams(inBar
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** An item of one clip with its view. */
    private static class Entry {
        final NavItem item;
        final ClipMeta clip;
        /**
         * view and inBar are set by setItems right after construction; clip is null for the more
         * item.
         */
        TextView view;
        boolean inBar;

        Entry(NavItem item, ClipMeta clip) {
            this.item = item;
            this.clip = clip;
        }
    }
}
