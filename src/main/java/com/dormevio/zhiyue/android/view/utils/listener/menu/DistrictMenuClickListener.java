/*
 * Handles a tap on one entry of the district menu. It reads the clip at a fixed position from the
 * provider, records it as the current statistics item, and routes by column type to a
 * ClipNavigator method or, for subject items, straight to the topic screen. A menu event is logged
 * after each handled tap, and every exit from onClick closes the trace it opened.
 */
package com.dormevio.zhiyue.android.view.utils.listener.menu;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.IntentUtils;
import com.dormevio.zhiyue.android.view.event.DistrictEvents;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipListProvider;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DistrictMenuClickListener implements android.view.View.OnClickListener {

    private final ClipNavigator navigator;
    private final ClipListProvider clipProvider;
    /**
     * Index into clipProvider set at construction, so each listener instance is bound to one menu
     * row.
     */
    private final int position;
    private final Context context;
    private final AppCountsManager appCountsManager;
    private final ZhiyueModel zhiyueModel;

    public DistrictMenuClickListener(ClipNavigator navigator,
                                     ClipListProvider clipProvider,
                                     int position, Context context,
                                     AppCountsManager appCountsManager,
                                     ZhiyueModel zhiyueModel) {
        this.navigator = navigator;
        this.clipProvider = clipProvider;
        this.position = position;
        this.context = context;
        this.appCountsManager = appCountsManager;
        this.zhiyueModel = zhiyueModel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// A disabled view ends the click early, with no navigation, statistics or event log.
		if (!v.isEnabled()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        IntentUtils.lockClick(v);
        ClipMeta meta = clipProvider.getClipMeta(position);
        // set current sqid
        ZhiyueApplication.instance.getDataStatistic().setCurrentSq("sq_article", meta.getItemId());
		// The article statistics key is already set by now, so a clip with no column type still
		// changes the current item but opens nothing and logs no event.
		if (meta.getColumnType() == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
		switch (meta.getColumnType()) {
		case points:
			navigator.openUrl(meta.getUrl(), 201, 200);
			break;
		case chatting:
			navigator.openChatting(null);
			break;
		// The contribution entry is told whether new contributions exist, as decided by
		// hasContribUpdate.
		case contrib:
			navigator.openContributions(meta, hasContribUpdate());
			break;
		case feed:
			navigator.openFeed(meta, true);
			break;
		case user:
			navigator.openUser(meta, true);
			break;
		case post:
			navigator.openPost();
			break;
        case order:
            navigator.openOrder();
            break;
		case sp:
			navigator.openSp(meta.getItemId(), meta.getName());
			break;
		case shareApp:
			navigator.openShareApp(null);
			break;
        case group:
            navigator.openGroup(meta);
            break;
        // Subject items skip the navigator and start the topic screen directly with the clip's id,
        // name and sort.
        case subjectItem:
            TopicMainActivity.launch(context, meta.getId(), meta.getName(), meta.getSort());
            break;
		default:
            // Product and new-product sub types overwrite the earlier article key with the street
            // key, and group sub types with the group key; other sub types keep the article key.
            switch (ClipMeta.toSubType(meta.getSub())) {
                case PRODUCT:
                case NEW_PRODUCT:
                    ZhiyueApplication.instance.getDataStatistic().setCurrentSq("sq_street", meta.getItemId());
                    break;
                case GROUP:
                    ZhiyueApplication.instance.getDataStatistic().setCurrentSq("sq_group", meta.getItemId());
                    break;
            }
			navigator.openDefault(meta, true);
			break;
		}
		// Reached from every column-type branch, including default, so each tap that navigates
		// logs exactly one menu event.
		ActionLogSender.send(new DistrictEvents.DistrictMenuEvent(DistrictEvents.EventType.DISTRICT_MENU,
				meta));
        NBSEventTraceEngine.onClickEventExit();
    }

    // true unless a signed-in user's known counts show no new contributions
    private boolean hasContribUpdate() {
        if (isUserAnonymous()) {
            return true;
        } else {
            AppCounts counts = appCountsManager.getAppCounts(zhiyueModel
                    .getUserId());
            // Missing counts count as an update, so with no data the entry shows as updated; a
            // new-contribution count of 0 gives false.
            return counts == null || counts.getContribNewCount() > 0;
        }
    }

    private boolean isUserAnonymous() {
        return zhiyueModel.isUserAnonymous();
    }
}
