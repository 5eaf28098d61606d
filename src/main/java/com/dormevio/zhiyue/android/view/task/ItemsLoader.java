package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Runs the model's item, order and account calls in the background and hands their answers to
 * the callers' callbacks on the main thread.
 */
public class ItemsLoader {
    final ZhiyueModel model;

    public ItemsLoader(ZhiyueModel model) {
        this.model = model;
    }
}
