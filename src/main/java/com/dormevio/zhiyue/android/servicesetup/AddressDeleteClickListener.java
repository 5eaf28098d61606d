/*
 * Click handler for the delete control on an edit-mode address row. It keeps the address id
 * captured when the row was bound and passes it to the adapter.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressDeleteClickListener implements View.OnClickListener {

    final String addressId;
    final AddressListController.AddressListAdapter adapter;

    AddressDeleteClickListener(AddressListController.AddressListAdapter a, String id) {
        adapter = a;
        addressId = id;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This only asks for confirmation. The delete request goes out from DeleteConfirmListener
        // once the dialog is accepted.
        adapter.confirmDelete(addressId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
