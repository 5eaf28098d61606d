package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.StringUtils2;
import com.networkbench.agent.impl.NBSAppAgent;

class SplashAnalyticsTask implements Runnable {

    final SplashActivity activity;

    SplashAnalyticsTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String TingYunAppID = activity.zhiyueApplication.getAppConfig().getTingyunAndroid();
        if (StringUtils2.isNotBlank(TingYunAppID)) {
            startTingYun(TingYunAppID);
        }

        if (StringUtils2.isNotBlank(activity.zhiyueApplication.getServiceKey())) {
            activity.initServices();
        }
    }

    /**
     * The agent is started with the application context, not the activity.
     */
    private void startTingYun(String TingYunAppID) {
        NBSAppAgent.setLicenseKey(TingYunAppID)
                .withLocationServiceEnabled(true)
                .start(activity.getActivity().getApplicationContext());
    }

}
