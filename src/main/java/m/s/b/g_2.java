package m.s.b;

import app.net.i0;

/**
 * Converts a body to an {@code int} value using the {@link Integer valueOf} method.
 */
public final class g_2 implements m.e_2<i0, Integer> {

    public static final g_2 a = new g_2();

    @Override
    public Integer a(i0 value) {
        // Text past the int range, e.g. "2147483648", throws NumberFormatException.
        return Integer.valueOf(value.p());
    }
}
