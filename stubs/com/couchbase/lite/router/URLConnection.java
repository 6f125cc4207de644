// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.router.URLConnection: carries one request to the router and its response back, with no network.
package com.couchbase.lite.router;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class URLConnection extends HttpURLConnection {

    /** Request body, null when there is none. */
    private InputStream requestInputStream;

    /** Response body, set by the router. */
    private InputStream responseInputStream;

    private final Map<String, String> responseHeaders = new HashMap<>();

    public URLConnection(URL url) {
        super(url);
    }

    public InputStream getRequestInputStream() {
        return requestInputStream;
    }

    public void setRequestInputStream(InputStream requestInputStream) {
        this.requestInputStream = requestInputStream;
    }

    public InputStream getResponseInputStream() {
        return responseInputStream;
    }

    void respond(int status, String message, String contentType, byte[] body) {
        responseCode = status;
        responseMessage = message;
        responseHeaders.clear();
        if (contentType != null) {
            responseHeaders.put("content-type", contentType);
        }
        responseHeaders.put("content-length", String.valueOf(body.length));
        responseInputStream = new ByteArrayInputStream(body);
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String getHeaderField(String name) {
        return name == null ? null : responseHeaders.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }
}
