// Stand-in for OkHttp's ResponseBody (obfuscated name app.net.i0): a thin subclass of okhttp3.ResponseBody over the real body.
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class i0 extends ResponseBody {
    private final ResponseBody body;

    i0(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }

    /** byteStream */
    public InputStream j() {
        return byteStream();
    }

    /** contentLength; -1 when unknown */
    public long m() {
        return contentLength();
    }

    /** string: the whole body as text; a read failure is thrown as UncheckedIOException. */
    public String p() {
        try {
            return string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
