package j;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

public final class ByteStringRequestBody extends RequestBody {
    public final MediaType a;
    public final ByteString b;

    public ByteStringRequestBody(MediaType contentType, ByteString source) {
        a = contentType;
        b = source;
    }

    @Override
    public long contentLength() {
        // The reported length is whatever b.size() returns, and all of b is written to the sink.
        return b.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(b);
    }

    @Override
    public MediaType contentType() {
        return a;
    }
}
