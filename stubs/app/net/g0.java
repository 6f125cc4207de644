// Stand-in for OkHttp's Response (obfuscated name app.net.g0): wraps okhttp3.Response (a final class); code, message and body are fields.
package app.net;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class g0 {
    private final Response response;
    /** HTTP status code */
    public final int d;
    /** HTTP status message */
    public final String e;
    /** The body, null when the response has none. */
    public final i0 h;

    g0(Response response) {
        this.response = response;
        this.d = response.code();
        this.e = response.message();
        ResponseBody body = response.body();
        this.h = body == null ? null : new i0(body);
    }

    /** isSuccessful: a 2xx code */
    public boolean j() {
        return response.isSuccessful();
    }
}
