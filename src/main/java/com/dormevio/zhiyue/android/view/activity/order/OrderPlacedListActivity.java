/*
 * A seller-side list of received orders, filtered by the from and to date fields. reload clears
 * the list the account holds, loads the first page and reopens the current order; more loads the
 * next page and shows what the account then holds. Tapping a row fetches that order into the order
 * field, which accept and save act on, and the detail panel appears once an order is open. Accept
 * refreshes both the list and the order, since the status changes; save refreshes only the order.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceAccountActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceScreen;

/**
 * The orders the user's services received, placed in the days given (from, to; blank is open), a
 * page at a time. A tapped order shows; a new one can be accepted, and the seller's remark on it
 * saved. The header opens the user's service account.
 */
public class OrderPlacedListActivity extends ServiceScreen {
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_PAGE = "page";
    /**
     * The open order. It is null until the first open completes, and accept and save read its id.
     */
    OrderDetailMeta order;

    public static void start(Activity activity, String status, int page) {
        activity.startActivity(new Intent(activity, OrderPlacedListActivity.class)
                .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_orders);
        initHeader();
        headerAction(R.string.title_service_account, v -> ServiceAccountActivity.start(this));
        reload();
        // Filter just reruns reload, so editing the dates without tapping it leaves the list as it
        // is. More, however, reads the fields at the moment it is tapped.
        onTap(R.id.received_filter, v -> reload());
        onTap(R.id.received_more, v -> load(() -> {
            accounts().loadMoreInOrders(from(), to());
            return accounts().getInOrderDetailMetas();
        }, this::showOrders));
        // The remark in the field is sent with the accept. Afterwards reload refreshes both the
        // list and the shown order.
        onTap(R.id.received_accept, v -> act(() -> accounts().acceptInOrder(order.getId(),
                text(R.id.received_remark)), this::reload));
        // Passes null for the count and the field's text as the remark, then reopens the order so
        // the panel shows the saved values.
        onTap(R.id.received_save, v -> act(() -> accounts().modifyInOrder(order.getId(),
                new OrderModifyMeta(null, text(R.id.received_remark))), () -> open(order.getId())));
    }

    /**
     * The field is read on every call, so each load uses whatever it holds at that moment.
     */
    String from() {
        return text(R.id.received_from);
    }

    String to() {
        return text(R.id.received_to);
    }

    /** Lists the first page again, and the shown order. */
    void reload() {
        // The list is cleared before loading so the first page isn't added to earlier pages or to
        // pages from an older date range.
        accounts().clearInOrderDetailMetas();
        load(() -> accounts().loadFirstInOrders(from(), to()), this::showOrders);
        // Reopening refetches the shown order, so its status and remarks reflect the change that
        // led here, such as an accept.
        if (order != null) {
            open(order.getId());
        }
    }

    void showOrders(OrderDetailMetas metas) {
        String[] statuses = getResources().getStringArray(R.array.order_statuses);
        rows(R.id.received_list, R.id.received_more, metas, o -> o.getBuyerName() + ": " + o.getProductName() + " × "
                + o.getCount() + " · " + statuses[o.getStatus()] + " · " + o.getCreateTime(), o -> open(o.getId()));
    }

    void open(String orderId) {
        load(() -> accounts().getInOrder(orderId), order -> {
            this.order = order;
            setText(R.id.received_info, getString(R.string.received_info, order.getId(), order.getBuyerName(),
                    order.getProductName(), order.getCount(), getResources().getStringArray(R.array.order_statuses)[order.getStatus()],
                    order.getAddress(), order.getRemark(), order.getSellerRemark()));
            // The field is filled with the saved seller remark, so an accept or save without
            // typing resends that remark unchanged.
            setText(R.id.received_remark, order.getSellerRemark());
            findViewById(R.id.received_order).setVisibility(View.VISIBLE);
            // Accept is offered only while the order is new (status 1). After an accept, reload
            // reopens the order, and the button hides if the status has moved on.
            findViewById(R.id.received_accept).setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.GONE);
        });
    }
}
