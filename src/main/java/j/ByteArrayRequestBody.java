package j;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType a;
    public final int b;
    public final byte[] c;
    public final int d;

    public ByteArrayRequestBody(MediaType contentType, int length, byte[] content, int offset) {
        a = contentType;
        b = length;
        c = content;
        d = offset;
    }

    @Override
    public long contentLength() {
        return b;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Sends b bytes of c starting at d. For example, offset 2 and length 3 send c[2], c[3] and
        // c[4], so offset plus length must not exceed c.length.
        sink.write(c, d, b);
    }

    @Override
    public MediaType contentType() {
        return a;
    }
}
