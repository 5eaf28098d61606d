/*
 * Builds the sp section in its host view: on open it inflates the layout, loads the theme title
 * and the category chips in the background, and opens the first category. Opening a category loads
 * its header text and the first page of items through that category's SpItemsManager. load and
 * more both build the like statuses off the main thread and end in showList, which fills the
 * adapter and sets the footer to no data, no more, or a more action. catId names the open category
 * and must be set before load, more or a reloading show.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMetas;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The shops (service providers) section: the app's service theme, its categories, and the sp list
 * of the chosen category (SpListAdapter), refreshed by a pull or a second tap on the category and
 * paged by its footer. A tap on an item opens its detail page.
 */
public class SpSection extends Section {
    final boolean mapMode;
    /**
     * Ids of every category chip, in display order; handed to the adapter as its type list.
     */
    final ArrayList<String> catIds = new ArrayList<>();
    TextView category;
    LoadMoreListView list;
    SpListAdapter adapter;
    String catId;
    String catName;

    /**
     * requestCode is not used; this opens list mode, with map mode off.
     */
    public SpSection(Activity activity, View host, int requestCode) {
        this(activity, host, false);
    }

    SpSection(Activity activity, View host, boolean mapMode) {
        super(activity, host);
        this.mapMode = mapMode;
    }

    ZhiyueModel model() {
        return ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
    }

    @Override
    public boolean acceptOpen(Bundle savedInstanceState, Object flag) {
        ((ViewGroup) host).removeAllViews();
        activity.getLayoutInflater().inflate(R.layout.sp_section, (ViewGroup) host);
        final TextView title = (TextView) host.findViewById(R.id.sp_title);
        category = (TextView) host.findViewById(R.id.sp_category);
        list = (LoadMoreListView) host.findViewById(R.id.sp_list);
        // Map mode gives source type 1, list mode 0.
        adapter = new SpListAdapter(activity, mapMode, mapMode ? 1 : 0);
        list.setAdapter(adapter);
        // A pull always refetches from the server.
        list.setOnRefreshListener(view -> load(true));
        final String themeId = ((ZhiyueApplication) activity.getApplication()).getAppId();
        final ServiceProviderManager providers = model().getServiceProviderManager();
        // The theme title and the category list load in parallel, so either may arrive first.
        SpLoader.load(activity, () -> providers.getTheme(themeId), theme -> title.setText(theme.getName()));
        SpLoader.load(activity, () -> providers.listCategories(themeId, 1, null), this::showCategories);
        return super.acceptOpen(savedInstanceState, flag);
    }

    @Override
    public void show(Object flag, boolean reload) {
        // Nothing to reload until a category has opened.
        if (reload && catId != null) {
            load(false);
        }
    }

    void showCategories(ServiceCategoryMetas metas) {
        LinearLayout cats = (LinearLayout) host.findViewById(R.id.sp_cats);
        for (final ServiceCategoryMeta cat : metas.getData()) {
            catIds.add(cat.getId());
            TextView chip = (TextView) activity.getLayoutInflater().inflate(R.layout.sp_row, cats, false);
            chip.setText(cat.getName());
            chip.setOnClickListener(v -> open(cat));
            cats.addView(chip);
        }
        // The first category opens by itself so the list is not blank after the chips load; with
        // no categories nothing opens.
        if (metas.size() > 0) {
            open(metas.getData().get(0));
        }
    }

    /** Opens a category; a tap on the open one refreshes it from the server. */
    void open(ServiceCategoryMeta cat) {
        // Compared before catId changes: a second tap on the same chip gives true and so a remote
        // refresh, while switching to another category reads through getNew.
        boolean again = cat.getId().equals(catId);
        catId = cat.getId();
        catName = cat.getName();
        SpLoader.load(activity, () -> model().getServiceProviderManager().getCategory(cat.getId()),
                resp -> category.setText(resp.getData().getName() + ": " + resp.getData().getDesc()));
        load(again);
    }

    /** Loads the open category's first page, from the server first when remote. */
    void load(final boolean remote) {
        // The manager is taken for the category open at the moment of the call, and both lambdas
        // below keep that same one.
        final SpItemsManager manager = model().getSpItemManagers().grab(catId);
        SpLoader.load(activity, () -> {
            if (remote) {
                manager.getNewRemote(new FetchState());
            } else {
                manager.getNew(new FetchState());
            }
            // Statuses are built inside the query, so their work and any exception stay off the
            // main thread and end in the failure toast.
            return statuses(manager);
        }, statuses -> showList(manager, statuses));
    }

    boolean more() {
        final SpItemsManager manager = model().getSpItemManagers().grab(catId);
        SpLoader.load(activity, () -> {
            manager.getMore(new FetchState());
            return statuses(manager);
        }, statuses -> showList(manager, statuses));
        // Returns true at once; the page arrives later through showList.
        return true;
    }

    static Map<String, String> statuses(SpItemsManager manager) throws Exception {
        Map<String, String> statuses = new HashMap<>();
        SpItemList items = manager.getList();
        // A null or empty list yields an empty map without asking for ids.
        for (String id : items == null || items.size() == 0 ? new ArrayList<String>() : items.getIds()) {
            statuses.put(id, manager.getStatus(id));
        }
        return statuses;
    }

    void showList(SpItemsManager manager, Map<String, String> statuses) {
        // Ends any pull-to-refresh spinner first, whether this came from a pull, a tap or a
        // further page.
        list.finishRefresh();
        SpItemList items = manager.getList();
        // A null list passes null, which the adapter turns into an empty list.
        adapter.setItems(catId, catName, catIds, items == null ? null : items.getItems(), statuses);
        if (items == null || items.size() == 0) {
            list.setNoData();
        } else if ("-1".equals(items.getNext())) {
            list.setNoMoreData();
        } else {
            list.setMore(this::more);
        }
    }
}
