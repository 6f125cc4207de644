// Stand-in for Guava's ByteStreams (obfuscated name a.j.d.a.a_2): copy hands on to the JDK's InputStream.transferTo; neither stream is closed.
package a.j.d.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {
    private a_2() {
    }

    /** copy: all bytes of from into to; returns the number of bytes copied. */
    public static long a(InputStream from, OutputStream to) throws IOException {
        return from.transferTo(to);
    }
}
