// Stand-in for Adobe Mobile's StaticMethods (obfuscated a.b.a.i1): the wearable flag f, warning log c(String) and the analytics executor c().
package a.b.a;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i1 {
    /** Whether running on a wearable. */
    public static boolean f;

    private static ExecutorService executor;

    private i1() {
    }

    public static void c(String message) {
        Log.w("ADBMobile", message);
    }

    /** The single-thread executor analytics work runs on. */
    public static synchronized ExecutorService c() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "ADBMobile analytics");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
