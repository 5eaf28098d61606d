/*
 * Pick-mode row handler. It makes the tapped position the only selected one in the controller's
 * shared selectedPositions map, redraws the list so the radio buttons follow it, then reports the
 * address to the select listener if one is set.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressItemClickListener implements View.OnClickListener {

    final int position;
    final AddressDetailMeta address;
    final AddressListController.AddressListAdapter adapter;

    AddressItemClickListener(AddressListController.AddressListAdapter a, int pos, AddressDetailMeta addr) {
        adapter = a;
        position = pos;
        address = addr;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Clearing first keeps at most one true entry in the map, so only one radio can show as
        // checked.
        adapter.controller.selectedPositions.clear();
        adapter.controller.selectedPositions.put(position, true);
        adapter.controller.adapter.notifyDataSetChanged();
        if(adapter.controller.selectListener != null) {
            adapter.controller.selectListener.onAddressSelected(address);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
