/*
 * Builds and switches between the full-screen sections of a fixed-navigation activity, keeping one
 * Section per NavTarget in an array indexed by the target's ordinal. The constructor fills that
 * array, hides every section, and creates a ColumnNavigator that decides whether ARTICLE or SQUARE
 * owns the top bar and nav bar. openSection either hands one-shot actions to that nav bar or shows
 * a section, redirecting through LOGIN with a PendingNavigation when a section refuses entry.
 * Lifecycle, key and result events go to whichever section currentSection names.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogEvent;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogEvent.Tab;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicSection;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingSection;
import com.dormevio.zhiyue.android.view.activity.community.CommunitySection;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;
import com.dormevio.zhiyue.android.view.activity.main.MainSection;
import com.dormevio.zhiyue.android.view.activity.main.TopBar;
import com.dormevio.zhiyue.android.view.activity.order.street.StreetSection;
import com.dormevio.zhiyue.android.view.activity.sp.ServiceAroundSection;
import com.dormevio.zhiyue.android.view.activity.sp.SpSection;
import com.dormevio.zhiyue.android.view.activity.vip.LoginSection;
import com.dormevio.zhiyue.android.view.activity.vip.VipSection;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreSection;
import com.dormevio.zhiyue.android.view.navigation.SquareSection;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

/**
 * 管理导航的各个区域
 */
public class FixNavManager {
	// 主桌面
	static int mainRequestCode = 100;
	// 圈子
	static int communityRequestCode = 200;
	// 个人
	static int vipRequestCode = 300;
	// 聊聊
	static int chattingRequestCode = 400;
	// 备用
	static int spareRequestCode = 500;
	// 登录
	static int loginRequestCode = 600;
	// sp
	static int spRequestCode = 700;
	// 街坊圈
	static int streetRequestCode = 800;
	static int groupRequestCode = 900;

