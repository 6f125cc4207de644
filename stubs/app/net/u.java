// Stand-in for OkHttp's HttpUrl (obfuscated name app.net.u): wraps okhttp3.HttpUrl (a final class).
package app.net;

import okhttp3.HttpUrl;

public final class u {
    private final HttpUrl url;

    u(HttpUrl url) {
        this.url = url;
    }

    /** encodedPath */
    public String b() {
        return url.encodedPath();
    }

    /** encodedQuery: null when the URL has no query. */
    public String d() {
        return url.encodedQuery();
    }
}
