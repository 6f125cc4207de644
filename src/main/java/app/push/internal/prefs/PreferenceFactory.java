/*
 * Builds IntPreference objects for a given file, key and default.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

public class PreferenceFactory {
    public IntPreference createInt(SharedPreferences prefs, String key, int defaultValue) {
        return new IntPreference(prefs, key, defaultValue);
    }
}
