/*
 * Starts the replacement server on the port taken from the app's api_base_url, after turning off
 * the map library's networking. It resets the server before handing it back, and ApiTestBase and
 * StartApp both call start.
 */
package com.dormevio.zhiyue.android;

import android.net.Uri;

import com.amap.api.maps2d.MapsInitializer;
import com.dormevio.zhiyue.server.ReplacementServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the replacement server on the port of the app's configured server address, with its
 * seeded data. Shared by the tests and the start runner.
 */
public final class TestServer {
    private TestServer() {
    }

    public static ReplacementServer start() {
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // The map's tile and key servers can't be had here: the map draws without them.
        MapsInitializer.setNetworkEnable(false);
        ReplacementServer server = ReplacementServer.start(base.getPort());
        // Reset on every call, so each caller begins from the seeded data however an earlier run
        // changed it.
        server.reset();
        return server;
    }
}
