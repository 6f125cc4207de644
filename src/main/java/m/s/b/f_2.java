package m.s.b;

import app.net.i0;

/** Converts a body to a {@code float} value using the {@link Float valueOf} method. */
public final class f_2 implements m.e_2<i0, Float> {

    public static final f_2 a = new f_2();

    @Override
    public Float a(i0 value) {
        // Rounds to the nearest float, so "0.1" loses precision beyond about seven digits.
        return Float.valueOf(value.p());
    }
}
