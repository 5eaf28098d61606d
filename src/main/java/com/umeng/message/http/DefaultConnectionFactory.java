/*
 * Serves as HttpRequest's default connection source. It opens the URL's connection, either
 * directly or through the given proxy, passes it through the NBSInstrumentation wrapper, and casts
 * the result to HttpURLConnection.
 */
package com.umeng.message.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

@NBSInstrumented
final class DefaultConnectionFactory implements HttpRequest.ConnectionFactory {
    DefaultConnectionFactory() {
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        // The cast throws ClassCastException for a URL whose connection is not HTTP-based, such as
        // a file URL.
        return (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
    }

    @Override
    public HttpURLConnection openProxyConnection(URL url, Proxy proxy) throws IOException {
        return (HttpURLConnection) NBSInstrumentation.openConnectionWithProxy(url.openConnection(proxy));
    }
}
