/*
 * Fills a ListView with the user centre rows: two local rows, favorites and messages, come before
 * the function clips, followed by a region row when the user has a region. getView inflates a row
 * per position and asks listener to pick a click listener, by local id first and then by column
 * type. Every listener reaches back to the adapter for its shared navigator or share helper. The
 * messages row also gets its badge loaded.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.ShareAppHelper;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's list: the user's favorites and messages (with the new ones' badge), then the user's function clips, each
 * opening its screen by column type, then, when the user has a region, a row to pick another.
 */
public class MoreView {

    /**
     * user may be null, and then no region row appears.
     */
    public MoreView(Activity activity, ListView list, User user, List<ClipMeta> clips) {
        list.setAdapter(new ClipAdapter(activity, user, clips));
    }

    static class ClipAdapter extends BaseAdapter {
        final Activity activity;
        final ClipNavigator navigator;
        final ShareAppHelper shareHelper;
        final User user;
        final LayoutInflater inflater;
        /**
         * Row order is favorites, messages, then the function clips. The region row is not stored
         * here but is counted after them.
         */
        final List<ClipMeta> clips = new ArrayList<ClipMeta>();
        /**
         * When non-null, this adds one row after the clips; getCount, getItem and getView all
         * depend on it.
         */
        PortalRegion region;

        ClipAdapter(Activity activity, User user, List<ClipMeta> functions) {
            this.activity = activity;
            this.user = user;
            // One navigator serves all rows; the click listeners read it as host.navigator.
            this.navigator = new ClipNavigator(activity, new NavigationContext(activity),
                    1, 4, 3, 5, 6, 7, 8, 10);
            this.shareHelper = new ShareAppHelper(activity, 11, 12, 13);
            this.inflater = activity.getLayoutInflater();
            this.region = user == null ? null : user.getRegion();
            // The two local rows carry the ids "-105" and "-106". getView and listener match these
            // exact strings, so all of them must change together.
            clips.add(local(R.string.more_favorites, "-105"));
            clips.add(local(R.string.more_messages, "-106"));
            // A null functions list leaves only the two local rows.
            if (functions != null) {
                clips.addAll(functions);
            }
        }

        private ClipMeta local(int name, String itemId) {
            ClipMeta clip = new ClipMeta();
            clip.setName(activity.getString(name));
            clip.setItemId(itemId);
            // These local clips are typed max, but listener tests their ids first, so the type
            // switch never sees them.
            clip.setType(ClipMeta.ColumnType.max.ordinal());
            return clip;
        }

        @Override
        public int getCount() {
            // Example: two local rows and three functions make 5 clips; with a region the count is
            // 6 and position 5 is the region row.
            return region == null ? clips.size() : clips.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Any position past the clips returns the region, which is null when no region row is
            // shown.
            return position < clips.size() ? clips.get(position) : region;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reached only with a region, since getCount adds that row only then. convertView is
            // ignored here and below, so every row is inflated anew with a new listener.
            if (position == clips.size()) {
                View row = inflater.inflate(R.layout.region_show, parent, false);
                ((TextView) row.findViewById(R.id.text_region)).setText(region.getName());
                row.setOnClickListener(new RegionPickClickListener(this));
                return row;
            }
            ClipMeta clip = clips.get(position);
            View row = inflater.inflate(R.layout.nav_fix_more_item, parent, false);
            ((TextView) row.findViewById(R.id.desc)).setText(clip.getName());
            row.setOnClickListener(listener(clip));
            // Only the messages row gets the badge, loaded into its cue_number button.
            if ("-106".equals(clip.getItemId())) {
                BadgeUpdater.loadUserCenterBadge(activity, (Button) row.findViewById(R.id.cue_number));
            }
            return row;
        }

        /** Favorites and messages by their local id, the clips by column type (the rest open). */
        private View.OnClickListener listener(ClipMeta clip) {
            // The wrapper is built for every row, though only the item-based listeners use it.
            ClipMetaItem item = new ClipMetaItem(clip);
            if ("-105".equals(clip.getItemId())) {
                return new FavoritesClickListener(this);
            } else if ("-106".equals(clip.getItemId())) {
                return new MessagesClickListener(this);
            }
            // A null column type counts as max, which no case names, so the row falls to
            // OtherClipClickListener and opens the clip.
            switch (clip.getColumnType() == null ? ClipMeta.ColumnType.max : clip.getColumnType()) {
                case shareApp:
                    return new ShareOpenClickListener(this);
                case chatting:
                    return new ChattingOpenClickListener(this);
                case user:
                    return new UserClipClickListener(this, clip);
                case contrib:
                    return new ContribClipClickListener(this, clip);
                case qr:
                    return new QrOpenClickListener(this, item);
                case article:
                    return new ArticleClipClickListener(this, item);
                case points:
                    return new OpenUrlClickListener(this, item);
                case setting:
                    return new SettingsClickListener(this);
                case plugin:
                    return new TemplateOpenClickListener(this, item);
                case usercenter:
                    return new UserCheckClickListener(this);
                default:
                    return new OtherClipClickListener(this, item);
            }
        }
    }
}
