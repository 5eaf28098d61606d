/*
 * Builds the detail screen of one provider, named by the item id, from independent SpLoader calls
 * started in onCreate. Each call draws its own list when it answers, and they may answer in any
 * order. Three lists page through their more buttons. The reviews list switches between a
 * product's reviews and a user's reviews, and reviewProductId and reviewUserId record which one
 * the more button continues. The nearby providers load at once without a position and again on
 * every location update, until onDestroy stops the updates. Tapping a nearby provider starts
 * another instance of this screen with the same extras.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager.ProductType;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.PagedMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;

import java.util.ArrayList;

/**
 * The full detail of an sp item, whose provider it is: the provider and its sub-categories, its
 * like status, its products and services (paged), the theme's recommended products, a tapped
 * product with its reviews, a tapped review's author's reviews, and the providers of the category
 * near the device. Map opens the item on its map.
 */
public class SpDetailActivity extends FrameActivity implements AMapLocationListener {
    /**
     * Extras: the provider's id, and a text that is shown as given above the detail.
     */
    static final String ITEM_ID = "itemId";
    static final String EXTRA = "extra";

    /**
     * Taken from the app model once in onCreate; every later load and tap handler goes through
     * these same instances.
     */
    ServiceProviderManager providers;
    SpItemsManager items;
    String catId;
    String itemId;
    String themeId;
    /**
     * Null when no user is signed in; it is passed on to the provider, product and recommendation
     * calls.
     */
    String userId;
    /** Whose reviews show: a product's, or (with reviewUserId set) a user's. */
    String reviewProductId;
    /**
     * Non-null exactly while a user's reviews show; openProduct and openUserReviews each set one
     * of the two ids and clear the other.
     */
    String reviewUserId;
    /**
     * The latest fix from the location listener; null until the first one arrives, and lat and lng
     * are null until then too.
     */
    AMapLocation location;
    LocationManagerProxy locationManager;

    public static void start(Activity activity, String catId, String itemId, int sourceType, boolean mapMode,
            ArrayList<String> typeList, boolean detailMode) {
        start(activity, catId, itemId, sourceType, mapMode, typeList, detailMode, null);
    }

    public static void start(Activity activity, String catId, String itemId, int sourceType, boolean mapMode,
            ArrayList<String> typeList, boolean detailMode, String extra) {
        activity.startActivity(new Intent(activity, SpDetailActivity.class).putExtra(SpMapDetailActivity.CAT_ID, catId)
                .putExtra(ITEM_ID, itemId).putExtra(SpMapDetailActivity.SOURCE_TYPE, sourceType)
                .putExtra(SpMapDetailActivity.MAP_MODE, mapMode).putExtra(SpMapDetailActivity.TYPE_LIST, typeList)
                .putExtra(SpMapDetailActivity.DETAIL_MODE, detailMode).putExtra(EXTRA, extra));
    }

    interface Text<T> {
        String of(T meta);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_detail);
        final Intent intent = getIntent();
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        ZhiyueModel model = app.getZhiyueModel();
        catId = SpMapDetailActivity.getCatId(intent);
        itemId = intent.getStringExtra(ITEM_ID);
        themeId = app.getAppId();
        userId = model.getUser() == null ? null : model.getUser().getUserId();
        providers = model.getServiceProviderManager();
        // The sp items of this category, which the like status and the map button work on.
        items = model.getSpItemManagers().grab(catId);
        ((TextView) findViewById(R.id.sp_detail_extra)).setText(intent.getStringExtra(EXTRA));
        // Runs before any of the loads below are started.
        providers.clearProducts(ProductType.SERVICE);

