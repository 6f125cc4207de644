package m.s.b;

import app.net.i0;

/** Trivial converter that provides the {@code String} body unmodified. */
public final class j_2 implements m.e_2<i0, String> {

    /**
     * Stateless shared instance; k_2 always hands out this one for String.
     */
    public static final j_2 a = new j_2();

    @Override
    public String a(i0 value) {
        return value.p();
    }
}
