/*
 * Confirm-button listener for the delete dialog. It holds the address id and sends the delete
 * request through the controller's repository, with a DeleteAddressCallback to report the result.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteConfirmListener implements ClickListenerHolder.ConfirmListener {

    final String addressId;
    final AddressListController.AddressListAdapter adapter;

    DeleteConfirmListener(AddressListController.AddressListAdapter a, String id) {
        adapter = a;
        addressId = id;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The callback gets this listener so it can reach the adapter and the controller when the
        // result arrives.
        adapter.controller.addressRepo.deleteAddress(addressId, new DeleteAddressCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
