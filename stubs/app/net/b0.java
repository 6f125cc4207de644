// Stand-in for OkHttp's Request (obfuscated name app.net.b0): wraps okhttp3.Request (a final class); b0.a_2 is its Builder.
package app.net;

import okhttp3.Request;

public final class b0 {
    final Request request;

    b0(Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2() {
        }

        /** url */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** method */
        public a_2 a(String method, f0 body) {
            builder.method(method, body);
            return this;
        }

        /** build */
        public b0 a() {
            return new b0(builder.build());
        }
    }
}
