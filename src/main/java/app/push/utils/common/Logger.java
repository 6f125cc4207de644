package app.push.utils.common;

import android.util.Log;

public class Logger {
    public static void exception(Throwable e) {
        Log.e("Pushwoosh", e.getMessage(), e);
    }
}