        SpLoader.load(this, () -> providers.getProvider(itemId, userId), resp -> showProvider(resp.getData()));
        // Categories have no tap handler and pass 0 as moreId, so rows skips the more button for
        // them.
        SpLoader.load(this, () -> providers.listProviderCategories(itemId, "5"),
                metas -> rows(R.id.sp_detail_cats, 0, metas, ServiceCategoryMeta::getName, null));
        SpLoader.load(this, () -> items.getStatus(itemId), this::showLike);
        SpLoader.load(this, () -> providers.loadFirstProviderProducts(itemId, null, null, 0), this::showProducts);
        SpLoader.load(this, () -> providers.loadFirstProducts(itemId, ProductType.SERVICE, null, 0, null),
                this::showServices);
        // Recommended products belong to the app's theme rather than to this provider; as with
        // other product rows, a tap opens the product.
        SpLoader.load(this, () -> providers.listRecommendedProducts(themeId, "3", userId),
                metas -> rows(R.id.sp_recommended, 0, metas, this::productText, this::openProduct));
        // Loads once now without a position; onLocationChanged loads again once a position is
        // known.
        loadProviders();
        locationManager = LocationManagerProxy.getInstance(this);
        // Updates go to onLocationChanged until onDestroy removes this listener.
        locationManager.requestLocationUpdates("lbs", 2000, 10f, this);

        findViewById(R.id.sp_more_products).setOnClickListener(v -> SpLoader.load(this, () -> {
            // Each more button asks the manager for the next page, then draws the list the manager
            // returns in place of the old rows.
            providers.loadMoreProviderProducts(itemId, null, null, 0);
            return providers.getProviderProductsItem(itemId);
        }, this::showProducts));
        findViewById(R.id.sp_more_services).setOnClickListener(v -> SpLoader.load(this, () -> {
            providers.loadMoreProducts(itemId, ProductType.SERVICE, null, 0, null);
            return providers.getProductsItem(ProductType.SERVICE);
        }, this::showServices));
        findViewById(R.id.sp_more_reviews).setOnClickListener(v -> SpLoader.load(this, () -> {
            // Continues whichever review list is showing: the product's, or the user's after a
            // review was tapped.
            if (reviewUserId == null) {
                providers.loadMoreProductReviews(reviewProductId, null, 0, null);
            } else {
                providers.loadMoreReviews(null, reviewUserId, null, 0, null);
            }
            return providers.getReviewsItem();
        }, this::showReviews));
        findViewById(R.id.sp_more_providers).setOnClickListener(v -> SpLoader.load(this, () -> {
            providers.loadMoreProviders(themeId, catId, null, null, 0, lat(), lng());
            return providers.getProvidersItem();
        }, this::showProviders));

