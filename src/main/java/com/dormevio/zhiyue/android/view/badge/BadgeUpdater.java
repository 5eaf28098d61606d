/*
 * Each loader wraps a view-specific counter in a TaggedBadgeCounter and hands it to load together
 * with a server call. The user centre instead posts a UserCenterBadgeTask to its button. load
 * first registers the counter with the application's badge registry, then runs the call in an
 * ApiTask. On success it updates both the counter and the registry entry for the counter's target
 * and tag.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.concurrent.Callable;

/**
 * Loads from the server the counts that badges show, through the app's badge registry: a clip's
 * new items on the more list's rows (their R.id.cue_number button) and on the district menu's
 * cells, and the new orders of the user's shop. A count of 0 hides the badge; one that could not
 * be loaded leaves it as it was. The user centre's message badge shows the cached counts.
 */
public final class BadgeUpdater {
    private BadgeUpdater() {
    }

    /** The badge of a clip's row; local entries (no clip id) have none. */
    public static void loadClipBadge(Activity activity, ViewGroup row, final ClipMeta clip) {
        // Without an id there is nothing to request, so the row's badge is left untouched.
        if (clip.getId() != null) {
            // A column type with no target falls back to clip_item. The clip id serves both as the
            // row key and as the tag.
            BadgeTarget target = BadgeTarget.fromColumnType(clip.getColumnType());
            load(new TaggedBadgeCounter(new RowBadgeCounter((Button) row.findViewById(R.id.cue_number), clip.getId()),
                            target == null ? BadgeTarget.clip_item : target, clip.getId()),
                    () -> ZhiyueApi.getInstance().requestClipBadge(clip.getId()));
        }
    }

    public static void loadShopsCount(Activity activity, Button badge) {
        // RowBadgeCounter sets the fixed key "shop" as the button's tag and hides the button until
        // the count returns.
        load(new TaggedBadgeCounter(new RowBadgeCounter(badge, "shop"), BadgeTarget.user_center_shops),
                () -> ZhiyueApi.getInstance().requestShopOrderCount());
    }

    /** The badge of the district menu's cell at position, for a clip whose column type has a target. */
    public static void loadMenuBadge(GridView menu, int position, final ClipMeta clip, BadgeTarget target) {
        // GridBadgeCounter addresses the cell by its position in the menu. The menu mode keeps
        // this counter apart from a normal one with the same target and tag.
        load(new TaggedBadgeCounter(new GridBadgeCounter(menu, position), target, clip.getId(), BadgeMode.menu),
                () -> ZhiyueApi.getInstance().requestClipBadge(clip.getId()));
    }

    /** The user centre's message badge, once the screen has shown. */
    public static void loadUserCenterBadge(Activity activity, Button badge) {
        // View.post queues the task to run later on the UI thread, not inside this call.
        badge.post(new UserCenterBadgeTask(activity, badge, BadgeMode.normal));
    }

    private static void load(final TaggedBadgeCounter counter, final Callable<Integer> count) {
        final BadgeRegistry registry = ZhiyueApplication.getInstance().getBadgeCenter();
        // Registered before the request starts, whether or not the request then succeeds.
        registry.register(counter);
        new ApiTask<Integer>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = count.call();
            }
        }.setCallback(new ApiTask.ApiCallback<Integer>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, Integer result, int flags) {
                // On failure neither the counter nor the registry changes.
                if (error == null) {
                    // Its own counter too: an equal one registered since has replaced it.
                    counter.set(result);
                    registry.setCount(counter.badgeTarget, counter.tag, result);
                }
            }
        }).execute();
    }

    /** A row's badge button, which shows counts only while the row still belongs to key (rows are reused). */
    private static final class RowBadgeCounter extends ButtonBadgeCounter {
        /**
         * The clip id, or "shop", that this button belongs to.
         */
        private final String key;

        RowBadgeCounter(Button button, String key) {
            super(button);
            this.key = key;
            // Claims the button for this key and hides it until a count arrives, so a reused row
            // never keeps the previous clip's badge.
            button.setTag(key);
            button.setVisibility(View.GONE);
        }

        @Override
        protected void setVisible(boolean visible) {
            Button button = buttonRef.get();
            // A row that was rebound has another key in its tag, so a late count is dropped. For
            // example, a row bound to clip a and then to clip b has tag b, so a's result leaves it
            // alone. A button reference that yields null also drops the count.
            if (button != null && key.equals(button.getTag())) {
                super.setVisible(visible);
            }
        }
    }
}
