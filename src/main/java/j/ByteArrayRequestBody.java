/*
 * A request body made from a slice of a byte array. It reports length as its size and writes the
 * same number of bytes, so the declared and sent sizes agree.
 */
package j;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;
    public final int length;
    public final byte[] content;
    public final int offset;

    /**
     * The array is stored as given, not copied, so changes made to it before writing are sent.
     */
    public ByteArrayRequestBody(MediaType contentType, int length, byte[] content, int offset) {
        this.contentType = contentType;
        this.length = length;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Sends length bytes of content starting at offset. For example, offset 2 and length 3 send
        // content[2], content[3] and content[4], so offset plus length must not exceed content.length.
        sink.write(content, offset, length);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }
}
