/*
 * Wraps one boolean key; get reads storage each time with false as default, and set writes in the
 * background with apply.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

public class BooleanPreference {
    public final SharedPreferences prefs;
    public final String key;

    public BooleanPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean get() {
        return prefs.getBoolean(key, false);
    }

    public void set(boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
