/*
 * Runs the service account screen and fills its parts through ServiceScreen's load and act.
 * onCreate starts three loads together: the account, the first favourites page and the first
 * reviews page. Only when the account has a provider id does it go on to load the provider's
 * profile, categories and products. Each list is drawn by rows, a tapped row asks for a confirm
 * before a delete, and each action reloads only the part it changed. The product editor shares
 * state: product holds the one last shown, productType and radius hold the form's choices, and
 * update, price and delete act on product's id.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AccountMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProviderCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMeta;
import com.dormevio.zhiyue.android.servicesetup.ClipMenuHost;
import com.dormevio.zhiyue.android.servicesetup.MutualRadioListener;
import com.dormevio.zhiyue.android.servicesetup.RadiusPickerPopup;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's service account: favourite products, own reviews, addresses and, for a provider's
 * owner, its profile, categories and products. A tapped row is removed after a confirm, a tapped
 * product edited. The header's menu lists the app's clips.
 */
public class ServiceAccountActivity extends ServiceScreen {
    /**
     * Set by showAccount; loadProvider and loadCategories read its provider id, so they run only
     * after the account has arrived.
     */
    AccountMeta account;
    /**
     * The last loaded profile, which providerChanges compares the form against.
     */
    ProviderMeta provider;
    /**
     * The product in the editor; null until a product is shown, which is also when the edit panel
     * becomes visible.
     */
    ProductMeta product;
    /**
     * Collects the favourite pages shown so far, and the more button reads its current page number
     * from it.
     */
    ProductMetas favors;
    String productType;
    /**
     * Starts at no limit until a shown product or the picker sets another value.
     */
    float radius = ProductMeta.SERVICE_RADIUS_NO_LIMIT;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_account);
        initHeader();
        ClipMenuHost clipMenu = new ClipMenuHost(this, (ViewGroup) findViewById(R.id.account_clip_menu));
        headerAction(R.string.account_columns, v -> clipMenu.toggle());
        onTap(R.id.account_addresses, v -> AddrListActivity.manage(this));
        // These three loads start together and may finish in any order.
        load(() -> accounts().getAccount(), this::showAccount);
        loadFavors(0);
        reloadReviews();

        // Asks for the page after the last one merged into favors.
        onTap(R.id.account_favors_more, v -> loadFavors(favors.getPage().getCur_page() + 1));
        // Clears the invalid favourites, then shows the list again from its first page.
        onTap(R.id.account_favors_invalid, v -> act(() -> accounts().accountFavorsInvalid(),
                () -> loadFavors(0)));
        onTap(R.id.account_reviews_more, v -> load(() -> {
            // The returned list replaces the old rows, because rows clears the list before
            // drawing.
            accounts().loadMoreReviewMetas();
            return accounts().getReviewMetas();
        }, this::showReviews));
        // Save sends only a partial change, while update below sends the whole profile.
        onTap(R.id.provider_save, v -> act(() -> accounts().modifyProvider(providerChanges()),
                this::loadProvider));
        onTap(R.id.provider_update, v -> {
            // Writes the form into the loaded provider object before the full update is sent.
            provider.setProfile(text(R.id.provider_name), text(R.id.provider_tel), text(R.id.provider_address));
            act(() -> accounts().updateProvider(provider), this::loadProvider);
        });
        onTap(R.id.category_add, v -> act(() -> accounts().createProviderCategory(
                new CreateProviderCategoryMeta(text(R.id.category_name))), this::loadCategories));

        RadioButton service = (RadioButton) findViewById(R.id.product_service);
        // The two buttons exclude each other, and the callback keeps productType in step with
        // whichever one is checked.
        new MutualRadioListener((RadioButton) findViewById(R.id.product_goods), service)
                .setSelectionCallback(new MutualRadioListener.SelectionCallback() {
                    @Override
                    public void onFirstSelected() {
                        productType = "GOODS";
                    }

                    @Override
                    public void onSecondSelected() {
                        productType = "SERVICE";
                    }
                });
        service.setChecked(true);
        showRadius(radius);
        onTap(R.id.product_radius, v -> {
            RadiusPickerPopup picker = new RadiusPickerPopup(this, v);
            // The choice's id is parsed as the radius in kilometres; an id that is not a number
            // makes parseFloat throw.
            picker.setOnRadiusSelectedListener(choice -> showRadius(Float.parseFloat(choice.getId())));
            picker.show();
        });
        // Uses load rather than act because the created product comes back and goes straight into
        // the editor.
        onTap(R.id.product_add, v -> load(() -> accounts().createServiceProduct(editedProduct()),
                created -> {
                    showProduct(created.getData());
                    reloadProducts();
                }));
        onTap(R.id.product_update, v -> act(() -> accounts().updataServiceProduct(product.getId(),
                editedProduct()), this::reloadProducts));
        onTap(R.id.product_price_save, v -> act(() -> accounts().modifyServiceProduct(
                product.getId(), new ProductModifyMeta(text(R.id.product_price))), this::reloadProducts));
        // After a delete the edit panel hides, since product then names a product that no longer
        // exists.
        onTap(R.id.product_delete, v -> confirm(R.string.product_delete_confirm, () -> act(
                () -> accounts().deleteServiceProduct(product.getId()), () -> {
                    findViewById(R.id.product_edit).setVisibility(View.GONE);
                    reloadProducts();
                })));
        onTap(R.id.account_products_more, v -> load(() -> {
            accounts().loadMoreProducts();
            return accounts().getProductMetas();
        }, this::showProducts));
    }

    /**
     * then runs only from the dialog's confirm button.
     */
    void confirm(int message, Runnable then) {
        ClickListenerHolder.showConfirmDialog(this, getLayoutInflater(), getString(message), null,
                getString(R.string.confirm_ok), true, v -> then.run());
    }

    void showAccount(AccountMeta account) {
        this.account = account;
        setText(R.id.account_info, account.getName());
        // Only a provider's owner has a provider id; other accounts never see the provider panel
        // and load none of its data.
        if (account.getProviderId() != null) {
            findViewById(R.id.account_provider).setVisibility(View.VISIBLE);
            loadProvider();
            loadCategories();
            reloadProducts();
        }
    }

    void loadProvider() {
        load(() -> accounts().getProvider(account.getProviderId()), resp -> {
            provider = resp.getData();
            // The info line now names both the account and its provider.
            setText(R.id.account_info, getString(R.string.account_info, account.getName(), provider.getName()));
            setText(R.id.provider_name, provider.getName());
            setText(R.id.provider_tel, provider.getTel());
            setText(R.id.provider_address, provider.getAddress());
        });
    }

    /** The profile's fields that differ from the provider's. */
    Map<String, String> providerChanges() {
        // Example: form name "A" against loaded name "B", with the same tel and address, gives
        // {name=A}; an unchanged form gives an empty map, and a null loaded value always counts as
        // changed.
        Map<String, String> changes = new HashMap<>();
        String[][] fields = {{"name", text(R.id.provider_name), provider.getName()},
                {"tel", text(R.id.provider_tel), provider.getTel()}, {"address", text(R.id.provider_address), provider.getAddress()}};
        for (String[] field : fields) {
            if (!field[1].equals(field[2])) {
                changes.put(field[0], field[1]);
            }
        }
        return changes;
    }

    void loadCategories() {
        // Categories come from the provider manager, not the account manager; tapping one deletes
        // it after a confirm and then reloads the list.
        load(() -> ((ZhiyueApplication) getApplication()).getZhiyueModel().getServiceProviderManager()
                .listProviderCategories(account.getProviderId(), "20"), metas -> rows(R.id.account_categories,
                metas.getData(), ServiceCategoryMeta::getName, category -> confirm(R.string.category_delete_confirm,
                () -> act(() -> accounts().deleteProviderCategory(category.getId()), this::loadCategories))));
    }

    void reloadProducts() {
        accounts().clearProductMetas();
        load(() -> accounts().loadFirstProducts(), this::showProducts);
    }

    void showProducts(ProductMetas metas) {
        // Row example: name Tea and price 5 give "Tea · 5"; a tap fetches the full product before
        // it fills the editor.
        rows(R.id.account_products, R.id.account_products_more, metas, p -> p.getName() + " · " + p.getPrice(),
                p -> load(() -> accounts().getProduct(p.getId()), resp -> showProduct(resp.getData())));
    }

    void showProduct(ProductMeta product) {
        this.product = product;
        setText(R.id.product_name, product.getName());
        setText(R.id.product_price, product.getPrice());
        setText(R.id.product_desc, product.getDesc());
        ((RadioButton) findViewById("GOODS".equals(product.getType()) ? R.id.product_goods : R.id.product_service)).setChecked(true);
        showRadius(product.getRadius());
        findViewById(R.id.product_edit).setVisibility(View.VISIBLE);
    }

    ProductMeta editedProduct() {
        // Built from the form, so an add or update sends what is on screen rather than the product
        // last loaded.
        return new ProductMeta(text(R.id.product_name), text(R.id.product_price), text(R.id.product_desc), productType, radius);
    }

    void showRadius(float radius) {
        this.radius = radius;
        // Example: 3.5 shows as "3.5 " followed by the kilometre text, while the no-limit value
        // shows its own text.
        setText(R.id.product_radius, getString(R.string.product_radius, radius == ProductMeta.SERVICE_RADIUS_NO_LIMIT
                ? getString(R.string.service_no_limit) : radius + " " + getString(R.string.kilometre)));
    }

    /** Shows the page of the favourites; the first page starts the list again. */
    void loadFavors(int page) {
        load(() -> accounts().listFavors(page), metas -> {
            // A later page is merged into favors, both its data and its page info, so the more
            // button moves on; page 0 replaces favors entirely.
            if (page > 0) {
                favors.getData().addAll(metas.getData());
                favors.setPage(metas.getPage());
            } else {
                favors = metas;
            }
            // A favourite without a name shows the unavailable text with its id; a tap undoes the
            // favourite after a confirm and reloads from page 0.
            rows(R.id.account_favors, R.id.account_favors_more, favors, p -> p.getName() != null ? p.getName()
                    : getString(R.string.product_unavailable, p.getId()), p -> confirm(R.string.favor_delete_confirm,
                    () -> act(() -> accounts().productsUndoFavor(p.getId()), () -> loadFavors(0))));
        });
    }

    void reloadReviews() {
        accounts().clearReviewMetas();
        load(() -> accounts().loadFirstReviewMetas(), this::showReviews);
    }

    void showReviews(ReviewMetas metas) {
        // Row example: text Good and score 5 give "Good (5)".
        rows(R.id.account_reviews, R.id.account_reviews_more, metas, review -> review.getText() + " (" + review.getScore()
                + ")", review -> confirm(R.string.review_delete_confirm, () -> act(() -> accounts().deleteReview(
                review.getId()), this::reloadReviews)));
    }
}
