package m.s.b;

import app.net.f0;
import app.net.w;

/** Converts values to a plain-text request body using {@link String#valueOf(Object)}. */
public final class a_2<T> implements m.e_2<T, f0> {

    public static final m.s.b.a_2<Object> a = new m.s.b.a_2<>();

    public static final w b = w.a("text/plain; charset=UTF-8");

    @Override
    public f0 a(T value) {
        // A null value becomes the four-character text "null", not an empty body.
        return f0.a(b, String.valueOf(value));
    }
}
