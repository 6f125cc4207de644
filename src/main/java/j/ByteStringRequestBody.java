/*
 * A request body over an okio ByteString. Since a ByteString cannot change, every write sends the
 * same bytes.
 */
package j;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

public final class ByteStringRequestBody extends RequestBody {
    public final MediaType contentType;
    public final ByteString source;

    public ByteStringRequestBody(MediaType contentType, ByteString source) {
        this.contentType = contentType;
        this.source = source;
    }

    @Override
    public long contentLength() {
        // The reported length is whatever source.size() returns, and all of source is written to the sink.
        return source.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(source);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }
}
