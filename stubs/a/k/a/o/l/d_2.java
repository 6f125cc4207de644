// Stand-in for the holder of the app's Rx error hook (obfuscated name a.k.a.o.l.d_2): field k is the Throwable consumer that RxJavaPlugins' error handler calls; a(Iterable, int) is collectionSizeOrDefault.
package a.k.a.o.l;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.Collection;

public final class d_2 {
    /** Receives every error that RxJava cannot deliver; null keeps RxJava's default (print and hand to the thread's uncaught handler). */
    public static volatile Consumer<Throwable> k;

    static {
        // Assigning k first initializes this class, so the handler is in place before any error.
        RxJavaPlugins.setErrorHandler(error -> {
            Consumer<Throwable> handler = k;
            if (handler != null) {
                handler.accept(error);
            } else {
                error.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
            }
        });
    }

    private d_2() {
    }

    /** The size of a Collection, else defaultSize. */
    public static int a(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
