/*
 * Forwards warnings and errors to android.util.Log.
 */
package app.push.prefs.log;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warning(String tag, String message) {
        // warning and both error methods use a fixed tag when none is given; warn passes its tag
        // as is.
        Log.w(tag == null ? "Pushwoosh" : tag, message);
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(tag == null ? "Pushwoosh" : tag, message, e);
    }

    public static void error(Throwable t) {
        Log.e("Pushwoosh", String.valueOf(t.getMessage()), t);
    }
}
