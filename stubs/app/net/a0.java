// Stand-in for OkHttp's RealCall (obfuscated name app.net.a0): wraps an okhttp3.Call.
package app.net;

import java.io.IOException;
import okhttp3.Call;

public final class a0 {
    private final Call call;

    a0(Call call) {
        this.call = call;
    }

    /** execute */
    public g0 b() throws IOException {
        return new g0(call.execute());
    }
}
