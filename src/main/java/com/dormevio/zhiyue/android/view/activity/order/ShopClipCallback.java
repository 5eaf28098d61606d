/*
 * Shows the result of loading product clips on ShopProductApplyClipActivity. onBegin shows the
 * header progress and hides the body and the empty-clip panel. handle casts the result and passes
 * it to showClips, which hides the progress and then shows an error notice, the empty panel, or
 * the clip body.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.ProductListClipsMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class ShopClipCallback implements ApiTask.ApiCallback {
    final ShopProductApplyClipActivity activity;

    ShopClipCallback(ShopProductApplyClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.lay_body).setVisibility(View.GONE);
        activity.findViewById(R.id.lay_none_clip).setVisibility(View.GONE);
    }

    @Override
    public void handle(Exception e, Object result, int resultType) {
        // The result is cast to ProductListClipsMeta, so the task must deliver that type or null;
        // any other type throws ClassCastException.
        showClips(e, (ProductListClipsMeta) result, resultType);
    }

    public void showClips(Exception e, ProductListClipsMeta clips, int resultType) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // On error, neither the body nor the empty panel is shown, so both stay hidden from
        // onBegin.
        if (e != null)
            activity.noticeText(activity.getString(R.string.action_fail)
                    + e.getMessage());
        else if (clips == null || clips.getAll() == null
                || clips.getAll().size() <= 0)
            activity.findViewById(R.id.lay_none_clip).setVisibility(View.VISIBLE);
        else {
            // The first result builds the clip views through initClips. Later results, once
            // clipContainer exists, go to refreshClips.
            if (activity.clipContainer != null)
                activity.refreshClips(clips.getAll());
            else
                activity.initClips(clips.getAll(), clips);
            activity.findViewById(R.id.lay_body).setVisibility(View.VISIBLE);
        }
    }
}
