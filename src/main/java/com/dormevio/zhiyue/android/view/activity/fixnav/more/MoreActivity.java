/*
 * Builds a settings-style list of locally made entries followed by the server's extra clips, with
 * an optional region row at the end. onCreate reads the cached clips, drops publish clips for
 * non-admins and, in the district style, drops qr, search or setting clips. It then prepends the
 * local entries, recording their count so the adapter can draw a divider above the first server
 * clip, and hands the list to MoreAdapter. The navigator and share helper are static, shared by
 * the adapter, its listeners and onActivityResult, which routes each returning result by request
 * code.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.HomeLayoutType;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ThemeUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.ShareAppHelper;
import com.dormevio.zhiyue.android.view.activity.common.UserCenterLauncher;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity
        extends FrameActivity {

    /**
     * Stays null until bindShareApp builds one; onActivityResult hands request codes 10 to 13 to
     * it.
     */
    static ShareAppHelper shareHelper;
    /**
     * Set by start() and read both by every MoreAdapter and by onActivityResult for the
     * user-center arguments, so it holds whatever the latest start() call built.
     */
    private static ClipNavigator navigator;
    private ZhiyueApplication app;
    private ZhiyueModel zhiyueModel;

    private boolean loaded = false;

    /**
     * Builds the shared navigator against the calling activity before launching, so the new screen
     * uses it from onCreate on; the eight integers go to ClipNavigator unchanged.
     */
    public static void start(Activity activity) {
        navigator = new ClipNavigator(activity, new NavigationContext(activity), 1, 4, 3, 5, 6, 7, 8, 10);
        activity.startActivity(new Intent(activity, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = ZhiyueApplication.getInstance();
        this.zhiyueModel = app.getZhiyueModel();
        setContentView(R.layout.layout_more);

        initHeader();

        TextView title_tv = (TextView) findViewById(R.id.header_title);
        title_tv.setText(R.string.more);

        // Null only when no clips are cached at all; the list then gets no adapter, so even the
        // local entries are not shown.
        ArrayList<ClipMetaItem> clips = loadMoreItems(app);

        if (clips != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            MoreAdapter adapter = null;
            // District style keeps a clip only if its type is allowed for the current user; the
            // other styles keep every loaded clip.
            if (app.getAppStyle() == HomeLayoutType.AppStyle.DISTRICT.ordinal()){
                ArrayList<ClipMetaItem> newClips = new ArrayList<>();
                for (ClipMetaItem clip :
                        clips) {
                    boolean hidden = false;
                    // A missing user counts as anonymous: qr and search are hidden, while setting
                    // stays visible; a signed-in user also loses setting.
                    if (app.getZhiyueModel().getUser() == null || app.getZhiyueModel().getUser().isAnonymous()) {
                        if (clip.getColumnType() == ClipMeta.ColumnType.qr || clip.getColumnType() == ClipMeta.ColumnType.search) {
                            hidden = true;
                        }
                    } else {
                        if (clip.getColumnType() == ClipMeta.ColumnType.qr || clip.getColumnType() == ClipMeta.ColumnType.setting || clip.getColumnType() == ClipMeta.ColumnType.search) {
                            hidden = true;
                        }
                    }
                    if (!hidden){
                        newClips.add(clip);
                    }
                }
                // Local entries are prepended after filtering, so dividerPosition counts only them
                // and never the hidden clips.
                prependSpecialItems(newClips);
                adapter = new MoreAdapter(getActivity(), navigator, inflater, newClips, app.getZhiyueModel().getUser(), shareHelper);
            } else {
                // Prepending here too keeps dividerPosition equal to the number of local entries
                // in both branches.
                prependSpecialItems(clips);
                adapter = new MoreAdapter(getActivity(), navigator, inflater, clips, app.getZhiyueModel().getUser(), shareHelper);
            }
            ((ListView) findViewById(R.id.dt)).setAdapter(adapter);
        }
    }

    /**
     * Row index of the first server clip, where the divider is shown. With the six fixed entries
     * only it is 6. With shop entries it is 8 or 9.
     */
    private int dividerPosition = 0;

    /**
     * Inserts the local entries at index 0 in their built order, so the server clips move down by
     * that many rows: with 8 local entries and server clips A and B, A ends up at row 8.
     */
    private void prependSpecialItems(ArrayList<ClipMetaItem> clips) {
        List<ClipMetaItem> list = buildSpecialItems();
        clips.addAll(0, list);

        // getView reads this field from the outer activity; it is set before the adapter is
        // created, so the first layout already sees it.
        dividerPosition = list.size();


    }

    /**
     * Builds the local entries. Each one is keyed by a negative string id that bindDefault and
     * SpecialItemClickListener (or localListener) dispatch on, so these places must stay in step.
     * Draft box, blacklist, favorites, messages, feedback and about are always present. The shop
     * entries appear only when the shop feature is on, giving 6, 8 or 9 rows.
     */
    private List<ClipMetaItem> buildSpecialItems() {
        // Order here is row order on screen, since the list is inserted unchanged at the top.
        List<ClipMetaItem> list = new ArrayList<>();

        ClipMeta draft = new ClipMeta();
        draft.setName("草稿箱");
        draft.setItemId("-100");
        // bindItem has no case for max, so these rows go to its default branch, bindDefault, the
        // only binder that reads the negative ids.
        draft.setType(ClipMeta.ColumnType.max.ordinal());
        list.add(new ClipMetaItem(draft));

        //黑名单
        ClipMeta black = new ClipMeta();
        black.setName("黑名单");
        black.setItemId("-101");
        black.setType(ClipMeta.ColumnType.max.ordinal());
        list.add(new ClipMetaItem(black));

        // The user's favorites and messages, the feedback and the about screens: -105 to -108.
        int[] labels = {R.string.more_favorites, R.string.more_messages, R.string.more_feedback,
                R.string.more_about};
        // Each index maps to an id by subtraction: i = 0 gives "-105" for favorites and i = 2
        // gives "-107" for feedback.
        for (int i = 0; i < labels.length; i++) {
            ClipMeta local = new ClipMeta();
            local.setName(getString(labels[i]));
            local.setItemId(String.valueOf(-105 - i));
            local.setType(ClipMeta.ColumnType.max.ordinal());
            list.add(new ClipMetaItem(local));
        }

        if (app.getAppConfig().isShopEnabled()) {
            // The coupon entry needs a signed-in user who has created a shop or has the
            // verified-coupon flag; with no user it is skipped, which is why shop mode gives 8
            // rows rather than 9.
            if (zhiyueModel.getUser() != null && app.getAppConfig().isShopEnabled()) {//优惠券管理
                if (zhiyueModel.getUser().getShop() == User.USER_HAVE_CREATED_SHOP
                        || zhiyueModel.getUser().getCoupon() == User.USER_HAVE_VERIFY_COUPON) {
                    ClipMeta couponclip = new ClipMeta();
                    couponclip.setName("优惠券管理");
                    couponclip.setType(ClipMeta.ColumnType.max.ordinal());
                    couponclip.setItemId("-103");
                    list.add(new ClipMetaItem(couponclip));
                }
            }
            //开店
            ClipMeta openStore = new ClipMeta();
            // The shop entry is always added once the shop feature is on; only its label depends
            // on the user.
            openStore.setItemId("-102");
            openStore.setType(ClipMeta.ColumnType.max.ordinal());
            list.add(new ClipMetaItem(openStore));
            // The label follows the same test (no user, or getShop() == 0) that
            // SpecialItemClickListener uses to choose between opening a shop and the order list.
            if (zhiyueModel.getUser() == null || zhiyueModel.getUser().getShop() == 0) {
                openStore.setName("开店");
            } else {
                openStore.setName("我的店铺");
            }

            //订单列表
            ClipMeta orderClip = new ClipMeta();
            // The received-orders entry has no user condition, so it shows for anyone when the
            // shop feature is on.
            orderClip.setItemId("-104");
            orderClip.setType(ClipMeta.ColumnType.max.ordinal());
            orderClip.setName("收到的订单");
            list.add(new ClipMetaItem(orderClip));

        }


        return list;
    }

    /**
     * Returns the cached extra clips wrapped as items, or null when nothing is cached; an empty
     * clip list gives an empty, non-null result, so the local entries still show.
     */
    private ArrayList<ClipMetaItem> loadMoreItems(ZhiyueApplication app) {
        ClipMetaList storedClips = app.getZhiyueModel().getAppClipManager().getAppClips();
        if (storedClips == null)
            return null;

        // Publish clips are kept only for admins; every other type passes through.
        boolean publish = app.isAdmin();

        List<ClipMeta> clips = storedClips.getMoreClip();
        // The capacity of 3 is only a starting size; the list grows as clips are added.
        ArrayList<ClipMetaItem> items = new ArrayList<ClipMetaItem>(3);
        for (ClipMeta clip : clips) {
            ClipMetaItem item = new ClipMetaItem(clip);
            if (item.getColumnType() == ClipMeta.ColumnType.publish && !publish)
                continue;

            items.add(item);
        }
        return items;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Routes results by request code: 8 opens a new order editor, 9 goes to the adapter's region
     * handling, 10 to 13 go to the share helper, and 201 and 200 lead to the user center.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of exactly 1 triggers the editor; it gets null and 0 as passed here.
        if (requestCode == 8 && resultCode == 1) {
            OrderDetailEditActivity.start(this.getActivity(), null, 0);
        } else if (requestCode == 9) {
            ListView lv = (ListView) findViewById(R.id.dt);
            ListAdapter adapter = lv.getAdapter();
            // No adapter is set when loadMoreItems returned null, and the instanceof test also
            // covers that case, so the result is then dropped.
            if (adapter == null || !(adapter instanceof MoreAdapter)) {
                return;
            }
            ((MoreAdapter) adapter).onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == 11
                || requestCode == 12 
                || requestCode == 13) {
            
            shareHelper.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == 201
                && resultCode == Activity.RESULT_OK) {
            // Request 201 is followed by a phone check: a user with no phone is first sent to bind
            // one under request 200, whose successful result is handled below.
            User currentUser = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
            if (currentUser != null) {
                // TextUtils.isEmpty treats both null and an empty phone as missing.
                if (TextUtils.isEmpty(currentUser.getPhone())) {
                    VipBindPhoneActivity.start(this, 200, "", "bind");
                } else {
                    UserCenterLauncher.start(this, "",
                            navigator.getUserCenterArgs());
                }
            }

        } else if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            // Successful phone binding under request 200 opens the user center with the same
            // arguments as the branch above.
            UserCenterLauncher.start(
                    this,
                    "",
                    navigator.getUserCenterArgs());
        } else if(requestCode == 10) {
        	shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adapter that shows the item list and, when hasRegion is set, one extra region row after the
     * last item. Each item row is bound by column type, which picks its icon, label and click
     * listener.
     */
    public class MoreAdapter
            extends BaseAdapter {

        final ClipNavigator navigator;

        final Activity activity;

        /**
         * Listeners in this package reach the activity through this field, for example to start
         * screens from it.
         */
        final MoreActivity moreActivity = MoreActivity.this;

        final LayoutInflater inflater;

        ArrayList<ClipMetaItem> items;

        User user;

        /**
         * When true the adapter reports one more row than it has items, and that last row is
         * regionView.
         */
        boolean hasRegion;
        PortalRegion region;
        View regionView;
        /**
         * Replaced by bindShareApp each time a share row is bound, together with the activity's
         * static copy.
         */
        ShareAppHelper shareHelper;

        private boolean isDistrict = false;

        public MoreAdapter(Activity activity, ClipNavigator navigator, LayoutInflater inflater, ArrayList<ClipMetaItem> clips,
                           User user, ShareAppHelper shareHelper) {
            this.activity = activity;
            this.navigator = navigator;
            this.inflater = inflater;
            this.items = clips;
            this.user = user;
            this.shareHelper = shareHelper;
            ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();

            // The region row needs region mode or a portal app. A user with a region shows that
            // region; with no user or region, a portal app shows a placeholder named with the
            // undefined string and the app id, while region mode alone shows no row.
            if (app.getAppConfig().getHomeMode().equals(HomeLayoutType.Mode.REGION) ||
                    app.getAppConfig().isPortal()) {
                if (user == null || user.getRegion() == null) {
                    if (app.getAppConfig().isPortal()) {
                        hasRegion = true;
                        region = new PortalRegion(app.getAppId(), activity.getString(R.string.undefined));
                        regionView = buildRegionView();
                    } else {
                        hasRegion = false;
                    }
                } else {
                    hasRegion = true;
                    region = user.getRegion();
                    regionView = buildRegionView();
                }
            } else {
                hasRegion = false;
            }
            // In the district style most binders use the _more icons instead of the nav_fix ones.
            if (app.getAppStyle() == HomeLayoutType.AppStyle.DISTRICT.ordinal()){
                isDistrict = true;
            }
        }

        @Override
        public int getCount() {
            // With 9 items and a region the count is 10, and the region sits at position 9, which
            // equals items.size().
            return hasRegion ? items.size() + 1 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past items.size() are the region row, which has no item, so null is
            // returned.
            if (position >= items.size())
                return null;

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The region row is always the single view built in the constructor; convertView is
            // ignored for it.
            if (position == items.size() && hasRegion)// 地区
                return regionView;

            // A recycled view is reused only when its tag is an ItemHolder, so a region view
            // offered for reuse, whose tag is never set, is replaced by a newly inflated row.
            View view = obtainItemView(convertView);
            ItemHolder holder = (ItemHolder) view.getTag();

            // The else branch is needed because rows are recycled: a view that showed the divider
            // at one position must hide it at the next. With 8 local entries only row 8 shows it.
            if (dividerPosition == position) {
                view.findViewById(R.id.cuttor).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.cuttor).setVisibility(View.GONE);
            }

            ClipMetaItem item = items.get(position);
            bindItem(item, holder);

            // Badges are looked up per row from the item's meta, including the local entries.
            BadgeUpdater.loadClipBadge(activity, (ViewGroup) view, item.getMeta());
            return view;
        }

        /**
         * Chooses a binder by column type; a null type is sent to bindDefault before the switch,
         * since switching on a null enum would throw.
         */
        public void bindItem(ClipMetaItem item, ItemHolder holder) {
            if (item.getColumnType() == null) {
                bindDefault(item, holder);
                return;
            }

            switch (item.getColumnType()) {
                case setting:
                    bindSetting(item, holder);
                    break;
                case publish:
                    bindPublish(item, holder);
                    break;
                case shareApp:
                    bindShareApp(item, holder);
                    break;
                case usercenter:
                    bindUserCenter(item, holder);
                    break;
                case article:
                    bindArticle(item, holder);
                    break;
                case post:
                    bindPost(item, holder);
                    break;
                case order:
                    bindOrder(item, holder);
                    break;
                case chatting:
                    bindChatting(item, holder);
                    break;
                case search:
                    // In the district style the search row is hidden by hiding its view; the row
                    // still counts in getCount.
                    if (((ZhiyueApplication) activity.getApplication()).getAppStyle() == HomeLayoutType.AppStyle.DISTRICT.ordinal()){
                        holder.rootView.setVisibility(View.GONE);
                    } else {
                        bindSearch(item, holder);
                    }
                    break;
                case contrib:
                    bindContrib(item, holder);
                    break;
                case user:
                    bindUser(item, holder);
                    break;
                case plugin:
                    bindPlugin(item, holder);
                    break;
                case privated:
                    bindPrivated(item, holder);
                    break;
                case normal:
                case subjectItem:
                    bindNormal(item, holder);
                    break;
                case qr:
                    if (((ZhiyueApplication) activity.getApplication()).getAppStyle() == HomeLayoutType.AppStyle.DISTRICT.ordinal()){
                        holder.rootView.setVisibility(View.GONE);
                    } else {
                        bindQr(item, holder);
                    }
                    break;
                // Street and group clips share one binder and so look and behave alike.
                case street:
                    bindGroup(item, holder);
                    break;
                case group:
                    bindGroup(item, holder);
                    break;
                case grab:
                    bindGrab(item, holder);
                    break;
                case points:
                    bindPoints(item, holder);
                    break;
                case sp:
                    bindSp(item, holder);
                    break;
                default:
                    bindDefault(item, holder);
            }
        }

        /**
         * Binds the local entries. The item id stored as the view tag is what
         * SpecialItemClickListener reads back on click, and the same id picks the icon and the
         * listener.
         */
        private void bindDefault(ClipMetaItem item, ItemHolder holder) {
            holder.text.setText(item.getMeta().getName());
            ClipMeta meta = item.getMeta();
            holder.rootView.setTag(meta.getItemId());
            if ("-100".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.iv_draft_icon);
            } else if ("-101".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.iv_black_person_icon);
            } else if ("-103".equals(meta.getItemId())){
                holder.img.setImageResource(R.drawable.iv_coupon_icon);
            } else if ("-102".equals(meta.getItemId())){
                holder.img.setImageResource(R.drawable.iv_myshop_icon);
            } else if ("-104".equals(meta.getItemId())){
                holder.img.setImageResource(R.drawable.iv_my_shop_order_icon);
                // Only the received-orders entry loads a count into the row's cue_number button.
                BadgeUpdater.loadShopsCount(
                        MoreActivity.this.getActivity(),
                        (Button) holder.rootView.findViewById(R.id.cue_number));
            } else if ("-105".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.like_more);
            } else if ("-106".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.privated_more);
            } else if ("-107".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.tougao_more);
            } else if ("-108".equals(meta.getItemId())) {
                holder.img.setImageResource(R.drawable.clip_more);
            }
            if (meta != null)
                holder.rootView.setOnClickListener(localListener(meta.getItemId()));
        }

        /**
         * Favorites, messages, feedback and about have listeners of their own; the other local
         * entries share SpecialItemClickListener.
         */
        private View.OnClickListener localListener(String itemId) {
            if ("-105".equals(itemId)) {
                return new MoreFavoritesClickListener(this);
            } else if ("-106".equals(itemId)) {
                return new MoreMessagesClickListener(this);
            } else if ("-107".equals(itemId)) {
                return new MoreFeedbackClickListener(this);
            } else if ("-108".equals(itemId)) {
                return new MoreAboutClickListener(this);
            }
            // Ids -100 to -104 end up here; SpecialItemClickListener takes no action for ids it
            // does not list.
            return new SpecialItemClickListener(this);
        }

        /**
         * Each binder below sets the icon, label and click listener; most pick the district or the
         * default icon through getThemedDrawable.
         */
        private void bindQr(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.qrscan_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_qrappscan_cancel));
            }

            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new QrItemClickListener(this, item));
        }

        private void bindPrivated(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.privated_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_privated_cancel));
            }

            holder.text.setText(item.getMeta().getName());
            // Private, normal, user, contrib, article, group and grab clips all go through
            // MoreClipClickListener with the clip's meta.
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, item.getMeta()));
        }

        private void bindNormal(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.clip_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_plugin_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, item.getMeta()));
        }

        private void bindGroup(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.street_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.street_more));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, item.getMeta()));
        }

        private void bindGrab(ClipMetaItem item, ItemHolder holder) {
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, item.getMeta()));
        }

        private void bindPlugin(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.plugin_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_plugin_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new PluginItemClickListener(this, item));
        }

        private void bindUser(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.like_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_like_cancel));
            }
            ClipMeta meta = item.getMeta();
            holder.text.setText(meta.getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, meta));
        }

        private void bindContrib(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.community_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_community_cancel));
            }
            ClipMeta meta = item.getMeta();
            holder.text.setText(meta.getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, meta));
        }

        private void bindSearch(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.search_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_search_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new SearchItemClickListener(this));
        }

        private void bindChatting(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.chatting_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_chatting_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreChattingClickListener(this));
        }

        /**
         * The order row uses the same icon in every style.
         */
        private void bindOrder(ClipMetaItem item, ItemHolder holder) {
            holder.img.setImageResource(getThemedDrawable(R.drawable.order_more));
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new OrderItemClickListener(this));
        }

        private void bindSp(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.sp_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.find_near));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreItemCidClickListener(this, item));
        }

        private void bindPost(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.tougao_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_tougao_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new PostItemClickListener(this));
        }

        private void bindArticle(ClipMetaItem item, ItemHolder holder) {
            holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_article_cancel));
            ClipMeta meta = item.getMeta();
            holder.text.setText(meta.getName());
            holder.rootView.setOnClickListener(new MoreClipClickListener(this, meta));
        }

        private void bindUserCenter(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.vip_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_vip_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreUserCheckClickListener(this));
        }

        private void bindSetting(ClipMetaItem item, ItemHolder holder) {
            holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_setting_cancel));
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new MoreSettingsClickListener(this));
        }

        private void bindPublish(ClipMetaItem item, ItemHolder holder) {
            if (isDistrict){
                holder.img.setImageResource(getThemedDrawable(R.drawable.publish_more));
            }else {
                holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_publish_cancel));
            }
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new PostItemClickListener(this));

        }

        /**
         * Builds a new share helper on every bind and stores it both here and in the activity's
         * static field, so onActivityResult forwards request codes 11 to 13 to the latest one.
         */
        private void bindShareApp(ClipMetaItem tab, ItemHolder holder) {
            holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_shareapp_cancel));
            holder.text.setText(tab.getMeta().getName());

            shareHelper = MoreActivity.shareHelper = new ShareAppHelper(activity, 11, 12,
            		13);

            holder.rootView.setOnClickListener(new MoreShareClickListener(this));

        }

        private void bindPoints(ClipMetaItem item, ItemHolder holder) {
            holder.img.setImageResource(getThemedDrawable(R.drawable.nav_fix_shareapp_cancel));
            holder.text.setText(item.getMeta().getName());
            holder.rootView.setOnClickListener(new PointsItemClickListener(this, item));
        }
        
        /**
         * Passes the resource id through ThemeUtils.resolveDrawable for this adapter's activity.
         */
        private int getThemedDrawable(int resId) {
            return ThemeUtils.resolveDrawable(activity, resId);
        }

        private View obtainItemView(View view) {
            if (view != null && view.getTag() != null && view.getTag() instanceof ItemHolder)
                return view;

            // Inflated with no parent, then tagged with a holder so later reuse skips the view
            // lookups.
            view = inflater.inflate(R.layout.nav_fix_more_item, null);
            view.setTag(new ItemHolder(view));
            return view;
        }

        /**
         * Reads region, so it must run only after the constructor has assigned region.
         */
        private View buildRegionView() {
            View region_view = inflater.inflate(R.layout.region_show, null);
            TextView text = (TextView) region_view.findViewById(R.id.text_region);
            text.setText(region.getName());
            region_view.setOnClickListener(new RegionItemClickListener(this));

            return region_view;
        }

        /**
         * Handles request 9 only when it succeeded and carries data: the region row shows the
         * chosen name, and the region is stored on the user and saved only when a user exists.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {
                PortalRegion portalRegion = PortalRegionListActivity.getSelectedRegion(data);
                if (portalRegion != null) {
                    TextView tv = ((TextView) regionView.findViewById(R.id.text_region));
                    tv.setText(portalRegion.getName());

                    ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
                    if (app.getZhiyueModel().getUser() != null) {
                        app.getZhiyueModel().getUser().setRegion(portalRegion);
                        app.saveUser();
                    }
                }
            }
        }

        /**
         * Caches a row's icon, label and root view so rebinding a recycled row needs no further
         * lookups.
         */
        class ItemHolder {
            final ImageView img;
            final TextView text;
            final View rootView;

            ItemHolder(View view) {
                rootView = view;

                img = (ImageView) view.findViewById(R.id.img);
                text = (TextView) view.findViewById(R.id.desc);
            }
        }

    }
}
