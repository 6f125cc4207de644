// Stand-in for RxJava 2's Single (obfuscated name f.a.k_2): a thin subclass of io.reactivex.Single, so one instance serves callers of both names.
package f.a;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;

public abstract class k_2<T> extends Single<T> {

    /** just */
    public static <T> k_2<T> a(T item) {
        return wrap(Single.just(item));
    }

    /** map */
    public final <R> k_2<R> b(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    static <T> k_2<T> wrap(final Single<T> source) {
        return new k_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
