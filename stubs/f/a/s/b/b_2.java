// Stand-in for RxJava 2's ObjectHelper (obfuscated name f.a.s.b.b_2): requireNonNull hands on to io.reactivex.internal.functions.ObjectHelper.
package f.a.s.b;

import io.reactivex.internal.functions.ObjectHelper;

public final class b_2 {
    private b_2() {
    }

    /** requireNonNull: returns object, or throws NullPointerException(message) when it is null. */
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
