// Stand-in for Couchbase Lite 1.x listener's router URLConnection (obfuscated name a.f.a.g1.i_2): carries one request to the router and its response back, with no network.
package a.f.a.g1;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class i_2 extends HttpURLConnection {

    /** Request body, null when there is none. */
    public InputStream h;

    /** Response body, set by the router. */
    public InputStream g;

    private final Map<String, String> responseHeaders = new HashMap<>();

    public i_2(URL url) {
        super(url);
    }

    void respond(int status, String message, String contentType, byte[] body) {
        responseCode = status;
        responseMessage = message;
        responseHeaders.clear();
        if (contentType != null) {
            responseHeaders.put("content-type", contentType);
        }
        responseHeaders.put("content-length", String.valueOf(body.length));
        g = new ByteArrayInputStream(body);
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
