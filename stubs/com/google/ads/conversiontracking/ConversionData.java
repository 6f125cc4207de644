// Stand-in for Google Ads conversion tracking's conversion: its values, and send(), which pings the conversion (and remarketing) address.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConversionData {
    public final Context context;
    public final String conversionId;
    public final String label;
    public final String value;
    public final boolean repeatable;
    public final ConversionReporter.ConversionType type = ConversionReporter.ConversionType.GOOGLE_CONVERSION;
    public String transactionId;

    public ConversionData(Context context, String conversionId, String label, String value, boolean repeatable) {
        this.context = context;
        this.conversionId = conversionId;
        this.label = label;
        this.value = value;
        this.repeatable = repeatable;
    }

    /** Pings the conversion, then params.pingUrl if set; a sent conversion is remembered. */
    public void send(Context context, ConversionReporter.ConversionParams params, boolean reportingAllowed, boolean repeatable, boolean googleTracker) throws Exception {
        if (!reportingAllowed) {
            return;
        }
        final String[] urls = {ConversionReporter.baseUrl() + "/pagead/conversion/" + params.conversionId + "/?" + ConversionReporter.buildUrlParams(params), params.pingUrl};
        final IOException[] failure = new IOException[1];
        Thread thread = new Thread(() -> {
            try {
                for (String url : urls) {
                    if (url != null) {
                        ping(url);
                    }
                }
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "conversion ping");
        thread.start();
        thread.join(10000);
        if (failure[0] != null) {
            throw failure[0];
        }
        ConversionTracker tracker = ConversionTracker.getInstance(context);
        tracker.prefs.edit().putBoolean("sent:" + ConversionReporter.buildPayload(params), true).apply();
        if (googleTracker) {
            tracker.prefs.edit().putLong("reported:" + params.conversionId, System.currentTimeMillis()).apply();
        }
    }

    private static void ping(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            Log.d("GoogleConversionReporter", "Ping " + url + ": " + connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }
}
