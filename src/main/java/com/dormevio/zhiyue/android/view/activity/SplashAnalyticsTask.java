/*
 * Startup step with two independent actions. It starts the performance agent when the app config
 * holds a license key for it, and it initializes the activity's services when a service key is
 * set.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.networkbench.agent.impl.NBSAppAgent;

class SplashAnalyticsTask implements Runnable {

    final SplashActivity activity;

    SplashAnalyticsTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String TingYunAppID = activity.zhiyueApplication.getAppConfig().getTingyunAndroid();
        // A blank or missing key skips only the agent; the service check below still runs.
        if (StringUtils.isNotBlank(TingYunAppID)) {
            startTingYun(TingYunAppID);
        }

        if (StringUtils.isNotBlank(activity.zhiyueApplication.getServiceKey())) {
            activity.initServices();
        }
    }

    private void startTingYun(String TingYunAppID) {
        // Turns on location collection and binds the agent to the application context rather than
        // to the activity.
        NBSAppAgent.setLicenseKey(TingYunAppID)
                .withLocationServiceEnabled(true)
                .start(activity.getActivity().getApplicationContext());
    }

}
