/*
 * Click handler for the address info area in edit mode. It keeps the address object bound to the
 * row and passes it to the adapter's openEditor, between the tracing SDK's enter and exit hooks.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Edit-mode tap on the address info opens the editor for the bound address, under REQUEST_EDIT.
 */
@NBSInstrumented
class AddressEditClickListener implements View.OnClickListener {

    final AddressDetailMeta address;
    final AddressListController.AddressListAdapter adapter;

    AddressEditClickListener(AddressListController.AddressListAdapter a, AddressDetailMeta addr) {
        adapter = a;
        address = addr;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The VdsAgent and NBSEventTraceEngine calls only report the click. The exit hook still
        // runs after openEditor returns.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openEditor(address);
        NBSEventTraceEngine.onClickEventExit();
    }
}
