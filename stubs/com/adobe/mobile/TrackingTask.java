// Stand-in for Adobe Mobile's install-referrer handling: keeps the campaign parameters of the referrer broadcast's "referrer" extra, which getReferrerData reads back.
package com.adobe.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingTask implements Runnable {
    private final Intent intent;

    public TrackingTask(Intent intent) {
        this.intent = intent;
    }

    private static SharedPreferences prefs(Context context) {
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

    @Override
    public void run() {
        String referrer = intent.getStringExtra("referrer");
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) || referrer == null) {
            return;
        }
        // the extra is a URL-encoded query: utm_source=...&utm_campaign=...&trackingcode=...
        Uri query = Uri.parse("?" + Uri.decode(referrer));
        JSONObject data = new JSONObject();
        try {
            for (String name : query.getQueryParameterNames()) {
                data.put(name, query.getQueryParameter(name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(StaticMethods.getSharedContext()).edit().putString("referrer", data.toString()).commit();
        Log.d("ADBMobile", "Analytics - install referrer " + data);
    }
}
