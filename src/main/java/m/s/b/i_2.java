package m.s.b;

import app.net.i0;

/**
 * Converts a body to a {@code short} value using the {@link Short valueOf} method.
 */
public final class i_2 implements m.e_2<i0, Short> {

    public static final i_2 a = new i_2();

    @Override
    public Short a(i0 value) {
        // Accepts -32768 to 32767 only; "32768" throws NumberFormatException.
        return Short.valueOf(value.p());
    }
}
