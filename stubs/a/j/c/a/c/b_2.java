// Stand-in for the Google API client's IOUtils (obfuscated name a.j.c.a.c.b_2): copy hands on to the JDK's InputStream.transferTo and then closes the input stream.
package a.j.c.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class b_2 {
    private b_2() {
    }

    /** copy: all bytes of inputStream into outputStream; the input stream is closed at the end. */
    public static void a(InputStream inputStream, OutputStream outputStream) throws IOException {
        try {
            inputStream.transferTo(outputStream);
        } finally {
            inputStream.close();
        }
    }
}
