/*
 * Set-default checkbox listener for an edit-mode row. It keeps the row's address id and view
 * holder and forwards each checked change, with the holder's checkbox, to the adapter's
 * onDefaultChanged.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

    final String addressId;
    final AddressListController.AddressViewHolder holder;
    final AddressListController.AddressListAdapter adapter;

    DefaultCheckListener(AddressListController.AddressListAdapter a, String id, AddressListController.AddressViewHolder h) {
        adapter = a;
        addressId = id;
        holder = h;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // This also fires on unchecking, and then onDefaultChanged only makes the box clickable
        // again.
        adapter.onDefaultChanged(addressId, isChecked, holder.defaultCheckBox);
    }
}
