/*
 * Delegates each check to HttpsURLConnection's default hostname verifier as it stands at call
 * time, so later changes to that default apply here.
 */
package com.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SystemHostnameVerifier implements HostnameVerifier {
    public SystemHostnameVerifier() {
        super();
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
