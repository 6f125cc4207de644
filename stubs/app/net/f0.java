// Stand-in for OkHttp's RequestBody (obfuscated name app.net.f0): a thin subclass of okhttp3.RequestBody, so an f0 passes wherever a RequestBody is taken.
package app.net;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public abstract class f0 extends RequestBody {

    /** create: the text's bytes (UTF-8 unless the media type names another charset). */
    public static f0 a(w contentType, String content) {
        final RequestBody body = RequestBody.create(contentType == null ? null : contentType.mediaType, content);
        return new f0() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
