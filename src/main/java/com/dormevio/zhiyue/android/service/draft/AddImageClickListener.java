/*
 * Handles taps on the draft grid's add-image button. While the owner holds fewer images than its
 * limit, the tap opens the owner's picker; otherwise it only shows a toast that states the limit.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddImageClickListener implements View.OnClickListener {
	final ImageDraftGridView owner;

	AddImageClickListener(ImageDraftGridView owner) {
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (owner.selectedImages.size() >= owner.maxImageCount) {
			ToastUtils.show(owner.activity, "图片不能大于" + owner.maxImageCount + "张");
			// Each return path closes the trace event that was opened on entry.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// Multiple selection is enabled only when the limit is above one, and the current
		// selection is passed along to the picker.
		owner.picker.pick(owner.maxImageCount > 1,
				owner.maxImageCount,
				owner.minHeight,
				owner.minWidth,
				owner.selectedImages);
		NBSEventTraceEngine.onClickEventExit();
	}
}
