// Stand-in for RxJava 2's Consumer (obfuscated name f.a.r.c_2): a sub-interface of io.reactivex.functions.Consumer whose accept calls a.
package f.a.r;

import io.reactivex.functions.Consumer;

public interface c_2<T> extends Consumer<T> {

    /** accept */
    void a(T t) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        a(t);
    }
}
