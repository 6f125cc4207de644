package m.s.b;

import app.net.i0;

/** Converts a body to a {@code boolean} value using the {@link Boolean valueOf} method. */
public final class b_2 implements m.e_2<i0, Boolean> {

    public static final b_2 a = new b_2();

    @Override
    public Boolean a(i0 value) {
        // Never throws on bad text: only "true", in any case, gives true; anything else gives
        // false.
        return Boolean.valueOf(value.p());
    }
}
