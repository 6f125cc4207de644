/*
 * Wraps one long key; get reads storage each time with 0 as default, and set writes in the
 * background with apply.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

public class LongPreference {
    public final SharedPreferences prefs;
    public final String key;

    public LongPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        return prefs.getLong(key, 0L);
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
