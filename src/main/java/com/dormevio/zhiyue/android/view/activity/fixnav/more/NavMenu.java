/*
 * Builds the more menu on each load and routes what its rows start. load reads the app's
 * more-clips, drops publish clips when the app does not report an admin, and puts the rest into a
 * ClipAdapter on the ListView R.id.dt. The adapter chooses each row's icon and click listener from
 * the clip's column type. In region or portal setups it also appends one region row after the
 * clips. The frame and its adapter share the one ClipNavigator and ShareAppHelper built in the
 * constructor, and row listeners reach the navigator through the adapter. The region-pick result
 * only reaches the adapter after a successful load, because it is found through the list.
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
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.HomeLayoutType;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ThemeUtils;
import com.dormevio.zhiyue.android.view.activity.ShareAppHelper;
import com.dormevio.zhiyue.android.view.activity.common.UserCenterLauncher;
import com.dormevio.zhiyue.android.view.activity.frame.BaseFrame;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;

import java.util.ArrayList;

/**
 * Frame for the more menu: a ListView (R.id.dt) of the app's more-clips, with an optional region
 * row at the end. Activity results are routed to the adapter, the share helper or this class by request
 * code.
 */
public class NavMenu extends BaseFrame {
	/**
	 * Set only by a load that bound the adapter; stays false when no app clip list exists.
	 */
	private boolean loaded = false;
	/**
	 * Index of the row whose R.id.cuttor view getView shows; every other row hides it. At 0 this
	 * is the first row.
	 */
	private int selectedIndex = 0;
	/**
	 * Passed into the adapter, so row listeners open screens through this same navigator via
	 * host.clipNavigator, and the result branches below read its user center args.
	 */
	private ClipNavigator clipNavigator;
	/**
	 * Share helper given request codes 11, 12 and 13; onActivityResult passes those codes back to
	 * it.
	 */
	ShareAppHelper moreHelper;

