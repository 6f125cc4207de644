// Stand-in for RxJava 2's BiFunction (obfuscated name f.a.r.b_2): a sub-interface of io.reactivex.functions.BiFunction whose apply calls a.
package f.a.r;

import io.reactivex.functions.BiFunction;

public interface b_2<T, U, R> extends BiFunction<T, U, R> {

    /** apply */
    R a(T t, U u) throws Exception;

    @Override
    default R apply(T t, U u) throws Exception {
        return a(t, u);
    }
}
