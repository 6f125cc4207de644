package m.s.b;

import app.net.i0;

import java.io.IOException;

/** Converts a body to a {@code char} value; the body must be exactly one character long. */
public final class d_2 implements m.e_2<i0, Character> {

    /**
     * Stateless shared instance, returned by k_2 for both char and Character.
     */
    public static final d_2 a_5 = new d_2();

    @Override
    public Character a(i0 value) throws IOException {
        final String p = value.p();
        // An empty body or one like "ab" is rejected, e.g. "...but was 0" or "...but was 2".
        if (p.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + p.length());
        }
        return p.charAt(0);
    }
}