	/**
	 * The activity's layout must hold each frame looked up below, and the activity must be a
	 * FixNavActivity when back keys arrive. Each request code is the offset plus a fixed hundred,
	 * so an offset of 1000 gives main 1100, community 1200 and login 1600; because the codes are
	 * static fields, the latest constructor's offset applies to every instance.
	 */
	public FixNavManager(final Activity activity, final TopBar topBar,
			final java.util.List<ClipMeta> appClips, final NavMenu navMenu,
			final int requestCodeOffset) {

		this.activity = activity;
		this.navMenu = navMenu;

		// requestCode不冲突
		mainRequestCode = requestCodeOffset + 100;
		communityRequestCode = requestCodeOffset + 200;
		vipRequestCode = requestCodeOffset + 300;
		chattingRequestCode = requestCodeOffset + 400;
		spareRequestCode = requestCodeOffset + 500;
		loginRequestCode = requestCodeOffset + 600;
		spRequestCode = requestCodeOffset + 700;
		streetRequestCode = requestCodeOffset + 800;
		groupRequestCode = requestCodeOffset + 900;

		// Created before the sections exist; its getTopBar and getNavBar read the sections array,
		// so they only work once the constructor has filled it.
		navState = new ColumnNavigator(topBar, appClips);
		String streetId = "";
		String groupId = "";
		String groupName = "";
		// When several clips share the street or group type, the last one wins; with none, the ids
		// and name keep their initial values.
		for (ClipMeta clipMeta : appClips) {
			if (clipMeta.getColumnType() == ColumnType.street) {
				streetId = clipMeta.getId();
			} else if (clipMeta.getColumnType() == ColumnType.group) {
				groupId = clipMeta.getId();
				groupName = clipMeta.getName();
			}
		}

		// The ARTICLE slot holds an embedded MainSection that uses the shared top bar and has its
		// back and menu buttons hidden.
		sections[NavTarget.ARTICLE.ordinal()] = new MainSection(activity,
				activity.findViewById(R.id.main_frame_manager),
				mainRequestCode);
		((MainSection) sections[NavTarget.ARTICLE.ordinal()]).setTopBar(topBar);
		((MainSection) sections[NavTarget.ARTICLE.ordinal()])
				.setBackVisible(false);
		((MainSection) sections[NavTarget.ARTICLE.ordinal()])
				.setMenuVisible(false);
		((MainSection) sections[NavTarget.ARTICLE.ordinal()])
				.setEmbedded(true);

		sections[NavTarget.TOPIC.ordinal()] = new TopicSection(activity,
				activity.findViewById(R.id.main_frame_topic));

		// A second MainSection, separate from the ARTICLE one, switched to suggestion mode.
		sections[NavTarget.MAIN.ordinal()] = new MainSection(activity,
				activity.findViewById(R.id.main_frame_suggestion));
		((MainSection) sections[NavTarget.MAIN.ordinal()]).setSuggestionMode();

		sections[NavTarget.COMMUNITY.ordinal()] = new CommunitySection(
				activity, activity.findViewById(R.id.community_manager),
				communityRequestCode);

		sections[NavTarget.SQUARE.ordinal()] = new SquareSection(activity,
				activity.findViewById(R.id.district_manager));
		((SquareSection) sections[NavTarget.SQUARE.ordinal()]).setTopBar(topBar);

		sections[NavTarget.STREET.ordinal()] = new StreetSection(activity,
				activity.findViewById(R.id.street_manager), streetRequestCode,
				streetId, groupName, false);

		// GROUP reuses StreetSection and differs from STREET by the final flag and by its own
		// frame, request code and clip id.
		sections[NavTarget.GROUP.ordinal()] = new StreetSection(activity,
				activity.findViewById(R.id.group_manager), groupRequestCode,
				groupId, groupName, true);

		sections[NavTarget.VIPCENTER.ordinal()] = new VipSection(activity,
				activity.findViewById(R.id.vip_profile_manager),
				vipRequestCode);

		sections[NavTarget.CHATTING.ordinal()] = new ChattingSection(activity,
				activity.findViewById(R.id.chatting_manager),
				chattingRequestCode);

		sections[NavTarget.SP.ordinal()] = new SpSection(activity,
				activity.findViewById(R.id.sp_manager), spRequestCode);
		sections[NavTarget.SERVICEAROUND.ordinal()] = new ServiceAroundSection(
				activity, activity.findViewById(R.id.sa_manager),
				spRequestCode);

		sections[NavTarget.MORE.ordinal()] = new MoreSection(activity,
				activity.findViewById(R.id.more_manager));

		sections[NavTarget.LOGIN.ordinal()] = new LoginSection(activity,
				activity.findViewById(R.id.login_manager), loginRequestCode);

		// Slots for targets not built above stay null, hence the check; every built section starts
		// hidden, with its own top and nav bars off, until openSection shows it.
		for (Section section : sections) {
			if (section != null) {
				section.setShowTopBar(false);
				section.setShowNavBar(false);
				section.setVisible(false);
			}
		}
	}

	public NavTarget getCurrentSection() {
		return currentSection;
	}

	public NavTarget getColumnType() {
		return navState.getColumnType();
	}

	public TopBar getTopBar() {
		return navState.getTopBar();
	}

	/**
	 * Results go only to the current section, and only once it has loaded; results arriving while
	 * no section is open are dropped.
	 */
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (currentSection != null) {
			final Section section = sections[currentSection.ordinal()];
			if (section.isLoaded()) {
				section.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * The current section gets the first chance at every key; only when it declines does the
	 * back-key handling below run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;

		if (currentSection != null) {
			consume = sections[currentSection.ordinal()].onKeyDown(keyCode,
					event);
			if (consume) {
				return consume;
			}
		}

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			ZhiyueApplication app = (ZhiyueApplication) activity
					.getApplication();
			// While the application reports busy, back is not consumed here and false is returned,
			// leaving the key to the caller.
			if (!app.isBusy()) {
				// 如果不忙。
				if (((FixNavActivity) activity).getNavMenu().isShowing()) {
					((FixNavActivity) activity).getNavMenu().setVisible(false);
					consume = true;
				} else {
					// Double-press to exit: lastBackPressTime starts at 0, so the first press
					// always toasts. Pressing at 10000 ms and again at 11500 ms gives a gap of
					// 1500, within 2000, so the app exits and the memory cache is cleared; a gap
					// over 2000 toasts again and restarts the window.
					if (System.currentTimeMillis() - lastBackPressTime > 2000) {
						ToastUtils.showExitToast(activity);
						lastBackPressTime = System.currentTimeMillis();
					} else {
						app.exitApp();
						ZhiyueApplication.dataCache.getMemoryCache()
								.clear();
					}
					consume = true;
				}
			}
		}

		return consume;
	}

