// Stand-in for RxJava 2's Function (obfuscated name f.a.r.d_2): a sub-interface of io.reactivex.functions.Function whose apply calls a.
package f.a.r;

import io.reactivex.functions.Function;

public interface d_2<T, R> extends Function<T, R> {

    /** apply */
    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}
