// Stand-in for okio's BufferedSink (obfuscated name k.g_2): hands on to an okio.BufferedSink.
package k;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.BufferedSink;

public final class g_2 {
    final BufferedSink a;

    public g_2(BufferedSink sink) {
        a = sink;
    }

    public g_2 a(i_2 bytes) {
        try {
            a.write(bytes.a);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public g_2 write(byte[] source, int offset, int byteCount) {
        try {
            a.write(source, offset, byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }
}
