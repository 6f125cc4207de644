package m.s.b;

import app.net.i0;

/**
 * Converts a body to a {@code double} value using the {@link Double valueOf} method.
 */
public final class e_2 implements m.e_2<i0, Double> {

    public static final e_2 a = new e_2();

    @Override
    public Double a(i0 value) {
        // Surrounding whitespace is ignored and "NaN" or "Infinity" are accepted; other
        // non-numeric text throws NumberFormatException.
        return Double.valueOf(value.p());
    }
}
