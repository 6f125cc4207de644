/*
 * Caches one string key in memory: it is read once at construction with empty as default, and set
 * updates the cache then writes with apply.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

public class StringPreference {
    public final SharedPreferences prefs;
    public final String key;
    public String value;

    public StringPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
        value = prefs.getString(key, "");
    }

    public void set(String value) {
        this.value = value;
        prefs.edit().putString(key, value).apply();
    }
}
