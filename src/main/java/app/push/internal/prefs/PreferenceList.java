/*
 * Holds the file, key, size bound and element type of a stored list; no reading or writing happens
 * in this class.
 */
package app.push.internal.prefs;

import android.content.SharedPreferences;

/**
 * A list of at most maxSize values of one type, kept in the preferences under key.
 */
public class PreferenceList<T> {
    public final SharedPreferences prefs;
    public final String key;
    public final int maxSize;
    public final Class<T> type;

    public PreferenceList(SharedPreferences prefs, String key, int maxSize, Class<T> type) {
        this.prefs = prefs;
        this.key = key;
        this.maxSize = maxSize;
        this.type = type;
    }
}
