package app.util;

import f.a.k_2;

/**
 * Assembly hook for Singles, the one of AppUtilsKt.onSingleAssembly. No hook is installed in the
 * app, so the Single is returned as it is.
 */
public final class d_2 {

    public static <T> k_2<T> a(k_2<T> source) {
        return source;
    }
}
