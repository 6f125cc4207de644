// Stand-in for the push SDK's PWLog: hands on to android.util.Log; c(tag, message) keeps its obfuscated name.
package com.pushwoosh.internal.utils;

import android.util.Log;

public final class PWLog {
    private static final String TAG = "Pushwoosh";

    public static void exception(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag == null ? TAG : tag, message, t);
    }

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
