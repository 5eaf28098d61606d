package com.dormevio.zhiyue.android.view.badge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.concurrent.Callable;

/**
 * Loads from the server the counts that the more list's rows show on their badge button
 * (R.id.cue_number): a clip's new items and the new orders of the user's shop. A count of 0, or
 * one that could not be loaded, leaves the badge hidden.
 */
public final class BadgeUpdater {
    private BadgeUpdater() {
    }

    /** The badge of a clip's row; local entries (no clip id) have none. */
    public static void loadClipBadge(Activity activity, ViewGroup row, final ClipMeta clip) {
        if (clip.getId() != null) {
            load((Button) row.findViewById(R.id.cue_number), clip.getId(),
                    () -> ZhiyueApi.getInstance().requestClipBadge(clip.getId()));
        }
    }

    public static void loadShopsCount(Activity activity, Button badge) {
        load(badge, "shop", () -> ZhiyueApi.getInstance().requestShopOrderCount());
    }

    /** The badge shows the count only while it still belongs to key (rows are reused). */
    private static void load(final Button badge, final String key, final Callable<Integer> count) {
        badge.setTag(key);
        badge.setVisibility(View.GONE);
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
                if (error == null && key.equals(badge.getTag()) && result > 0) {
                    badge.setText(String.valueOf(result));
                    badge.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }
}
