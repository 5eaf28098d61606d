/*
 * Two entry points feed one screen: start opens an existing order by id, and order opens the
 * new-order form with product and provider ids. onCreate shows the new-order controls only when a
 * product id is present, then loads the product, the default address and any given order, and
 * lists the user's orders. The fields address and order hold the current selection that later taps
 * (place, save, cancel, review) act on. Every network call goes through load or act, and actions
 * on an order refetch it by id, plus the list when its status may change.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.PostReviewMeta;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceScreen;

/**
 * The order editor: for a provider's product, favour and like it and order it to one of the
 * user's addresses. An order (given, placed or tapped in the list) can be changed or cancelled
 * while new, and its product reviewed. Below, the user's orders with the provider, by status.
 */
public class OrderDetailEditActivity extends ServiceScreen {
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_TYPE = "type";
    static final String EXTRA_PRODUCT_ID = "productId";
    static final String EXTRA_PROVIDER_ID = "providerId";
    /**
     * Request code for the address picker; onActivityResult matches it before taking the picked
     * address.
     */
    static final int REQUEST_ADDRESS = 12;
    String productId;
    String providerId;
    /**
     * The address the next placed order ships to. It is null until a default loads or the user
     * picks one, and placing is refused while it is null.
     */
    AddressDetailMeta address;
    /**
     * The order that save, cancel and review act on. It is set only by showOrder, so those taps
     * need an order to have been shown first.
     */
    OrderDetailMeta order;
    /** The list's status: 0 any, 1 new, 2 accepted, 3 cancelled. */
    int status;

    public static void start(Activity activity, String orderId, int type) {
        activity.startActivity(new Intent(activity, OrderDetailEditActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_TYPE, type));
    }