	public NavMenu(Activity activity, View more) {
		super(activity, more);
		clipNavigator = new ClipNavigator(activity, new NavigationContext(activity),
				1, 4, 3, 5, 6, 7, 8, 10);
		moreHelper = new ShareAppHelper(activity, 11, 12, 13);
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public boolean load(Bundle extras, Object flag) {
		super.load(extras, flag);
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();

		// A null list means no app clips exist yet; load then returns false without touching the
		// list or the loaded flag.
		ArrayList<ClipMetaItem> data = buildClips(app);
		if (data == null)
			return false;

		LayoutInflater inflater = activity.getLayoutInflater();
		// The user is read once here and kept by the adapter; a later region pick reads the user
		// from the application instead.
		ClipAdapter adapter = new ClipAdapter(activity, clipNavigator, inflater, data, app.getZhiyueModel()
				.getUser(), moreHelper);
		ListView lv = (ListView) findViewById(R.id.dt);
		lv.setAdapter(adapter);

		loaded = true;
		return true;
	}

	/**
	 * Turns the more-clips into row items in their list order. Publish clips are left out unless
	 * app.isAdmin() is true: more-clips [article, publish, setting] give [article, setting] for a
	 * non-admin and all three for an admin. Returns null, not an empty list, when there is no clip
	 * list.
	 */
	private ArrayList<ClipMetaItem> buildClips(ZhiyueApplication app) {
		ClipMetaList list = app.getZhiyueModel().getAppClipManager().getAppClips();
		if (list == null) {
			return null;
		}

		boolean admin = app.isAdmin();
		// 3 is only the starting capacity; the list grows to hold every kept clip.
		ArrayList<ClipMetaItem> items = new ArrayList<ClipMetaItem>(3);

		for (ClipMeta clipMeta : list.getMoreClip()) {
			ClipMetaItem item = new ClipMetaItem(clipMeta);
			if (item.getColumnType() == ClipMeta.ColumnType.publish && !admin)
				continue;
			items.add(item);
		}
		return items;
	}

	/**
	 * Does nothing: rows change only when load builds a new adapter.
	 */
	@Override
	public void update(Object flag, boolean hasNewData) {
	}

	@Override
	public void finish() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState(android.os.Bundle outState) {
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8 with result 1 opens a new order edit. 9 is the region pick, handled by the adapter. 11
		// to 13 belong to the share helper. 200 and 201 lead on to the user center.
		if (requestCode == 8 && resultCode == 1) {
			OrderDetailEditActivity.start(getActivity(), null, 0);

		} else if (requestCode == 9) {
			// The adapter is read back from the list; before a successful load it is null and the
			// result is dropped.
			ListView listView = (ListView) findViewById(R.id.dt);
			ListAdapter adapter = listView.getAdapter();
			if (adapter != null && adapter instanceof ClipAdapter) {
				((ClipAdapter) adapter).onActivityResult(requestCode, resultCode,
						data);
			}
		} else if (requestCode == 11
				|| requestCode == 12
				|| requestCode == 13) {
			moreHelper.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 201) {
			// After a 201 OK, a user with no phone is sent to bind one with code 200, whose OK
			// result the next branch turns into the user center; a user with a phone goes straight
			// there, and no user means no action.
			if (resultCode == Activity.RESULT_OK) {
				User user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
				if (user != null) {
					if (TextUtils.isEmpty(user.getPhone()))
						VipBindPhoneActivity.start(activity, 200, "", "bind");
					else
						UserCenterLauncher.start(activity, "", clipNavigator.getUserCenterArgs());
				}
			}
		} else if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK) {
				UserCenterLauncher.start(activity, "", clipNavigator.getUserCenterArgs());
			}
		}
	}

	@Override
	public void scrollToTop() {
		super.scrollToTop();
		// Selection 0 brings the list back to its first row after the base frame's own scroll.
		final ListView lv = (ListView) findViewById(R.id.dt);
		lv.setSelection(0);
	}

	/**
	 * Rows are the clip items and, when hasRegion, one region row at index clips.size(); getCount,
	 * getItem and getView all rely on that order.
	 */
	public class ClipAdapter extends BaseAdapter {
		/**
		 * Lets listeners in this package reach the frame and its activity, as TagClickListener
		 * does through host.navMenu.
		 */
		final NavMenu navMenu = NavMenu.this;
		final Activity activity;
		final LayoutInflater inflater;
		final ClipNavigator clipNavigator;
		ArrayList<ClipMetaItem> clips;
		User user;
		/**
		 * True when a region row follows the clips; the constructor sets it once, and regionView
		 * exists only when it is true.
		 */
		boolean hasRegion;
		/**
		 * Region named on that row; set whenever hasRegion is true, either from the user or as a
		 * portal placeholder.
		 */
		PortalRegion region;
		View regionView;
		ShareAppHelper moreHelper;
		/**
		 * Set from the app style; district apps get the _more icon set, other apps the nav_fix
		 * icons.
		 */
		private boolean district = false;

		public ClipAdapter(Activity activity, ClipNavigator clipNavigator, LayoutInflater inflater,
				ArrayList<ClipMetaItem> clips, User user, ShareAppHelper moreHelper) {
			this.activity = activity;
			this.clipNavigator = clipNavigator;
			this.inflater = inflater;
			this.clips = clips;
			this.user = user;
			this.moreHelper = moreHelper;
			ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();

			// Only region-mode or portal apps can show the row. A region-mode app needs a user
			// with a region, while a portal app always shows it. For example, a portal app with no
			// user gets hasRegion true and a placeholder region built from the app id and the
			// undefined string.
			if (app.getAppConfig().getHomeMode().equals(HomeLayoutType.Mode.REGION)
					|| app.getAppConfig().isPortal()) {
				if ((user == null || user.getRegion() == null)
						&& !app.getAppConfig()
								.isPortal()) {
					hasRegion = false;
				} else {
					hasRegion = true;
					if (user != null && user.getRegion() != null) {
						region = user.getRegion();
					} else if (app.getAppConfig().isPortal()) {
						region = new PortalRegion(app.getAppId(), activity
								.getString(R.string.undefined));
					}
					regionView = createRegionView();
				}
			} else {
				hasRegion = false;
			}
			if (app.getAppStyle() == HomeLayoutType.AppStyle.DISTRICT.ordinal())
				district = true;
		}

		@Override
		public int getCount() {
			// For example, 5 clips with a region row give 6, and position 5 is the region row.
			return hasRegion ? (clips.size() + 1) : clips.size();
		}

		@Override
		public Object getItem(int position) {
			// The region row has no clip item, so positions at or past clips.size() give null.
			if (position >= clips.size())
				return null;
			else
				return clips.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The single prebuilt region view is returned as is; convertView is ignored for this
			// row.
			if (position == clips.size() && hasRegion)
				return regionView;

			// A recycled row may be the region view, which has no ViewHolder tag; obtainView then
			// inflates a fresh row.
			convertView = obtainView(convertView);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			ClipMetaItem clip = clips.get(position);

			// Both branches are needed because a recycled row may still show the marker from its
			// last position.
			if (selectedIndex == position) {
				View view = convertView.findViewById(R.id.cuttor);
				view.setVisibility(View.VISIBLE);
			} else {
				View view = convertView.findViewById(R.id.cuttor);
				view.setVisibility(View.GONE);
			}

			bindItem(clip, holder);
			BadgeUpdater
					.loadClipBadge(activity, (ViewGroup) convertView, clip.getMeta());
			return convertView;
		}

		/**
		 * 绑定数据时分别work出本地默认栏目
		 * 
		 * @param item
		 * @param holder
		 */
		public void bindItem(ClipMetaItem item, ViewHolder holder) {
			// A recycled row may be one hidden below for a setting, search or qr clip: show it again.
			holder.root.setVisibility(View.VISIBLE);
			// Items with no column type fall back to bindDefault, the same as unlisted types in
			// the switch below.
			if (item.getColumnType() == null) {
				bindDefault(item, holder);
				return;
			}
			switch (item.getColumnType()) {
			case publish:
				bindPublish(item, holder);
				break;
			case setting:
				// Setting, search and qr rows are hidden in the district style; the row stays in
				// the count but takes no space.
				if (((ZhiyueApplication) activity.getApplication()).getAppStyle() == HomeLayoutType.AppStyle.DISTRICT
						.ordinal()) {
					holder.root.setVisibility(View.GONE);
				} else {
					bindSetting(item, holder);
				}
				break;
			case usercenter:
				bindVip(item, holder);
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
				if (((ZhiyueApplication) activity.getApplication()).getAppStyle() == HomeLayoutType.AppStyle.DISTRICT
						.ordinal()) {
					holder.root.setVisibility(View.GONE);
				} else {
					bindSearch(item, holder);
				}
				break;
			case contrib:
				bindCommunity(item, holder);
				break;
			case user:
				bindLike(item, holder);
				break;
			case plugin:
				bindPlugin(item, holder);
				break;
			case privated:
				bindPrivated(item, holder);
				break;
			// These five types share one plain row that opens the clip through ClipClickListener
			// with its meta.
			case normal:
			case subjectItem:
			case street:
			case group:
			case grab:
				bindNormal(item, holder);
				break;
			case qr:
				if (((ZhiyueApplication) activity.getApplication()).getAppStyle() == HomeLayoutType.AppStyle.DISTRICT
						.ordinal()) {
					holder.root.setVisibility(View.GONE);
				} else {
					bindQr(item, holder);
				}
				break;
			case sp:
				bindSp(item, holder);
				break;
			case shareApp:
				bindShareApp(item, holder);
				break;
			case points:
				bindPoints(item, holder);
				break;
			default:
				bindDefault(item, holder);
				break;
			}
		}

		/**
		 * Rows for built-in entries: the item id goes into the root's tag, where TagClickListener
		 * reads it to pick a screen. Ids -100 to -104 each set an icon; with any other id the
		 * image is left as the view had it.
		 */
		private void bindDefault(final ClipMetaItem item, ViewHolder holder) {
			holder.text.setText(item.getMeta().getName());
			ClipMeta meta = item.getMeta();
			holder.root.setTag(meta.getItemId());
			if ("-100".equals(meta.getItemId())) {
				holder.img.setImageResource(R.drawable.iv_draft_icon);
			} else if ("-101".equals(meta.getItemId())) {
				holder.img.setImageResource(R.drawable.iv_black_person_icon);
			} else if ("-103".equals(meta.getItemId())) {
				holder.img.setImageResource(R.drawable.iv_draft_icon);
			} else if ("-102".equals(meta.getItemId())) {
				holder.img.setImageResource(R.drawable.iv_myshop_icon);
			} else if ("-104".equals(meta.getItemId())) {
				holder.img.setImageResource(R.drawable.iv_my_shop_order_icon);
			}
			if (null != meta) {
				holder.root.setOnClickListener(new TagClickListener(ClipAdapter.this));
			}
		}

		/**
		 * This and the binders below share one pattern: an icon chosen by the district flag, the
		 * name from the meta, and a listener for the tap. Order, article, setting, share app and
		 * points rows always use one icon.
		 */
		private void bindQr(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.qrscan_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_qrappscan_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new QrClickListener(this, item));
		}

		private void bindPrivated(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.privated_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_privated_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new ClipClickListener(this, item.getMeta()));
		}

		/**
		 * Normal and plugin rows share icons but not listeners: ClipClickListener gets the meta,
		 * PluginClickListener the whole item.
		 */
		private void bindNormal(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.plugin_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_plugin_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new ClipClickListener(this, item.getMeta()));
		}

		private void bindPlugin(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.plugin_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_plugin_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new PluginClickListener(this, item));
		}

		private void bindLike(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.like_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_like_cancel));
			final ClipMeta clip = item.getMeta();
			holder.text.setText(clip.getName());
			holder.root.setOnClickListener(new ClipClickListener(this, clip));
		}

		private void bindCommunity(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.community_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_community_cancel));
			final ClipMeta clip = item.getMeta();
			holder.text.setText(clip.getName());
			holder.root.setOnClickListener(new ClipClickListener(this, clip));
		}

		private void bindSearch(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.search_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_search_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new SearchClickListener(this));
		}

		private void bindChatting(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.chatting_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_chatting_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new ChattingClickListener(this));
		}

		private void bindOrder(final ClipMetaItem item, ViewHolder holder) {
			holder.img.setImageResource(resolveIcon(R.drawable.order_more));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new OrderClickListener(this));
		}

		/**
		 * Sp rows open their clip by id and name through ClipMetaClickListener, unlike the rows
		 * given ClipClickListener.
		 */
		private void bindSp(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.sp_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.find_near));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new ClipMetaClickListener(this, item));
		}

		private void bindPost(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.tougao_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_tougao_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new PostClickListener(this));
		}

		private void bindArticle(final ClipMetaItem item, ViewHolder holder) {
			holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_article_cancel));
			final ClipMeta clip = item.getMeta();
			holder.text.setText(clip.getName());
			holder.root.setOnClickListener(new ClipClickListener(this, clip));
		}

		private void bindVip(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.vip_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_vip_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new VipClickListener(this));
		}

		private void bindSetting(final ClipMetaItem item, ViewHolder holder) {
			holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_setting_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new SettingClickListener(this));
		}

		/**
		 * Publish rows use the same PostClickListener as post rows, so both call
		 * clipNavigator.openPost.
		 */
		private void bindPublish(final ClipMetaItem item, ViewHolder holder) {
			if (district)
				holder.img.setImageResource(resolveIcon(R.drawable.publish_more));
			else
				holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_publish_cancel));
			holder.text.setText(item.getMeta().getName());
			holder.root.setOnClickListener(new PostClickListener(this));
		}

		private void bindShareApp(final ClipMetaItem item, ViewHolder holder) {
			holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_shareapp_cancel));
			holder.text.setText(item.getMeta().getName());

			holder.root.setOnClickListener(new ShareAppClickListener(this));
		}

		private void bindPoints(final ClipMetaItem item, ViewHolder holder) {
			holder.img.setImageResource(resolveIcon(R.drawable.nav_fix_shareapp_cancel));
			holder.text.setText(item.getMeta().getName());

			holder.root.setOnClickListener(new PointsClickListener(this, item));
		}

		/**
		 * Every row icon passes through ThemeUtils.resolveDrawable with this activity before it is
		 * set.
		 */
		private int resolveIcon(int iconResId) {
			return ThemeUtils.resolveDrawable(activity, iconResId);
		}

		/**
		 * Inflates a new row, with a ViewHolder in its tag, when there is no view to reuse or it
		 * lacks a ViewHolder tag. Otherwise it reuses the view untouched, so bindItem must reset
		 * everything the row shows.
		 */
		private View obtainView(View reuse) {
			if (reuse == null || reuse.getTag() == null || !(reuse.getTag() instanceof ViewHolder)) {
				reuse = inflater.inflate(R.layout.nav_fix_more_item, null);
				ViewHolder holder = new ViewHolder(reuse);
				reuse.setTag(holder);
				return reuse;
			}

			return reuse;
		}

		/**
		 * Called only from the constructor once region is set; a click goes to RegionClickListener
		 * with this adapter.
		 */
		private View createRegionView() {
			View view = inflater.inflate(R.layout.region_show, null);
			TextView textView = (TextView) view.findViewById(R.id.text_region);
			textView.setText(region.getName());
			view.setOnClickListener(new RegionClickListener(this));
			return view;
		}

		/**
		 * Acts only on request 9 with RESULT_OK, data and a selected region. The label always
		 * updates. The user's region changes and is saved only when a user is logged in.
		 * Expects regionView to exist, that is, hasRegion.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 9 && resultCode == Activity.RESULT_OK
					&& data != null) {
				// This local region only updates the label and the user; the adapter's region
				// field keeps its first value.
				PortalRegion region = PortalRegionListActivity.getSelectedRegion(data);
				if (region != null) {
					TextView textView = (TextView) regionView.findViewById(R.id.text_region);
					textView.setText(region.getName());
					ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
					if (app.getZhiyueModel().getUser() != null) {
						app.getZhiyueModel().getUser().setRegion(region);
						app.saveUser();
					}
				}
			}
		}

		/**
		 * Caches the row's image and text views; obtainView stores it as the row's tag so recycled
		 * rows skip the lookups.
		 */
		class ViewHolder {
			final View root;
			final ImageView img;
			final TextView text;

			ViewHolder(View root) {
				this.root = root;
				img = (ImageView) root.findViewById(R.id.img);
				text = (TextView) root.findViewById(R.id.desc);
			}
		}
	}
}
