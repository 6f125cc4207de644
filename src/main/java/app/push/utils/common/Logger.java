/*
 * Static wrappers over android.util.Log. exception logs at error level under a fixed tag, with the
 * throwable's message and stack trace.
 */
package app.push.utils.common;

import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void exception(Throwable e) {
        Log.e("Pushwoosh", e.getMessage(), e);
    }
}
