// Stand-in for OkHttp's OkHttpClient (obfuscated name app.net.y): wraps an okhttp3.OkHttpClient built from y.b_2, its Builder.
package app.net;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class y {
    final OkHttpClient client;

    public y(b_2 builder) {
        this.client = builder.builder.build();
    }

    /** newCall */
    public a0 a(b0 request) {
        return new a0(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static final class b_2 {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b_2() {
        }

        /** connectTimeout */
        public b_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public b_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }
    }
}