	/**
	 * On return, the current section is shown again if it still allows entry; otherwise the
	 * refusal is logged for CHATTING or VIPCENTER, SQUARE is opened and the menu selection is
	 * moved to a default.
	 */
	public void onResume() {
		if (currentSection != null) {
			if (sections[currentSection.ordinal()].canEnter()) {
				sections[currentSection.ordinal()].show(null, true);
			} else {
				// 构造一条埋点。
				if (NavTarget.CHATTING == currentSection) {
					ActionLogSender.send(ActionLogEvent.create(Tab.NEIGHBOR, ""));
				} else if (NavTarget.VIPCENTER == currentSection) {
					ActionLogSender.send(ActionLogEvent.create(Tab.ME, ""));
				}
				open(NavTarget.SQUARE, null);
				switchToDefaultSection();
			}
		}
	}

	public void onPause() {
		if (currentSection != null) {
			sections[currentSection.ordinal()].onPause();
		}

	}

	/**
	 * Only sections that were loaded are destroyed; ones never opened are skipped.
	 */
	public void onDestroy() {
		for (Section section : sections) {
			if (null != section && section.isLoaded()) {
				section.onDestroy();
			}
		}
	}

	public void onSaveInstanceState(final Bundle outState) {
		if (currentSection != null) {
			sections[currentSection.ordinal()].onSaveInstanceState(outState);
		}
	}

	public void finish() {
		if (currentSection != null) {
			sections[currentSection.ordinal()].finish();
		}
	}

	public Section getCurrentSectionView() {
		if (currentSection != null) {
			return sections[currentSection.ordinal()];
		}
		return null;
	}

	public Section getSection(final NavTarget navTarget) {
		if (navTarget != null) {
			return sections[navTarget.ordinal()];
		}
		return null;
	}

	public ClipNavigator getNavBar() {
		return navState.getNavBar();
	}

	/**
	 * Shorthand for openSection without saved state; the login callbacks also reopen targets
	 * through here.
	 */
	public void open(final NavTarget navTarget, final Object extras) {
		openSection(navTarget, extras, null);
	}

