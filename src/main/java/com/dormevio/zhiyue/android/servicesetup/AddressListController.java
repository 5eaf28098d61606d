/*
 * Drives a ListView of shipping addresses in two modes. In pick mode, tapping a row selects it and
 * reports it through AddressSelectListener; in edit mode, each row shows delete, set-default and
 * edit controls. The controller owns the address list, the selection map and the callbacks. Its
 * inner adapter binds rows and creates small listener objects that reach back through the
 * adapter's controller field to these package-visible fields. Deletes and default changes go
 * through AddressRepository, and DeleteAddressCallback and DefaultAddressCallback report the
 * results to the callbacks. setAddresses and setEditMode both redraw the rows.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrCreateActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrListActivity;
import com.dormevio.zhiyue.android.view.commen.LoadingIndicator;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListController {

    /**
     * Must be an Activity. openEditor casts it to launch the editor, and the constructor casts it
     * to reach the application.
     */
    private Context context;
    private final LayoutInflater inflater;
    private final ZhiyueApplication app;
    /**
     * May be null; DeleteAddressCallback checks it before each call.
     */
    AddressDeleteCallback deleteCallback;
    /**
     * May be null; DefaultAddressCallback checks it before reporting the set-default result.
     */
    AddressOperationListener operationListener;
    /**
     * May be null; AddressItemClickListener checks it before reporting a pick.
     */
    AddressSelectListener selectListener;
    /**
     * Shared with the row listeners: DeleteConfirmListener and onDefaultChanged send their
     * requests through it.
     */
    final AddressRepository addressRepo;

    private ListView listView;
    /**
     * Optional; the request callbacks show and hide it only when it is non-null.
     */
    LoadingIndicator loadingIndicator;
    /**
     * Created once and refilled in place, so the adapter always reads the same list instance.
     */
    private List<AddressDetailMeta> addresses;
    AddressListAdapter adapter;
    private boolean editMode = false;

    /**
     * Maps a row position to its checked state in pick mode. Keys are positions, not address ids,
     * and setAddresses does not clear the map, so a selection stays on the same row index after
     * the data is replaced.
     */
    Map<Integer, Boolean> selectedPositions = new HashMap<>();

    public AddressListController(Context context, ListView lv, AddressDeleteCallback deleteCallback, AddressOperationListener operationListener, AddressSelectListener selectListener, LoadingIndicator loadingIndicator) {
        this.context = context;
        this.deleteCallback = deleteCallback;
        this.operationListener = operationListener;
        this.selectListener = selectListener;
        this.loadingIndicator = loadingIndicator;

        inflater = LayoutInflater.from(context);

        app = (ZhiyueApplication) ((Activity)context).getApplication();
        addressRepo = new AddressRepository(app);

        listView = lv;
        addresses = new ArrayList<>();
        adapter = new AddressListAdapter();

        listView.setAdapter(adapter);
    }

    public void setAddresses(List<AddressDetailMeta> addresses) {
        // A null list is ignored and leaves the current rows as they are, while an empty list
        // clears them.
        if(addresses != null) {
            this.addresses.clear();
            // Copies the elements into the controller's own list, so later changes to the caller's
            // list do not reach the adapter.
            this.addresses.addAll(addresses);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only changes how rows are bound. The selection map is kept, so returning to pick mode shows
     * the earlier choice.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads addresses and editMode on every bind, so after either changes, notifyDataSetChanged is
     * all that is needed.
     */
    class AddressListAdapter extends BaseAdapter {

        // Owning controller, used by the item listeners and callbacks
        final AddressListController controller = AddressListController.this;

        @Override
        public int getCount() {
            return addresses == null ? 0 : addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses == null ? null : addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not follow an address across setAddresses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressViewHolder holder;
            // A recycled row already carries its holder in the tag set below, so the findViewById
            // lookups run once per inflated row.
            if(convertView != null) {
                holder = (AddressViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.service_addr_manager_item, parent, false);
                holder = new AddressViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_service_order_name);
                holder.telView = (TextView) convertView.findViewById(R.id.tv_service_order_tel);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_service_order_addr);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.defaultTagView = (TextView) convertView.findViewById(R.id.tv_default_tag);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
                holder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.cb_default);
                holder.selectRadio = (RadioButton) convertView.findViewById(R.id.rb_select);
                holder.manageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_manage);
                holder.addrInfoLayout = (FrameLayout) convertView.findViewById(R.id.fl_addr_info);
                convertView.setTag(holder);
            }
            // Binding runs for new and recycled rows alike. Every visibility, checked state and
            // listener must be set each time, or a row would keep another address's state.
            bindItem(holder, position);

            return convertView;
        }

        private void bindItem(AddressViewHolder holder, final int position) {
            AddressDetailMeta address = addresses.get(position);

            final String addressId = address.getAddress_id();
            String fullname = address.getFullname();
            String shipping_telephone = address.getShipping_telephone();
            String zone = address.getZone();
            String city = address.getCity();
            String district = address.getRegion();
            String detailAddress = address.getAddress();
            boolean aDefault = address.isDefault();

            holder.nameView.setText(fullname);
            holder.telView.setText(shipping_telephone);
            holder.addressView.setText(buildAddressText(zone, city, district, detailAddress));
            // The listener is cleared before setChecked so that restoring a recycled row's
            // checkbox does not fire the previous row's DefaultCheckListener and send a
            // set-default request.
            holder.defaultCheckBox.setOnCheckedChangeListener(null);
            holder.defaultCheckBox.setChecked(aDefault);
            if(aDefault) {
                holder.defaultTagView.setVisibility(View.VISIBLE);
            } else {
                holder.defaultTagView.setVisibility(View.GONE);
            }

            // In pick mode, no listener is set on the delete view or the checkbox, and the
            // checkbox listener stays null from the clearing above.
            if(!editMode) {
                holder.manageLayout.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.GONE);
                holder.selectRadio.setVisibility(View.VISIBLE);

                // A position that was never tapped has no entry, so get returns null and the radio
                // shows unchecked.
                Boolean selected = selectedPositions.get(position);
                holder.selectRadio.setChecked(selected != null ? selected : false);

                // A new listener is built on each bind, so it carries this row's current position
                // and address.
                holder.addrInfoLayout.setOnClickListener(new AddressItemClickListener(this, position, address));
            } else {
                holder.manageLayout.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.selectRadio.setVisibility(View.GONE);
                holder.deleteView.setOnClickListener(new AddressDeleteClickListener(this, addressId));
                // Set after setChecked, so only later changes to the checkbox reach
                // onDefaultChanged.
                holder.defaultCheckBox.setOnCheckedChangeListener(new DefaultCheckListener(this, addressId, holder));
                holder.addrInfoLayout.setOnClickListener(new AddressEditClickListener(this, address));
            }
        }

        /**
         * Called from AddressEditClickListener. The context cast requires the controller to have
         * been built with an Activity.
         */
        final void openEditor(AddressDetailMeta address) {
            // The result comes back to the Activity's onActivityResult under REQUEST_EDIT.
            AddrCreateActivity.startForResult((Activity)context, address, AddrListActivity.REQUEST_EDIT);
        }

        /**
         * Only shows the dialog. The delete request is sent when its confirm button runs
         * DeleteConfirmListener.
         */
        final void confirmDelete(final String addressId) {
            ClickListenerHolder.showConfirmDialog(context, inflater, "确认要删除该地址吗?", null, "删除", true, new DeleteConfirmListener(this, addressId));
        }

        /**
         * Checking sends the set-default request and makes the box unclickable; unchecking makes
         * it clickable again. Nothing here reloads the list or unchecks the other rows.
         */
        final void onDefaultChanged(final String addressId, boolean isChecked, CheckBox defaultCb) {
            if(isChecked) {
                addressRepo.setDefaultAddress(addressId, new DefaultAddressCallback(this));
                defaultCb.setClickable(false);
            } else {
                defaultCb.setClickable(true);
            }
        }

        /**
         * Skips blank parts and adds a unit after each one. For example, zone 浙江, city 杭州, a blank
         * district and detail 文三路1号 give 我的地址:浙江省杭州市文三路1号.
         */
        private String buildAddressText(String zone, String city, String district, String detailAddress) {
            StringBuffer addressText = new StringBuffer();
            addressText.append("我的地址:");
            if(StringUtils.isNotBlank(zone)) addressText.append(zone + "省");
            if(StringUtils.isNotBlank(city)) addressText.append(city + "市");
            if(StringUtils.isNotBlank(district)) addressText.append(district + "区(县)");
            if(StringUtils.isNotBlank(detailAddress)) addressText.append(detailAddress);
            return addressText.toString();
        }

    }

    /**
     * Caches one row's views. It is stored as the row's tag, and DefaultCheckListener also keeps
     * it to reach the checkbox.
     */
    class AddressViewHolder {
        TextView nameView;
        TextView telView;
        TextView addressView;
        TextView deleteView;
        TextView defaultTagView;
        CheckBox defaultCheckBox;
        RadioButton selectRadio;
        ImageView arrowView;
        RelativeLayout manageLayout;
        FrameLayout addrInfoLayout;
    }

    /**
     * Called from DeleteAddressCallback. onDeleteFailed gets null when the request threw or
     * returned no result.
     */
    public static interface AddressDeleteCallback {

        void onDeleteSucceeded();
        void onDeleteFailed(String msg);

    }

    /**
     * Called by AddressItemClickListener after the selection map has been updated.
     */
    public static interface AddressSelectListener {

        void onAddressSelected(AddressDetailMeta address);
    }

    /**
     * Reports the set-default result from DefaultAddressCallback. onFailure gets null when there
     * is no server message.
     */
    public static interface AddressOperationListener {

        void onSuccess();
        void onFailure(String msg);
    }

}
