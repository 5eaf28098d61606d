/*
 * Receives the result of the set-default request started from the address list. It shows the
 * controller's loading indicator when the request begins, hides it when the result arrives, and
 * reports to the operation listener. Code 0 counts as success, and any other code is passed on
 * with the server message.
 */
package com.dormevio.zhiyue.android.servicesetup;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class DefaultAddressCallback implements ApiTask.ApiCallback {

    final AddressListController.AddressListAdapter adapter;

    DefaultAddressCallback(AddressListController.AddressListAdapter a) {
        adapter = a;
    }

    @Override
    public void onBegin() {
        // The null checks let the controller be built without an indicator or listener.
        if(adapter.controller.loadingIndicator != null) {
            adapter.controller.loadingIndicator.showLoading();
        }
    }

    @Override
    public void handle(Exception ex, Object data, int returnCode) {
        onDefaultResult(ex, (ActionMessage) data, returnCode);
    }

    public void onDefaultResult(Exception ex, ActionMessage result, int statusCode) {
        if(adapter.controller.loadingIndicator != null) {
            adapter.controller.loadingIndicator.hideLoading();
        }

        // An exception or a missing result gives onFailure(null), so the listener must cope with a
        // null message.
        if(ex != null || result == null) {
            if(adapter.controller.operationListener != null) {
                adapter.controller.operationListener.onFailure(null);
            }
            return;
        }

        switch (result.getCode()) {
            case 0:
                if(adapter.controller.operationListener != null) {
                    adapter.controller.operationListener.onSuccess();
                }
                break;
            default:
                if(adapter.controller.operationListener != null) {
                    adapter.controller.operationListener.onFailure(result.getMessage());
                }
                break;
        }
    }
}
