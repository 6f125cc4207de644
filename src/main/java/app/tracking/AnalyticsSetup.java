/*
 * Static shared state: two campaign codes written by other classes, and a parameter map.
 * startAnalytics refreshes the map from the codes and the visitor id.
 */
package app.tracking;

import app.util3.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics values the pages and the lifecycle collector share. The campaign codes stay null
 * until a campaign sets them.
 */
public final class AnalyticsSetup {
    public static String referrerCampaignCode;
    public static String mobileTrackingCode;
    public static final Map<String, Object> trackingParams = new HashMap<>();

    public static String getPlatform() {
        return "android";
    }

    public static String getUserIdentifier() {
        return AppUtils.visitorId;
    }

    /**
     * Refreshes the values handed to the next lifecycle collection.
     */
    public static void startAnalytics() {
        // Overwrites the same four keys on each call and leaves any other entries in place. A null
        // code is stored as a null value, which HashMap allows, rather than removing the key.
        trackingParams.put("platform", getPlatform());
        trackingParams.put("cusUserIdentifier", getUserIdentifier());
        trackingParams.put("cusReferrerCampaignTrackingcode", referrerCampaignCode);
        trackingParams.put("cusMobileTrackingCode", mobileTrackingCode);
    }
}
