/*
 * Receives the delete request's result for the address list. It reaches the controller through the
 * confirm listener and its adapter, shows the loading indicator at the start and hides it on
 * completion. Code 0 reports success to the delete callback. Other codes pass on the server
 * message, and an exception or a missing result reports failure with a null message.
 */
package com.dormevio.zhiyue.android.servicesetup;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class DeleteAddressCallback implements ApiTask.ApiCallback {

    final DeleteConfirmListener owner;

    DeleteAddressCallback(DeleteConfirmListener dc) {
        owner = dc;
    }

    @Override
    public void onBegin() {
        if(owner.adapter.controller.loadingIndicator != null) {
            owner.adapter.controller.loadingIndicator.showLoading();
        }
    }

    @Override
    public void handle(Exception ex, Object data, int returnCode) {
        onDeleteResult(ex, (ActionMessage) data, returnCode);
    }

    public void onDeleteResult(Exception ex, ActionMessage result, int statusCode) {
        if(owner.adapter.controller.loadingIndicator != null) {
            owner.adapter.controller.loadingIndicator.hideLoading();
        }


        if(ex != null || result == null) {
            if(owner.adapter.controller.deleteCallback != null) {
                owner.adapter.controller.deleteCallback.onDeleteFailed(null);
            }
            return;
        }

        // Nothing here reloads the list; any refresh after onDeleteSucceeded is up to the
        // callback.
        switch (result.getCode()) {
            case 0:
                if(owner.adapter.controller.deleteCallback != null) {
                    owner.adapter.controller.deleteCallback.onDeleteSucceeded();
                }
                break;
            default:
                if(owner.adapter.controller.deleteCallback != null) {
                    owner.adapter.controller.deleteCallback.onDeleteFailed(result.getMessage());
                }
                break;
        }
    }
}