        SpItem item = null;
        // Looks this item up in the category's loaded list; if several nodes match, the last one
        // wins, and no match leaves the map button hidden.
        for (SpItem node : items.getList() == null ? new ArrayList<SpItem>() : items.getList().getItems()) {
            item = itemId.equals(node.getId()) ? node : item;
        }
        // A final copy for the lambda, since item is reassigned in the loop.
        final SpItem mapItem = item;
        findViewById(R.id.sp_map).setVisibility(item == null ? View.GONE : View.VISIBLE);
        // The map detail opens with false as its last argument, and with the source type, map mode
        // and type list copied from this intent.
        findViewById(R.id.sp_map).setOnClickListener(v -> SpMapDetailActivity.start(this, catId, mapItem,
                SpMapDetailActivity.getSourceType(intent), SpMapDetailActivity.isMapMode(intent),
                SpMapDetailActivity.getTypeList(intent), false));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        this.location = location;
        // Each fix reloads the nearby providers from page one with the new coordinates.
        loadProviders();
    }

    @Override
    protected void onDestroy() {
        // Stops the updates that onCreate requested.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    String lat() {
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    String lng() {
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    void showProvider(ProviderMeta provider) {
        ((TextView) findViewById(R.id.header_title)).setText(provider.getName());
        ((TextView) findViewById(R.id.sp_detail_info)).setText(getString(R.string.sp_provider_info,
                provider.getTel(), provider.getAddress(), provider.getTimes()));
    }

    void showLike(final String status) {
        // Any status other than Liked, null included, counts as not liked.
        final boolean liked = SpItemsManager.Liked.equals(status);
        TextView like = (TextView) findViewById(R.id.sp_like);
        like.setText(liked ? R.string.sp_unlike : R.string.sp_like);
        // The tap sends the opposite of the shown status, then redraws with the status it sent
        // rather than one read back from the server.
        like.setOnClickListener(v -> SpLoader.load(this, () -> {
            if (liked) {
                items.addUnliked(itemId);
            } else {
                items.addLiked(itemId);
            }
            return liked ? SpItemsManager.Unliked : SpItemsManager.Liked;
        }, this::showLike));
    }

    void showProducts(ProductMetas metas) {
        rows(R.id.sp_products, R.id.sp_more_products, metas, this::productText, this::openProduct);
    }

    void showServices(ProductMetas metas) {
        rows(R.id.sp_services, R.id.sp_more_services, metas, this::productText, this::openProduct);
    }

    String productText(ProductMeta product) {
        // Example: Tea and 5 give "Tea · 5".
        return product.getName() + " · " + product.getPrice();
    }

    void openProduct(final ProductMeta product) {
        // Switches the review list to this product and drops any user filter, so the more button
        // continues this product's reviews.
        reviewProductId = product.getId();
        reviewUserId = null;
        // The order button appears only after a product is tapped, and it always orders the
        // product tapped last.
        findViewById(R.id.sp_order).setVisibility(View.VISIBLE);
        findViewById(R.id.sp_order).setOnClickListener(v -> OrderDetailEditActivity.order(this, product.getId(), product.getProviderId()));
        ((TextView) findViewById(R.id.sp_reviews_title)).setText(getString(R.string.sp_reviews_of, product.getName()));
        SpLoader.load(this, () -> providers.getProduct(product.getId(), userId), resp -> ((TextView)
                findViewById(R.id.sp_product)).setText(resp.getData().getName() + ": " + resp.getData().getDesc()));
        SpLoader.load(this, () -> {
            providers.clearReviews();
            return providers.loadFirstProductReviews(product.getId(), null, 0, null);
        }, this::showReviews);
    }

    void showReviews(ReviewMetas metas) {
        // Row example: user Ann, score 4 and text Nice give "Ann (4): Nice"; a tap shows that
        // user's reviews.
        rows(R.id.sp_reviews, R.id.sp_more_reviews, metas,
                review -> review.getUserName() + " (" + review.getScore() + "): " + review.getText(), this::openUserReviews);
    }

    void openUserReviews(final ReviewMeta review) {
        // The mirror of openProduct: the more button now continues this user's reviews, and the
        // order button stays as it was.
        reviewProductId = null;
        reviewUserId = review.getUserId();
        ((TextView) findViewById(R.id.sp_reviews_title)).setText(getString(R.string.sp_reviews_by, review.getUserName()));
        SpLoader.load(this, () -> {
            providers.clearReviews();
            return providers.loadFirstReviews(null, review.getUserId(), null, 0, null);
        }, this::showReviews);
    }

    void loadProviders() {
        SpLoader.load(this, () -> {
            providers.clearProviders();
            return providers.loadFirstProviders(themeId, catId, null, null, 0, lat(), lng());
        }, this::showProviders);
    }

    void showProviders(ProviderMetas metas) {
        final Intent intent = getIntent();
        // The new screen carries this screen's category, modes and extra text, so only the
        // provider id changes.
        rows(R.id.sp_providers, R.id.sp_more_providers, metas, ProviderMeta::getName, provider -> start(this, catId,
                provider.getId(), SpMapDetailActivity.getSourceType(intent), SpMapDetailActivity.isMapMode(intent),
                SpMapDetailActivity.getTypeList(intent), SpMapDetailActivity.isDetailMode(intent),
                intent.getStringExtra(EXTRA)));
    }

    /** One row per meta in the list listId; a row is tapped when tap is given; moreId shows while more pages follow. */
    <T> void rows(int listId, int moreId, PagedMetas<T> metas, Text<T> text, SpLoader.Done<T> tap) {
        LinearLayout list = (LinearLayout) findViewById(listId);
        list.removeAllViews();
        // A null metas or null data draws no rows.
        for (final T meta : metas == null || metas.getData() == null ? new ArrayList<T>() : metas.getData()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.sp_row, list, false);
            row.setText(text.of(meta));
            // A null tap leaves the row without a click listener.
            if (tap != null) {
                row.setOnClickListener(v -> tap.done(meta));
            }
            list.addView(row);
        }
        // A moreId of 0 means the list has no more button.
        if (moreId != 0) {
            findViewById(moreId).setVisibility(metas != null && metas.getPage() != null && metas.getPage().hasMore()
                    ? View.VISIBLE : View.GONE);
        }
    }
}
