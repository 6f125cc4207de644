/*
 * Sends an error message and its throwable to the Android log under the given tag.
 */
package app.log;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
