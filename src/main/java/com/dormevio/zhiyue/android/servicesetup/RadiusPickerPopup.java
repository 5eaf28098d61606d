/*
 * Shows a bottom popup with a wheel of service-radius choices and reports the chosen one. show
 * builds the popup, fills the wheel from a locally built list, dims the activity window and
 * registers DismissAlphaReset to undo the dimming. OK passes the item under the wheel to the
 * RadiusSelectListener, and Cancel only closes the popup.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

@NBSInstrumented
public class RadiusPickerPopup implements View.OnClickListener {
    private final ZhiyueApplication app;
    /**
     * Must be an Activity; it is cast for the application and the window, and DismissAlphaReset
     * casts it too.
     */
    Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private WheelView wheelView ;
    /**
     * Filled by populateRadiusItems during show. onClick indexes it with the wheel position, so it
     * must be the same list the wheel adapter shows.
     */
    ArrayList<IdNameMeta> radiusItems;
    private RadiusSelectListener selectListener;
    private final AddressRepository addressRepo;

    public RadiusPickerPopup(Context context, View anchorView) {
        this.context = context;
        app = (ZhiyueApplication) ((Activity)context).getApplication();
        this.anchorView = anchorView;

        addressRepo = new AddressRepository(app);
    }

    /**
     * Each call inflates a new popup and replaces popupWindow, so onClick dismisses the latest
     * one.
     */
    public void show() {

        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_radius_wheel, null);
        // true makes the popup focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initViews(popupView);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popupwindow_animation2);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the whole activity to 0.7 alpha while the popup is up; DismissAlphaReset sets it
        // back to 1.0.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        // 添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new DismissAlphaReset(this));

        // Uses the anchor's window to place the popup at the bottom, centred horizontally, with no
        // offset.
        VdsAgent.showAtLocation(popupWindow, anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initViews(View popupView) {
        TextView btnCancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) popupView.findViewById(R.id.btn_ok);
        wheelView = (WheelView) popupView.findViewById(R.id.wheel_radius);
        styleWheel(wheelView);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // An empty adapter is set first and then replaced straight away by populateRadiusItems.
        wheelView.setViewAdapter(new RadiusWheelAdapter(context, new ArrayList<IdNameMeta>()));

        populateRadiusItems();
        wheelView.setVisibleItems(5);
    }

    private void styleWheel(WheelView view) {
        view.setWheelBackground(R.drawable.wheel_bg_holo);
        view.setWheelForeground(R.drawable.wheel_val_holo);
        view.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn_ok:
                if (selectListener != null) {
                    // The wheel index maps directly into radiusItems. The listener gets the
                    // IdNameMeta whose id is the radius written as text.
                    selectListener.onRadiusSelected(radiusItems.get(wheelView.getCurrentItem()));
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnRadiusSelectedListener(RadiusSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Steps by 0.5 below 3, by 1 below 5, then by 5, and stops once 20 is reached. This gives 0.5,
     * 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 10.0, 15.0 and 20.0, which is 11 entries, so the 20-pass
     * cap is never hit.
     */
    private void populateRadiusItems() {
        radiusItems = new ArrayList<>();
        float i = 0.0f;
        for(int j = 0; j < 20; ++j) {
            if(i < 3) {
                i+=0.5f;
            } else if(i < 5){
                i+=1f;
            } else {
                i+=5f;
            }
            // The id is the number in Float.toString form, for example 10.0, and the name adds a
            // space and the kilometre label.
            radiusItems.add(new IdNameMeta(Float.toString(i), Float.toString(i) + " " + context.getString(R.string.kilometre)));
            if(i >= 20) {
                break;
            }
        }
        // The no-limit entry always comes last, after 20.0.
        radiusItems.add(new IdNameMeta(Float.toString(ProductMeta.SERVICE_RADIUS_NO_LIMIT), context.getString(R.string.service_no_limit)));

        wheelView.setViewAdapter(new RadiusWheelAdapter(context, radiusItems));
        // With 12 items, this starts the wheel on index 6, the 4.0 entry.
        wheelView.setCurrentItem(radiusItems.size() / 2);
    }

    class RadiusWheelAdapter extends AbstractWheelTextAdapter {

        public ArrayList<IdNameMeta> items;

        protected RadiusWheelAdapter(Context context, ArrayList<IdNameMeta>  items) {
            super(context, R.layout.layout_wheel_text, 0);
            this.items = items;
            this.setItemTextResource(R.id.tv_wheel_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns null for an out-of-range index or a null entry instead of throwing.
            CharSequence item = null;
            if(items != null) {
                if (index >= 0 && index < items.size()) {
                    IdNameMeta idNameMeta = items.get(index);
                    if (idNameMeta != null) {
                        item = idNameMeta.getName();
                    }
                }

            }

            return item;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Gets the chosen item only when OK is pressed; Cancel and any other dismissal report nothing.
     */
    public static interface RadiusSelectListener {

        void onRadiusSelected(IdNameMeta radius);
    }

}
