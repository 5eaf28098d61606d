/*
 * Backs the district menu grid with the given clip list. The constructor fixes five columns, sizes
 * the grid to its rows and attaches the adapter. getView draws each cell's name, type icon, tap
 * listener and badge dot, reading the dot from the application's badge center. loadBadges asks
 * BadgeUpdater to load counts for each cell. The same list answers both getItem and the
 * ClipListProvider lookup that the click listener is given.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.badge.BadgeTarget;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipListProvider;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.navigation.helper.MenuItemTypeMapper;
import com.dormevio.zhiyue.android.view.utils.listener.menu.DistrictMenuClickListener;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;

import java.util.List;

/**
 * The district menu at the head of the square's feed: a cell per app clip, with its type's icon
 * and its badge, the clip's new items; a tap opens the clip by its column type.
 */
class DistrictMenuAdapter extends BaseAdapter implements ClipListProvider {
    private static final int COLUMNS = 5;
    private final Activity activity;
    private final GridView grid;
    private final ClipNavigator navigator;
    private final List<ClipMeta> clips;

    /** Shows the clips in grid, as high as all their rows. */
    DistrictMenuAdapter(Activity activity, GridView grid, ClipNavigator navigator, List<ClipMeta> clips) {
        this.activity = activity;
        this.grid = grid;
        this.navigator = navigator;
        this.clips = clips;
        grid.setNumColumns(COLUMNS);
        // Rounds the row count up: 7 clips give (7 + 4) / 5 = 2 rows times the cell height, and no
        // clips give height 0. The grid must already have layout params.
        grid.getLayoutParams().height = (clips.size() + COLUMNS - 1) / COLUMNS
                * activity.getResources().getDimensionPixelSize(R.dimen.district_menu_cell);
        grid.setAdapter(this);
    }

    @Override
    public int getCount() {
        return clips.size();
    }

    @Override
    public Object getItem(int position) {
        return clips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ClipMeta getClipMeta(int position) {
        return clips.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound in full, listener and dot included, so nothing from its
        // earlier clip remains.
        View cell = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.district_menu_item, parent, false);
        ClipMeta clip = clips.get(position);
        MenuItemView item = (MenuItemView) cell.findViewById(R.id.menu_item);
        item.setText(clip.getName());
        item.setType(MenuItemTypeMapper.toMenuItemType(clip.getColumnType()));
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // A new listener per bind carries the current position and this adapter as its clip list.
        cell.setOnClickListener(new DistrictMenuClickListener(navigator, this, position, activity,
                model.getAppCountsManager(), model));
        BadgeTarget target = BadgeTarget.fromColumnType(clip.getColumnType());
        // Column types without a badge target never show the dot. INVISIBLE rather than GONE keeps
        // the cell's layout unchanged.
        boolean counted = target != null
                && ZhiyueApplication.getInstance().getBadgeCenter().getCount(target, clip.getId()) > 0;
        cell.findViewById(R.id.cue_round).setVisibility(counted ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }

    /** Loads the badges of the clips whose column type has a badge target. */
    void loadBadges() {
        for (int i = 0; i < clips.size(); i++) {
            ClipMeta clip = clips.get(i);
            BadgeTarget target = BadgeTarget.fromColumnType(clip.getColumnType());
            // Clips without an id are skipped as well; the grid and position i go along with the
            // clip and target.
            if (target != null && clip.getId() != null) {
                BadgeUpdater.loadMenuBadge(grid, i, clip, target);
            }
        }
    }
}
