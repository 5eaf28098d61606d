/*
 * Shows a bottom popup with three wheels for province, city and district. show builds the popup
 * and starts the first city load through addressRepo; the load's callback chain ends in
 * onCitiesShown, which fills the province wheel once, then the city wheel, then the district wheel
 * for the current city. Turning the province wheel asks for a new load, and turning the city wheel
 * refills only the districts. OK hands the three current entries to the listener, with null for
 * the district when there is no district list, and then closes the popup.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Bottom popup with province, city and district wheels: a province's cities load through
 * CitiesLoadCallback and SubAreaLoadCallback; OK reports the three (no district: null).
 */
public class AreaPickerPopup {
    final Activity activity;
    final AddressRepository addressRepo;
    private final AreaSelectListener listener;
    /**
     * Set on the first load and never cleared here, so loadCities starts at most one load for each
     * picker.
     */
    ApiTask<?> loadTask;
    WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * Starts empty, so OK and showDistricts act sensibly before any cities have arrived.
     */
    private ArrayList<IdNameMeta> cities = new ArrayList<>();
    /**
     * Null when there are no cities; a null list gives the district wheel zero items.
     */
    private ArrayList<IdNameMeta> districts;

    public interface AreaSelectListener {
        void onAreaSelected(IdNameMeta province, IdNameMeta city, IdNameMeta district);
    }

    public AreaPickerPopup(Activity activity, AreaSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        addressRepo = new AddressRepository((ZhiyueApplication) activity.getApplication());
    }

    public void show(View anchor) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_area_wheel, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
        cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
        districtWheel = (WheelView) view.findViewById(R.id.wheel_district);
        // A new province asks for its cities, while a new city only needs its districts, which
        // addressRepo gives without a load.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> loadCities());
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> showDistricts());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            ArrayList<IdNameMeta> provinces = addressRepo.getProvinces();
            // Reports only once provinces and cities are there; otherwise OK simply closes the
            // popup.
            if (provinces != null && !cities.isEmpty()) {
                listener.onAreaSelected(provinces.get(provinceWheel.getCurrentItem()),
                        cities.get(cityWheel.getCurrentItem()),
                        districts == null ? null : districts.get(districtWheel.getCurrentItem()));
            }
            popup.dismiss();
        });
        VdsAgent.showAtLocation(popup, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The first load starts after the popup is showing, so that the callback finds the wheels
        // set.
        loadCities();
    }

    private void loadCities() {
        if (loadTask == null) {
            loadTask = addressRepo.loadCities(new CitiesLoadCallback(this));
        }
    }

    void onCitiesShown(ArrayList<IdNameMeta> list) {
        // The province adapter is set only while the wheel has no item views, so a later city load
        // keeps the province wheel and its current position.
        if (provinceWheel.getChildCount() == 0) {
            provinceWheel.setViewAdapter(new AreaWheelAdapter(activity, addressRepo.getProvinces()));
        }
        cities = list;
        cityWheel.setViewAdapter(new AreaWheelAdapter(activity, list));
        // A new city list needs new districts, taken for the city at the city wheel's current
        // position.
        showDistricts();
    }

    private void showDistricts() {
        // With no cities there is no city to ask about, so districts becomes null.
        districts = cities.isEmpty() ? null : addressRepo.getDistricts(cities.get(cityWheel.getCurrentItem()).getId());
        districtWheel.setViewAdapter(new AreaWheelAdapter(activity, districts));
    }

    static class AreaWheelAdapter extends AbstractWheelTextAdapter {
        final ArrayList<IdNameMeta> items;

        AreaWheelAdapter(Context context, ArrayList<IdNameMeta> items) {
            super(context, R.layout.layout_wheel_text, R.id.tv_wheel_name);
            this.items = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty, so getItemText is never called on it.
            return items == null ? 0 : items.size();
        }
    }
}
