/*
 * Shows one order item's products and reloads them on every resume, so edits made in screens
 * opened from a row appear on return. The product list, the per-position selection map and the
 * count holders live in the inner adapter. updateSelection is the one place that computes the
 * total from them, stores it in totalPrice, shows it and redraws the list. The edit text toggles
 * the adapter's selecting mode, which shows each row's order block and the total. Row buttons pass
 * the adapter or a product to listener classes, and selectedProduct marks the one row whose
 * options are open.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.dormevio.zhiyue.android.view.widget.IncreaseDecreaseCountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products of a shop's order item. A row's arrow opens its options; select shows a box and a
 * count on each row, and the selected rows' counts make the order's total price.
 */
public class ShopProductListActivity extends FrameActivity {
    /**
     * The product whose options panel is open, compared by reference in getView. After a reload
     * gives new objects, no row matches until one is tapped again.
     */
    OrderProductMeta selectedProduct;
    ProductListAdapter adapter;
    String itemId;
    /**
     * The last computed total as a plain decimal string, rewritten by every updateSelection.
     */
    String totalPrice;
    String orderNos;
    String orderIds;
    String sellerAddress;
    int channel;
    int orderStatus;

    public static void start(Activity activity, OrderItemMeta item) {
        activity.startActivity(new Intent(activity, ShopProductListActivity.class).putExtra("item", item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_products);
        // start's item extra is required, since its fields are read right away.
        OrderItemMeta item = (OrderItemMeta) getIntent().getSerializableExtra("item");
        itemId = item.getId();
        orderIds = item.getOrderId();
        channel = item.getChannel();
        setTitle(item.getName());
        initHeader();
        adapter = new ProductListAdapter();
        ((ListView) findViewById(R.id.product_list)).setAdapter(adapter);
        findViewById(R.id.text_item_edit).setOnClickListener(v -> {
            // Toggling reruns updateSelection with the same map and list, which shows or hides the
            // total and redraws the rows so each shows or hides its order block.
            adapter.selecting = !adapter.selecting;
            adapter.updateSelection(adapter.selectionMap, adapter.products);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs in onResume rather than onCreate, so both the first display and every
        // return to the screen load fresh products.
        refreshProductList();
    }

    void refreshProductList() {
        new ItemsLoader(((ZhiyueApplication) getApplication()).getAppModel()).loadShopProducts(itemId,
                new ApiTask.ApiCallback<List<OrderProductMeta>>() {
                    @Override
                    public void onBegin() {
                        findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void handle(Exception error, List<OrderProductMeta> products, int flags) {
                        findViewById(R.id.header_progress).setVisibility(View.GONE);
                        if (error != null) {
                            noticeText(getString(R.string.action_fail) + error.getMessage());
                        } else {
                            // The products are replaced but selectionMap is kept, so selections
                            // stay with positions, not with products.
                            adapter.products = products;
                            adapter.updateSelection(adapter.selectionMap, products);
                        }
                    }
                });
    }

    class ProductListAdapter extends BaseAdapter {
        final ShopProductListActivity outer = ShopProductListActivity.this;
        final BitmapLoader bitmapLoader = new BitmapLoader();
        /**
         * Keyed by position and refilled as rows bind, so only positions that have been shown
         * count toward the total.
         */
        final Map<Integer, OrderProductCountHolder> countHolders = new HashMap<Integer, OrderProductCountHolder>();
        List<OrderProductMeta> products = new ArrayList<OrderProductMeta>();
        /**
         * Maps a position to its checked flag; getView adds false for each position it binds for
         * the first time.
         */
        Map<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();
        boolean selecting;
        ImageView optionArrow;
        View view;

        /** Shows the selection, and in the header the total of the selected rows' counts. */
        void updateSelection(Map<Integer, Boolean> selection, List list) {
            selectionMap = selection;
            BigDecimal total = BigDecimal.ZERO;
            // Example: with rows 0 and 2 selected, prices "12.50" and "3" and counts 2 and 1, the
            // total is 12.50×2 + 3×1 = 28.00, shown as "28.00".
            for (int i = 0; i < list.size(); i++) {
                // A selected position with no count holder yet, because it has not been bound,
                // adds nothing.
                if (Boolean.TRUE.equals(selection.get(i)) && countHolders.containsKey(i)) {
                    total = total.add(new BigDecimal(((OrderProductMeta) list.get(i)).getPrice())
                            .multiply(BigDecimal.valueOf(countHolders.get(i).getCount())));
                }
            }
            totalPrice = total.toPlainString();
            TextView summary = (TextView) findViewById(R.id.product_total);
            summary.setText(getString(R.string.product_total, totalPrice));
            summary.setVisibility(selecting ? View.VISIBLE : View.GONE);
            // A redraw is needed because selecting also controls each row's order block in
            // getView.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public OrderProductMeta getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so every text, image and listener below is set on each bind
            // to replace the previous product's state.
            view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_shop_product, parent, false);
            OrderProductMeta product = products.get(position);
            ((TextView) view.findViewById(R.id.product_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.product_info)).setText(getString(R.string.product_info,
                    product.getPrice(), product.getStock(), getString(product.isOffline() ? R.string.product_offline : R.string.product_online)));
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            bitmapLoader.loadImage(product.getImages(), (ImageView) view.findViewById(R.id.product_image),
                    new ProductImageLoadCallback(this));

            // Unseen positions default to unchecked, so the get below never unboxes null.
            if (!selectionMap.containsKey(position)) {
                selectionMap.put(position, false);
            }
            CheckBox select = (CheckBox) view.findViewById(R.id.product_select);
            select.setChecked(selectionMap.get(position));
            select.setOnClickListener(new SelectToggleListener(this, position, products));
            IncreaseDecreaseCountView count = (IncreaseDecreaseCountView) view.findViewById(R.id.product_count);
            count.setOnCountChangeListener(c -> updateSelection(selectionMap, products));
            // Overwritten on each bind, so a position's holder refers to the view last bound for
            // it.
            countHolders.put(position, new OrderProductCountHolder(count, product));
            view.findViewById(R.id.product_order).setVisibility(selecting ? View.VISIBLE : View.GONE);

            optionArrow = (ImageView) view.findViewById(R.id.product_option_arrow);
            // The arrow points up only for the product whose options are open, matched by
            // reference.
            optionArrow.setImageResource(selectedProduct == product
                    ? R.drawable.product_item_option_up : R.drawable.product_item_option_down);
            // The first animation turns from 180 to 0 degrees and the second from 0 to 180, and
            // both go to the listener along with the product.
            ArrowClickListener arrowClick = new ArrowClickListener(this, product,
                    arrowAnimation(product, 180, 0), arrowAnimation(product, 0, 180));
            optionArrow.setOnClickListener(arrowClick);
            view.findViewById(R.id.product_name).setOnClickListener(arrowClick);
            view.findViewById(R.id.product_options).setVisibility(selectedProduct == product ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.product_edit).setOnClickListener(new EditProductClickListener(this, product));
            TextView putaway = (TextView) view.findViewById(R.id.text_product_putaway);
            putaway.setText(product.isOffline() ? R.string.btn_product_putaway : R.string.btn_product_undercarriage);
            // The label and the listener are chosen by the same isOffline test, so they always
            // change together.
            putaway.setOnClickListener(product.isOffline() ? new OnlineClickListener(this) : new PutawayClickListener(this));
            TextView top = (TextView) view.findViewById(R.id.text_product_top);
            top.setText(product.isProductPin() ? R.string.btn_untop_product : R.string.btn_top_product_shop);
            // Likewise, the pin state chooses both the label and the listener.
            top.setOnClickListener(product.isProductPin() ? new UntopClickListener(this) : new TopProductClickListener(this));
            view.findViewById(R.id.product_clips).setOnClickListener(new ApplyClipClickListener(this));
            view.findViewById(R.id.product_recommend).setOnClickListener(new RecommendClickListener(this));
            return view;
        }

        /**
         * Rotates around the view's own centre (0.5, 0.5) over 200 ms. The listener gets the
         * product whose arrow turned.
         */
        private Animation arrowAnimation(OrderProductMeta product, float from, float to) {
            Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setAnimationListener(new ArrowAnimationListener(this, product));
            return animation;
        }
    }
}
