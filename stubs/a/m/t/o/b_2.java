// Stand-in for the push SDK's log under its obfuscated name a.m.t.o.b_2: hands on to android.util.Log.
package a.m.t.o;

import android.util.Log;

public final class b_2 {
    private static final String TAG = "Pushwoosh";

    public static void a(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void a(String tag, String message, Throwable t) {
        Log.e(tag == null ? TAG : tag, message, t);
    }

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
