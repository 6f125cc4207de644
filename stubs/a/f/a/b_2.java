// Stand-in for Couchbase Lite 1.x's Attachment (obfuscated name a.f.a.b_2): attachment bytes to store, with their content type.
package a.f.a;

import java.io.InputStream;

public class b_2 {

    public final InputStream stream;
    public final String contentType;

    public b_2(InputStream stream, String contentType) {
        this.stream = stream;
        this.contentType = contentType;
    }
}
