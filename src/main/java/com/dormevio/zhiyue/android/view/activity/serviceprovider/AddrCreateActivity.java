/*
 * Edits one shipping address and saves it through the account manager. onCreate reads the address
 * from the intent extra, or starts an empty one, and fills the form with it. The area picker's
 * choice goes through showArea into the zone, city and region fields, and Save copies those fields
 * into the address together with the text fields. An address without an id is created and one with
 * an id is modified; only a successful call sets RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.servicesetup.AreaPickerPopup;

/**
 * The address editor: a new address, or the one given. Its province, city and district come from
 * the area picker; Save stores it and finishes with RESULT_OK.
 */
public class AddrCreateActivity extends ServiceScreen {
    static final String EXTRA_ADDRESS = "address";
    /**
     * Never null after onCreate: either the extra or a fresh instance.
     */
    AddressDetailMeta address;
    /**
     * These hold the picked area until Save; they stay null until an area is picked or the edited
     * address supplies one.
     */
    String zone;
    String city;
    String region;

    public static void startForResult(Activity activity, AddressDetailMeta address, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddrCreateActivity.class).putExtra(EXTRA_ADDRESS, address),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_create);
        initHeader();
        address = (AddressDetailMeta) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        if (address == null) {
            address = new AddressDetailMeta();
        } else {
            setText(R.id.addr_fullname, address.getFullname());
            setText(R.id.addr_tel, address.getShipping_telephone());
            setText(R.id.addr_detail, address.getAddress());
            showArea(address.getZone(), address.getCity(), address.getRegion());
        }
        onTap(R.id.addr_area, v -> new AreaPickerPopup(this, (province, city, district) ->
                showArea(province.getName(), city.getName(), district == null ? null : district.getName())).show(v));
        onTap(R.id.addr_save, v -> {
            address.set(text(R.id.addr_fullname), text(R.id.addr_tel), zone, city, region, text(R.id.addr_detail));
            // The id decides the call, because a new address has none yet.
            act(() -> address.getAddress_id() == null ? accounts().createAddress(address)
                    : accounts().modifyAddress(address), () -> {
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    void showArea(String zone, String city, String region) {
        this.zone = zone;
        this.city = city;
        this.region = region;
        // Example: zone A, city B and region null show as "A B " with a trailing space; with no
        // zone the placeholder string shows instead.
        setText(R.id.addr_area, zone == null ? getString(R.string.addr_area) : zone + " " + city + " "
                + (region == null ? "" : region));
    }
}
