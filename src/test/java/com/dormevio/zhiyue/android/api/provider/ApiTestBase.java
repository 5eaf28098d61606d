/*
 * Before each test, gives API tests a freshly reset replacement server, the application's model
 * and a token for u1, plus a JSON helper built on JsonHelper.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.server.ReplacementServer;

import org.junit.Before;

/**
 * Runs against the replacement server, signed in as the seeded user u1.
 */
abstract class ApiTestBase {
    ReplacementServer server;
    ZhiyueModel model;

    @Before
    public void signIn() {
        server = TestServer.start();
        model = ZhiyueApplication.getInstance().getZhiyueModel();
        // Requests carry token-u1 from here on, so they are made as u1.
        ZhiyueApi.getInstance().setToken("token-u1");
    }

    /**
     * Serialises through the app's own JsonHelper, so test values are written the same way the app
     * writes JSON.
     */
    static String json(Object value) throws Exception {
        return JsonHelper.toJson(value);
    }
}
