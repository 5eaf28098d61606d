/*
 * Both methods start an ApiTask over the application's model. execute reports the call, reads the
 * new count from the answer's message, sets it on the item, updates the category's manager when
 * one is loaded, then expires the category. report sends a fault with no callback, so its outcome
 * is dropped. Any failure in execute's steps, including a message that is not a number, reaches
 * the Callback as the error.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

/**
 * Reports a call to an sp item's provider, which the server counts. The item takes the new count,
 * its category's list keeps it, and the category is marked expired, so that its next manager
 * loads it from the server first.
 */
public class CallRequestTask {
    final ZhiyueApplication application;

    public CallRequestTask(ZhiyueApplication application) {
        this.application = application;
    }

    public void execute(String tel, final String id, final String catId, final SpItem item, final Callback callback) {
        final ZhiyueModel model = application.getZhiyueModel();
        new ApiTask<ActionMessage>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = JsonHelper.fromJson(model.getServiceProviderManager().addProviderCalls(id),
                        ActionMessage.class);
                // The message must be a decimal count; for example, "12" sets the item's times to
                // 12. Otherwise parseInt throws, and the manager update and the expiry are both
                // skipped.
                item.setTimes(Integer.parseInt(result.result.getMessage()));
                SpItemsManager manager = model.getSpItemManagers().get(catId);
                // With no manager loaded for the category, only the expiry below records the
                // change.
                if (manager != null) {
                    manager.updateItem(item);
                }
                // Runs whether or not a manager was found, so the category's next manager loads
                // from the server first.
                model.getSpItemManagers().expireCat(catId);
            }
        }.setCallback(new ApiTask.ApiCallback<ActionMessage>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, ActionMessage result, int flags) {
                // callback must not be null. It gets the error, or a null error and the server's
                // answer.
                callback.handle(error, result);
            }
        }).execute();
    }

    /** Reports a fault of the kind error to the server, with its source and the content it had. */
    public void report(final String source, final String content, final ErrorType error) {
        final ZhiyueModel model = application.getZhiyueModel();
        new ApiTask<ActionMessage>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                // The server receives the enum constant's name, for example NULL_BUNDLE_PAYLOAD.
                result.result = model.reportError(source, content, error.name());
            }
        }.execute();
    }

    /** The kinds of fault that report sends. */
    public enum ErrorType {
        NULL_BUNDLE_PAYLOAD
    }

    /** Given the error (null on success) and the server's answer. */
    public interface Callback {
        void handle(Exception e, ActionMessage result);
    }
}