    /** The form of a new order of the provider's product. */
    public static void order(Activity activity, String productId, String providerId) {
        activity.startActivity(new Intent(activity, OrderDetailEditActivity.class)
                .putExtra(EXTRA_PRODUCT_ID, productId).putExtra(EXTRA_PROVIDER_ID, providerId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        initHeader();
        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        providerId = getIntent().getStringExtra(EXTRA_PROVIDER_ID);
        // With no product id the screen is for an existing order only, so the new-order block and
        // the place button are hidden.
        findViewById(R.id.order_new).setVisibility(productId == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.order_place).setVisibility(productId == null ? View.GONE : View.VISIBLE);
        if (productId != null) {
            loadProduct();
            // Any address flagged default is shown and selected. If several are flagged, the last
            // one wins, since each showAddress call overwrites address. If none is flagged,
            // address stays null.
            load(() -> accounts().listAddress(), metas -> metas.getData().stream().filter(AddressDetailMeta::isDefault)
                    .forEach(this::showAddress));
        }
        // An order id and a product id can both be given, and then both the product form and the
        // order are shown.
        if (getIntent().getStringExtra(EXTRA_ORDER_ID) != null) {
            openOrder(getIntent().getStringExtra(EXTRA_ORDER_ID));
        }
        // This runs in every case and lists the provider's orders under the current status, which
        // starts at 0 (any).
        reloadOrders();

        onTap(R.id.order_choose_address, v -> AddrListActivity.pick(this, REQUEST_ADDRESS));
        onTap(R.id.order_place, v -> {
            if (address == null) {
                notice(R.string.order_address_needed);
                return;
            }
            // count() gives 0 for an unparsable count, so a blank count field sends 0.
            load(() -> accounts().createServiceOrder(new CreateOrderMeta(productId, count(), address.getAddress_id(),
                    text(R.id.order_remark))), created -> {
                // The created order becomes the current one, and the list reloads so it includes
                // the new order.
                showOrder(created.getData());
                reloadOrders();
            });
        });
        // Saving refetches the order by id rather than keeping the edited fields, so the shown
        // info matches what the server stored.
        onTap(R.id.order_save, v -> act(() -> accounts().modifyOrder(order.getId(),
                new OrderModifyMeta(count(), text(R.id.order_remark))), () -> openOrder(order.getId())));
        // Cancelling changes the order's status, so both the order and the list, which may be
        // filtered by status, reload.
        onTap(R.id.order_cancel, v -> act(() -> accounts().cancelServiceOrder(order.getId()), () -> {
            openOrder(order.getId());
            reloadOrders();
        }));
        onTap(R.id.review_post, v -> act(() -> accounts().postReview(new PostReviewMeta(
                order.getProductId(), text(R.id.review_text), number(R.id.review_score))), () -> notice(R.string.review_posted)));
        onTap(R.id.order_status, v -> {
            // The status cycles 0→1→2→3→0; for example, at 3, (3+1)%4 gives 0, which is any again.
            // The label comes from order_statuses at the same index, so that array needs at least
            // four entries.
            status = (status + 1) % 4;
            setText(R.id.order_status, getResources().getStringArray(R.array.order_statuses)[status]);
            reloadOrders();
        });
        // More loads the next page into the list the account holds, then shows whatever
        // getOrderDetailMetas returns. reloadOrders clears that list, so pages from one status
        // don't stack onto another.
        onTap(R.id.my_orders_more, v -> load(() -> {
            accounts().loadMoreOrderDetailMetas(providerId, String.valueOf(status));
            return accounts().getOrderDetailMetas();
        }, this::showOrders));
    }

    /**
     * Fires three independent loads, so name, favour and like may fill in any order. The favour
     * and like taps end by calling loadProduct again, which refetches all three and rebinds the
     * taps with the new state.
     */
    void loadProduct() {
        load(() -> accounts().getProduct(productId), product -> setText(R.id.order_product,
                product.getData().getName() + " · " + product.getData().getPrice()));
        load(() -> accounts().productsCanFavor(productId), can -> {
            // A null or false answer counts as cannot favour, so the button then offers unfavour
            // and its tap undoes the favour.
            boolean favor = Boolean.TRUE.equals(can.getData());
            setText(R.id.order_favor, getString(favor ? R.string.product_favor : R.string.product_unfavor));
            onTap(R.id.order_favor, v -> act(() -> favor ? accounts().productsDoFavor(productId)
                    : accounts().productsUndoFavor(productId), this::loadProduct));
        });
        load(() -> accounts().productsCanLike(productId), can -> {
            TextView like = (TextView) findViewById(R.id.order_like);
            // The like button is enabled only when the server says the product can still be liked,
            // and its label then reads like, otherwise liked. A disabled view does not perform
            // clicks.
            like.setEnabled(Boolean.TRUE.equals(can.getData()));
            like.setText(like.isEnabled() ? R.string.product_like : R.string.product_liked);
            like.setOnClickListener(v -> act(() -> accounts().productsDoLike(productId), this::loadProduct));
        });
    }

    /**
     * Parses a field as an int. Blank or non-numeric text such as "2.5" or "abc" gives 0 instead
     * of throwing.
     */
    int number(int id) {
        try {
            return Integer.parseInt(text(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int count() {
        return number(R.id.order_count);
    }

    void showAddress(AddressDetailMeta address) {
        this.address = address;
        setText(R.id.order_address, address.getFullname() + ", " + address.getShipping_telephone() + ", "
                + address.getAddress());
    }

    void openOrder(String orderId) {
        load(() -> accounts().getOrder(orderId), this::showOrder);
    }

    void showOrder(OrderDetailMeta order) {
        this.order = order;
        // order.getStatus() is used as an index into this array, so it must lie within the array's
        // range.
        String[] statuses = getResources().getStringArray(R.array.order_statuses);
        setText(R.id.order_info, getString(R.string.order_info, order.getId(), order.getProductName(),
                statuses[order.getStatus()], order.getAddress(), order.getCreateTime()));
        setText(R.id.order_count, String.valueOf(order.getCount()));
        setText(R.id.order_remark, order.getRemark());
        // Count and remark are editable only while the order is new (status 1). Review is offered
        // for any shown order.
        findViewById(R.id.order_edit).setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.order_review).setVisibility(View.VISIBLE);
    }

    /** Lists the first page of the orders again, as the status or the orders changed. */
    void reloadOrders() {
        // Clearing first drops pages loaded under the earlier status, so the first page starts a
        // fresh list.
        accounts().clearOrderDetailMetas();
        load(() -> accounts().loadFirstOrderDetailMetas(providerId, String.valueOf(status)), this::showOrders);
    }

    void showOrders(OrderDetailMetas metas) {
        String[] statuses = getResources().getStringArray(R.array.order_statuses);
        // Each row reads like "name × 2 · status · time", and tapping it opens that order above
        // the list.
        rows(R.id.my_orders, R.id.my_orders_more, metas, o -> o.getProductName() + " × " + o.getCount() + " · "
                + statuses[o.getStatus()] + " · " + o.getCreateTime(), o -> openOrder(o.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (not RESULT_OK) keeps the current address; data is read only on
        // success.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            showAddress((AddressDetailMeta) data.getSerializableExtra(AddrListActivity.EXTRA_ADDRESS));
        }
    }
}
