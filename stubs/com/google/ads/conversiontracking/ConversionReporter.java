// Stand-in for Google Ads conversion tracking's reporter helpers: ping parameters, the send rule and the remarketing ping address.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;

public class ConversionReporter {
    /** The setting that points the pings at another host (scheme and authority). */
    public static final String BASE_URL_SETTING = "velnetro.adsUrl";

    public enum ConversionType {
        GOOGLE_CONVERSION
    }

    public static class ConversionParams {
        public String conversionId;
        public ConversionType type;
        public String label;
        public String value;
        public String transactionId;
        public boolean googleReported;
        public String pingUrl;
    }

    static String baseUrl() {
        return System.getProperty(BASE_URL_SETTING, "https://www.googleadservices.com");
    }

    /** What identifies a conversion once sent: its id and label. */
    public static String buildPayload(ConversionParams params) {
        return params.conversionId + "/" + params.label;
    }

    public static String buildUrlParams(ConversionParams params) {
        Uri.Builder query = new Uri.Builder().appendQueryParameter("label", params.label).appendQueryParameter("value", params.value);
        if (params.transactionId != null) {
            query.appendQueryParameter("oid", params.transactionId);
        }
        return query.build().getEncodedQuery();
    }

    /** A repeatable conversion is always sent, another only once. */
    public static boolean shouldSend(Context context, String payload, String urlParams, boolean repeatable) {
        return repeatable || !ConversionTracker.getInstance(context).prefs.getBoolean("sent:" + payload, false);
    }

    public static String getRemarketingPing(Context context, String conversionId) {
        return baseUrl() + "/pagead/viewthroughconversion/" + conversionId + "/?bundleid=" + Uri.encode(context.getPackageName());
    }
}
