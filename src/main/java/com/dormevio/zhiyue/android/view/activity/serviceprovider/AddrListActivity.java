/*
 * Lists the user's shipping addresses in one of two modes. In picking mode a tapped address goes
 * back to the caller with RESULT_OK. In managing mode the list controller offers delete, make
 * default and edit. The mode comes from the intent extra and the header button flips it. Every
 * change ends in reload, which fetches the list again and hands it to the controller: a delete,
 * another operation, or an address created or edited through AddrCreateActivity.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.servicesetup.AddressListController;
import com.dormevio.zhiyue.android.view.commen.LoadingIndicator;

/**
 * The user's shipping addresses: a tapped row is the one picked; the header switches to managing
 * them (delete, make default, edit) and back.
 */
public class AddrListActivity extends ServiceScreen implements AddressListController.AddressDeleteCallback,
        AddressListController.AddressOperationListener, AddressListController.AddressSelectListener, LoadingIndicator {
    public static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_MANAGE = "manage";
    /**
     * Either request code triggers a reload when its screen returns RESULT_OK.
     */
    public static final int REQUEST_EDIT = 11;
    static final int REQUEST_CREATE = 12;
    AddressListController controller;
    boolean editMode;

    public static void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddrListActivity.class), requestCode);
    }

    public static void manage(Activity activity) {
        activity.startActivity(new Intent(activity, AddrListActivity.class).putExtra(EXTRA_MANAGE, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_list);
        initHeader();
        // This activity is passed as all four of the controller's callbacks: delete callback,
        // operation listener, select listener and loading indicator.
        controller = new AddressListController(this, (ListView) findViewById(R.id.addr_list), this, this, this, this);
        setEditMode(getIntent().getBooleanExtra(EXTRA_MANAGE, false));
        onTap(R.id.addr_add, v -> AddrCreateActivity.startForResult(this, null, REQUEST_CREATE));
        reload();
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        controller.setEditMode(editMode);
        // Each listener captures the mode it was set with, so each tap flips it; re-registering on
        // every call keeps the button's text and action in step.
        headerAction(editMode ? R.string.addr_done : R.string.addr_manage, v -> setEditMode(!editMode));
    }

    void reload() {
        load(() -> accounts().listAddress(), metas -> controller.setAddresses(metas.getData()));
    }

    @Override
    public void onAddressSelected(AddressDetailMeta address) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, address));
        finish();
    }

    @Override
    public void onDeleteSucceeded() {
        reload();
    }

    @Override
    public void onDeleteFailed(String msg) {
        // A null message falls back to the generic failure text.
        noticeText(msg != null ? msg : getString(R.string.action_fail));
    }

    @Override
    public void onSuccess() {
        reload();
    }

    @Override
    public void onFailure(String msg) {
        // Operation failures show the same notice as a failed delete.
        onDeleteFailed(msg);
    }

    @Override
    public void showLoading() {
        progress(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and unrelated results leave the list as it is.
        if ((requestCode == REQUEST_EDIT || requestCode == REQUEST_CREATE) && resultCode == RESULT_OK) {
            reload();
        }
    }
}
