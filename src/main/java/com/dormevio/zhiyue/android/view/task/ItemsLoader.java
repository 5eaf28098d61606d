/*
 * Each public method wraps one ZhiyueApi or shop call in a lambda and passes it to the static run.
 * run builds an ApiTask, sets the callback and executes the task at once, so anything a call
 * throws reaches the callback as its error. Shop actions go through post, with parameters given as
 * alternating names and values. The order list is paged: orderPage keeps the number of the last
 * page that loaded, and loadMoreOrderItems asks for the page after it with the last page's next
 * cursor.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the model's item, order and account calls in the background and hands their answers to
 * the callers' callbacks on the main thread.
 */
public class ItemsLoader {
    final ZhiyueModel model;
    /**
     * The number of the last order page that loaded without error: 0 after the first page, one
     * more for each page after that.
     */
    private int orderPage;

    public ItemsLoader(ZhiyueModel model) {
        this.model = model;
    }

    /** The banks a card can be bound to, a List of BankInfoMeta. */
    public void loadBanks(ApiTask.ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().loadBanks());
    }

    /** The user's AccountInfoMeta: the bound card and the balance. */
    public void loadAccountInfo(ApiTask.ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().loadAccountInfo());
    }

    /** Binds the card; the AccountInfoMeta's code is "0" when bound. */
    public void bindAccount(String bankId, String name, String account, String certId, ApiTask.ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().bindAccount(bankId, name, account, certId));
    }

    /** The user's WalletMeta. */
    public void loadWallet(ApiTask.ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().loadWallet());
    }

    /** The page of the balance history at the cursor next; a failure comes as a page with its error. */
    public void loadAccountHistory(String next, ListLoadCallback callback) {
        // The catch inside the query turns a failure into an AccountHistory that carries the
        // message. The ListLoadCallback therefore always gets a page, and its error stays null.
        run(callback, () -> {
            try {
                return ZhiyueApi.getInstance().loadAccountHistory(next);
            } catch (Exception e) {
                return new AccountHistory(e.getMessage());
            }
        });
    }

    /**
     * Withdraws amount of the item itemId ("0": the balance) with the withdraw password; the
     * AccountInfoMeta's code is "0" when done, "5" when the password is wrong.
     */
    public void applyWithdraw(String itemId, float amount, String password, ApiTask.ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().applyWithdraw(itemId, amount, password));
    }

    /** Given a page of order items or its error, its number (0 is the first) and whether more follow. */
    public interface Callback {
        void onBegin();

        void handle(Exception e, OrderItemMetas metas, int page, boolean hasMore);
    }

    public interface Query<T> {
        T run() throws Exception;
    }

    /** Runs the query in the background and hands its answer to the callback; returns the running task. */
    public static <T> ApiTask<T> run(ApiCallback<T> callback, Query<T> query) {
        // The task's result is the query's value; a throw from query.run becomes the callback's
        // error through ApiTask.
        ApiTask<T> task = new ApiTask<T>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = query.run();
            }
        }.setCallback(callback);
        // The task is executed here, so callers must not execute it again: an AsyncTask runs only
        // once.
        task.execute();
        return task;
    }

    /**
     * params are name and value pairs in order, for example "orderId", the order id, "text", the
     * text.
     */
    private static ActionMessage post(String path, Object... params) throws Exception {
        return ZhiyueApi.getInstance().postShopAction(path, params);
    }

    /** Loads the first page of the shop's order items; the page count starts again either way. */
    public void loadOrderItems(Callback callback, boolean resetPage) {
        // A null cursor asks the server for the first page, which is numbered 0 here.
        loadOrderPage(null, 0, callback);
    }

    /** Loads the page that follows last. */
    public void loadMoreOrderItems(OrderItemMetas last, Callback callback) {
        // For example, with orderPage at 2 and a last page whose next cursor is "c3", cursor "c3"
        // is requested as page 3. A null last sends a null cursor but still numbers the page
        // orderPage + 1.
        loadOrderPage(last == null ? null : last.getNext(), orderPage + 1, callback);
    }

    private void loadOrderPage(String next, int page, Callback callback) {
        run(new ApiCallback<OrderItemMetas>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, OrderItemMetas metas, int flags) {
                // orderPage moves only when the page loads, so a failed load can be retried with
                // the same page number.
                if (e == null) {
                    orderPage = page;
                }
                // hasMore is true only when a page arrives with a next cursor; a failed page, or
                // one without a cursor, ends the list for the caller.
                callback.handle(e, metas, page, metas != null && metas.getNext() != null);
            }
        }, () -> ZhiyueApi.getInstance().loadShopOrders(next));
    }

    public void loadShopProducts(String itemId, ApiCallback<List<OrderProductMeta>> callback) {
        run(callback, () -> ZhiyueApi.getInstance().getList(OrderProductMeta.class, "shop/products", "itemId", itemId));
    }

    public void setProductTop(String itemId, String productId, boolean top, ApiCallback<ActionMessage> callback) {
        run(callback, () -> post("shop/products/top", "itemId", itemId, "productId", productId, "top", top));
    }

    public void setProductsOffline(Map<String, String> products, boolean offline, ApiCallback<ActionMessage> callback) {
        // Only the map's keys are sent, joined by commas in the map's iteration order; for
        // example, keys p1 and p2 send "p1,p2".
        run(callback, () -> post("shop/products/offline", "productIds", String.join(",", products.keySet()),
                "offline", offline));
    }

    /**
     * A raw callback: its result has whatever type loadProductClips returns.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loadProductClips(String productId, ApiCallback callback) {
        run(callback, () -> ZhiyueApi.getInstance().loadProductClips(productId));
    }

    public void applyProductClips(List<String> productIds, ArrayList<String> clipTags, ApiCallback<ActionMessage> callback) {
        // Both lists are sent as comma-joined strings, for example "a,b".
        run(callback, () -> post("shop/products/clips", "productIds", String.join(",", productIds),
                "tags", String.join(",", clipTags)));
    }

    public void submitAppeal(String orderId, String text, ApiCallback<ActionMessage> callback) {
        run(callback, () -> post("order/appeal", "orderId", orderId, "text", text));
    }

    public void loadOrderComments(String orderId, ApiCallback<List<CommentBvo>> callback) {
        run(callback, () -> ZhiyueApi.getInstance().getList(CommentBvo.class, "order/comments", "orderId", orderId));
    }

    public void postOrderComment(String orderId, String text, ApiCallback<ActionMessage> callback) {
        run(callback, () -> post("order/comment", "orderId", orderId, "text", text));
    }
}
