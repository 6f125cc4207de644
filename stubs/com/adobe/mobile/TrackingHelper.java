// Stand-in for Adobe Mobile's shared context and analytics executor, and the install referrer's campaign that TrackingTask keeps.
package com.adobe.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class TrackingHelper {
    static Context context;

    private TrackingHelper() {
    }

    public static void init(Context context) {
        TrackingHelper.context = context.getApplicationContext();
    }

    /** The executor analytics work runs on (the one of a.b.a.i1). */
    public static ExecutorService getExecutor() {
        return a.b.a.i1.c();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ADBMobile", Context.MODE_PRIVATE);
    }

    /** The install referrer's campaign parameters, in their order; empty before a referrer came. */
    public static Map<String, String> getReferrerData(Context context) {
        Map<String, String> data = new LinkedHashMap<>();
        try {
            JSONObject stored = new JSONObject(prefs(context).getString("referrer", "{}"));
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, stored.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
