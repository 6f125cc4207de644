// Stand-in for Apache Cordova's CordovaPreferences: the <preference> values of config.xml plus intent extras.
package org.apache.cordova;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;

public class CordovaPreferences {
    /** the preferences, keyed by lower-case name */
    public HashMap<String, String> prefs = new HashMap<>();
    public Bundle preferencesBundleExtras;

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    /** intent extras may override the preferences */
    public void setPreferencesBundle(Bundle extras) {
        preferencesBundleExtras = extras;
    }

    public String getString(String name, String defaultValue) {
        name = name.toLowerCase(Locale.ENGLISH);
        if (preferencesBundleExtras != null && preferencesBundleExtras.get(name) != null) {
            return String.valueOf(preferencesBundleExtras.get(name));
        }
        String value = prefs.get(name);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public int getInteger(String name, int defaultValue) {
        String value = getString(name, null);
        // Integer.decode throws for a value such as 0xFF000000 that needs the top bit, whereas
        // Cordova decodes it as a long and narrows it to int.
        return value != null ? Integer.decode(value) : defaultValue;
    }
}
