package m.s.b;

import app.net.i0;

/**
 * Converts a body to a {@code byte} value using the {@link Byte valueOf} method.
 */
public final class c_2 implements m.e_2<i0, Byte> {

    public static final c_2 a = new c_2();

    @Override
    public Byte a(i0 value) {
        // Accepts -128 to 127 only; "128" or non-numeric text throws NumberFormatException.
        return Byte.valueOf(value.p());
    }
}
