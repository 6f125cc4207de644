/*
 * Wraps one int key with a caller-chosen default; get reads storage each call, and set writes with
 * apply, which returns before the write reaches disk.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

public class IntPreference {
    public final SharedPreferences prefs;
    public final String key;
    public final int defaultValue;

    public IntPreference(SharedPreferences prefs, String key, int defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return prefs.getInt(key, defaultValue);
    }

    public void set(int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
