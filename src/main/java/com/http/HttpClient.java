/*
 * Fetches a URL with one blocking request and returns the body as text. The caller picks the
 * method, and every path, error or not, ends by disconnecting.
 */
package com.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpClient {
    public enum HttpMethod {
        GET
    }

    private HttpClient() {
    }

    /**
     * Returns the response body as UTF-8 text. An answer other than 2xx throws IOException, like a
     * failed connection.
     */
    public static String request(String url, HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new SystemHostnameVerifier());
            }
            connection.setRequestMethod(method.name());
            // Each limit is 10 seconds, and going over throws SocketTimeoutException, which is an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            // Any status outside 200 to 299, such as 304 or 404, throws before the body is read.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1 at the end of the stream. The
                // body is decoded as UTF-8 whatever charset the server names.
                for (int n; (n = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
