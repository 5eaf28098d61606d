/*
 * Wraps the ServiceAccountManager taken once from the application's model. Address changes and
 * area loads run through ItemsLoader.run as background tasks, and their answers reach the
 * callbacks on the main thread. addressesAreas is called inside those tasks before the tables are
 * read. The synchronous getters read the tables as they stand.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.manager.ServiceAccountManager;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.ArrayList;

/**
 * The signed-in user's addresses and the country's areas, loaded in the background for the
 * callbacks.
 */
public class AddressRepository {
    private final ServiceAccountManager accounts;

    public AddressRepository(ZhiyueApplication app) {
        accounts = app.getZhiyueModel().getServiceAccountManager();
    }

    public void deleteAddress(String addressId, ApiTask.ApiCallback callback) {
        ItemsLoader.run(callback, () -> accounts.deleteAddress(addressId));
    }

    public void setDefaultAddress(String addressId, ApiTask.ApiCallback callback) {
        ItemsLoader.run(callback, () -> accounts.setDefaultAddress(addressId));
    }

    /** The provinces, an ArrayList of IdNameMeta; null when the area tables can't be had. */
    public ApiTask<ArrayList<IdNameMeta>> loadCities(ApiTask.ApiCallback callback) {
        // The result is the province list only when addressesAreas returns true. A false gives the
        // callback a null result with a null error, unlike a thrown failure, which arrives as the
        // error.
        return ItemsLoader.run(callback, () -> accounts.addressesAreas() ? accounts.getProvinceList() : null);
    }

    /** The areas one level below the area id: a province's cities or a city's districts. */
    public void loadSubAreas(String id, ApiTask.ApiCallback callback) {
        ItemsLoader.run(callback, () -> {
            // Builds the tables before the lookup; its boolean does not stop the lookup.
            accounts.addressesAreas();
            // The id is tried as a province first. A null city list means it is taken as a city,
            // and that city's districts are returned.
            return accounts.getCityList(id) != null ? accounts.getCityList(id) : accounts.getAreaList(id);
        });
    }

    /** The city's districts once the area tables are built. */
    public ArrayList<IdNameMeta> getDistricts(String cityId) {
        // Reads on the calling thread without calling addressesAreas, so a load should have run
        // first.
        return accounts.getAreaList(cityId);
    }

    public ArrayList<IdNameMeta> getProvinces() {
        return accounts.getProvinceList();
    }
}