	/**
	 * PLUGIN, SEACH, POST, QRSCAN, ORDER and SHAREAPP are actions passed to the active nav bar and
	 * leave currentSection unchanged; PLUGIN and QRSCAN require extras to be a ClipMeta. Every
	 * other target is a section to show.
	 */
	public void openSection(final NavTarget navTarget, final Object extras,
			Bundle savedInstanceState) {

		ClipNavigator navBar = getNavBar();
		ClipMeta clipMeta = null;
		switch (navTarget) {
		case PLUGIN:
			clipMeta = (ClipMeta) extras;
			navBar.openPlugin(clipMeta.getUrl(), clipMeta.getId(),
					clipMeta.getName(), clipMeta.getTemplate());
			break;
		case SEACH:
			navBar.openSearch();
			break;
		case POST:
			navBar.openPost();
			break;
		case QRSCAN:
			clipMeta = (ClipMeta) extras;
			navBar.openQrScan(clipMeta.getUrl(), clipMeta.getId(),
					clipMeta.getName());
			break;
		case ORDER:
			navBar.openOrder();
			break;
		case SHAREAPP:
			navBar.openShare(null);
			break;
		default:
			Section section;
			// The bounds check guards MAX and any later ordinal; a target with no section built
			// does nothing at all.
			final int index = navTarget.ordinal();
			if (sections.length > index && sections[index] != null) {
				// currentSection is updated before entry is checked, so a refused target is
				// recorded until the LOGIN redirect below replaces it, and stays recorded if
				// showSection returns false.
				currentSection = navTarget;
				section = sections[index];

				if (section.canEnter()) {
					if (section != null
							&& showSection(section, extras, savedInstanceState)) {
						showOnlySection(section);

						// Opening ARTICLE expects extras to be a TopBar or null; opening any other
						// section while ARTICLE is the column type tells the ARTICLE MainSection
						// it is being left.
						if (navTarget == NavTarget.ARTICLE) {
							((MainSection) section).refreshTopBar((TopBar) extras);
						} else if (navState.columnType == NavTarget.ARTICLE) {
							((MainSection) sections[navState.columnType
									.ordinal()]).onLeave();
						}

						// LOGIN expects extras to be a PendingNavigation, which its callback
						// reopens after login; VIPCENTER gets a callback carrying its own target
						// and extras.
						if (navTarget == NavTarget.LOGIN) {
							PendingNavigation pendingNavigation = (PendingNavigation) extras;
							((LoginSection) section)
									.setCallback(new LoginSuccessCallback(this, pendingNavigation));
						} else if (navTarget == NavTarget.VIPCENTER) {
							((VipSection) section).setCallback(
									new VipSuccessCallback(this, navTarget,
											extras));
						}

					} else {
						ToastUtils.showToast(activity, "");
					}
				} else {
					// 构造一条埋点。
					if (NavTarget.CHATTING == navTarget) {
						ActionLogSender.send(ActionLogEvent.create(Tab.NEIGHBOR, ""));
					} else if (NavTarget.VIPCENTER == navTarget) {
						ActionLogSender.send(ActionLogEvent.create(Tab.ME, ""));
					}

					// A refused section is not shown; LOGIN opens with a PendingNavigation
					// recording target and extras. For example, opening VIPCENTER when it cannot
					// be entered shows LOGIN, and completeLogin later opens VIPCENTER with the
					// same extras.
					open(NavTarget.LOGIN, new PendingNavigation(
							navTarget, extras));
				}
			}
		}
	}

	/**
	 * Acts only when app clips exist and a nav menu was given. The last history entry is
	 * deselected; SQUARE is selected if the menu has it, matching the SQUARE section onResume just
	 * opened, otherwise ARTICLE is selected and opened.
	 */
	private void switchToDefaultSection() {
		ClipMetaList appClips = ZhiyueApplication.getInstance().getAppData()
				.getAppClips();
		if (null == appClips || appClips.size() <= 0) {
			return;
		}

		if (null != navMenu) {
			NavTarget navTarget = navMenu.getHistory().peekLast();
			navMenu.deselect(navTarget);

			if (navMenu.contains(NavTarget.SQUARE)) {
				navMenu.select(NavTarget.SQUARE);
			} else {
				navMenu.select(NavTarget.ARTICLE);
				open(NavTarget.ARTICLE, null);
			}
		}
	}

	/**
	 * Restores every built section that reports it needs restoring, whether or not it is current.
	 */
	public void restoreSections() {
		for (Section section : sections) {
			if (section != null && section.needsRestore()) {
				section.restore();
			}
		}
	}

