/*
 * Runs the platform default hostname check against the name the request is addressed to. That name
 * is the connection's Host request header if one was set, otherwise the host part of its URL.
 */
package com.umeng.message.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class HostnameVerifierWrapper implements HostnameVerifier {
    final HttpsURLConnection connection;

    HostnameVerifierWrapper(HttpsURLConnection con) {
        this.connection = con;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The hostname argument supplied during the handshake is not used.
        String host = this.connection.getRequestProperty("Host");
        if(host == null) {
            host = this.connection.getURL().getHost();
        }

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
