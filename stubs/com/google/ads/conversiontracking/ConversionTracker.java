// Stand-in for Google Ads conversion tracking's tracker: keeps the conversions reported per conversion id in shared preferences.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ConversionTracker {
    private static ConversionTracker instance;

    final Context context;
    final SharedPreferences prefs;
    /** The conversions loadConversion found reported, by conversion id (the time of the report). */
    public final Map<String, Long> loadedConversions = new HashMap<>();

    private ConversionTracker(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("google_conversion_tracking", Context.MODE_PRIVATE);
    }

    public static synchronized ConversionTracker getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConversionTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void resetConversion(String conversionId) {
        prefs.edit().remove("reported:" + conversionId).apply();
        loadedConversions.remove(conversionId);
    }

    public void loadConversion(String conversionId) {
        if (prefs.contains("reported:" + conversionId)) {
            loadedConversions.put(conversionId, prefs.getLong("reported:" + conversionId, 0));
        }
    }
}
