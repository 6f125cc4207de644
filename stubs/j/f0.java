// Stand-in for OkHttp's RequestBody (obfuscated name j.f0): a subclass of okhttp3.RequestBody whose okhttp members hand on to the short-named ones (a() length, a(k.g_2) write, b() type).
package j;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public abstract class f0 extends RequestBody {
    public abstract long a();

    public abstract void a(k.g_2 sink);

    public abstract w b();

    @Override
    public MediaType contentType() {
        return b() == null ? null : b().a;
    }

    @Override
    public long contentLength() throws IOException {
        return a();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        a(new k.g_2(sink));
    }
}
