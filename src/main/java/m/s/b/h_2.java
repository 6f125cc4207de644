package m.s.b;

import app.net.i0;

/**
 * Converts a body to a {@code long} value using the {@link Long valueOf} method.
 */
public final class h_2 implements m.e_2<i0, Long> {

    public static final h_2 a = new h_2();

    @Override
    public Long a(i0 value) {
        // Text past the long range, e.g. "9223372036854775808", throws NumberFormatException.
        return Long.valueOf(value.p());
    }
}