	/**
	 * A loaded section is shown again with true as the second argument; an unloaded one is shown
	 * fresh only if acceptOpen agrees, and a false result makes openSection toast instead of
	 * switching.
	 */
	private boolean showSection(final Section section, final Object flag, Bundle savedInstanceState) {
		boolean result = true;

		if (section.isLoaded()) {
			section.show(flag, true);
		} else if (section.acceptOpen(savedInstanceState, flag)) {
			section.show(flag, false);
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Only other sections reporting needsRestore are paused and hidden; the rest are left as they
	 * are. The chosen section is always made visible.
	 */
	private void showOnlySection(final Section section) {
		for (final Section current : sections) {
			if (current != null) {
				if (current != section) {
					if (current.needsRestore()) {
						current.onPause();
						current.setVisible(false);
					}
				} else {
					section.setVisible(true);
				}
			}
		}
	}

	/**
	 * Non-static inner class, so creating one needs a FixNavManager instance, as
	 * VipSuccessCallback does with owner.new. Holds the target and its extras until login
	 * succeeds.
	 */
	public class PendingNavigation {

		public PendingNavigation(NavTarget target, Object payload) {
			this.target = target;
			this.payload = payload;
		}

		final public NavTarget target;
		final Object payload;
	}

	/**
	 * Acts only while LOGIN is the current section, running the callback set when LOGIN was
	 * opened, which reopens the pending target.
	 */
	public void completeLogin() {
		if (this.currentSection == NavTarget.LOGIN) {
			LoginSection.LoginCallback callback = ((LoginSection) sections[NavTarget.LOGIN
					.ordinal()]).getCallback();
			if (null != callback) {
				callback.onSuccess();
			}
		}
	}

	NavTarget currentSection;
	/**
	 * Indexed by NavTarget ordinal with MAX as the length, so each target before MAX has a slot;
	 * unbuilt slots are null.
	 */
	public Section[] sections = new Section[NavTarget.MAX.ordinal()];
	ColumnNavigator navState;
	NavMenu navMenu;
	/**
	 * Epoch milliseconds of the last back press that showed the exit toast.
	 */
	long lastBackPressTime = 0;
	final Activity activity;

	/**
	 * Decides which of ARTICLE or SQUARE hosts the top bar and nav bar, and reads them from that
	 * section.
	 */
	class ColumnNavigator {

		ColumnNavigator(final TopBar defaultTopBar,
				final java.util.List<ClipMeta> clipMetas) {
			// Clips of other types are skipped; the first article, null-typed or square clip
			// decides and ends the loop. For clips typed street then square, columnType becomes
			// SQUARE.
			for (ClipMeta clipMeta : clipMetas) {

				ColumnType columnType = clipMeta.getColumnType();
				if (columnType == null
						|| columnType.equals(ColumnType.article)) {
					this.columnType = NavTarget.ARTICLE;
					break;
				} else if (columnType.equals(ColumnType.square)) {
					this.columnType = NavTarget.SQUARE;
					break;
				}
			}

			// With no deciding clip, including an empty list, this falls back to ARTICLE; it reads
			// the field, as the loop variable is out of scope here.
			if (columnType == null) {
				columnType = NavTarget.ARTICLE;
			}

			fallbackTopBar = defaultTopBar;
		}

		/**
		 * The stored default top bar is used only when the column type is neither ARTICLE nor
		 * SQUARE.
		 */
		public TopBar getTopBar() {
			TopBar topbar;
			switch (columnType) {
			case ARTICLE:
				topbar = ((MainSection) sections[columnType.ordinal()])
						.getTopBar();
				break;
			case SQUARE:
				topbar = ((SquareSection) sections[columnType.ordinal()])
						.getTopBar();
				break;
			default:
				topbar = this.fallbackTopBar;
			}
			return topbar;
		}

		public NavTarget getColumnType() {
			return this.columnType;
		}

		/**
		 * Any column type other than SQUARE is read as a MainSection.
		 */
		public ClipNavigator getNavBar() {
			ClipNavigator clipNavigator;
			switch (columnType) {
			case ARTICLE:
				clipNavigator = ((MainSection) sections[columnType.ordinal()])
						.getNavBar();
				break;
			case SQUARE:
				clipNavigator = ((SquareSection) sections[columnType.ordinal()])
						.getNavBar();
				break;
			default:
				clipNavigator = ((MainSection) sections[columnType.ordinal()])
						.getNavBar();
				break;
			}
			return clipNavigator;
		}

		NavTarget columnType = null;
		TopBar fallbackTopBar;
	}
}
