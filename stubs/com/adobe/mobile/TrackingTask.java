// Stand-in for Adobe Mobile's install-referrer handling: keeps the campaign parameters of the referrer broadcast's "referrer" extra.
package com.adobe.mobile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingTask implements Runnable {
    private final Intent intent;

    public TrackingTask(Intent intent) {
        this.intent = intent;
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
        TrackingHelper.prefs(TrackingHelper.context).edit().putString("referrer", data.toString()).commit();
        Log.d("ADBMobile", "Analytics - install referrer " + data);
    }
}
