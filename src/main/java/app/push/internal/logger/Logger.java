/*
 * Forwards to android.util.Log at debug, info and error levels.
 */
package app.push.internal.logger;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void exception(Throwable e) {
        // The tag is fixed, and String.valueOf turns a null message into text.
        Log.e("Pushwoosh", String.valueOf(e.getMessage()), e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
