/*
 * Reads campaign codes into AnalyticsSetup and adds them to links. load runs in the constructor
 * and again before every link, so each link sees the current referrer data and store.
 * appendTrackingParams relies on that reload to have refreshed the AnalyticsSetup codes before it
 * reads them.
 */
package app.tracking;

import android.net.Uri;

import app.upload.VendorPreferences;

import com.adobe.mobile.TrackingTask;

import java.util.Map;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;
import nl.velnetro.albumprinter.controller.tracking.Campaign;

/**
 * Adds the visitor and campaign parameters to links that the app opens in a browser. The
 * campaigns are the install referrer's (kept by Adobe Mobile) and those CampaignStore keeps.
 */
public class CampaignTracker {
    /** The campaign parameter that holds a campaign's tracking code. */
    public static final String TRACKING_CODE = "trackingcode";

    public final MainApplication application;
    public final VendorPreferences preferences;

    public CampaignTracker(MainApplication application, VendorPreferences preferences) {
        this.application = application;
        this.preferences = preferences;
        load();
    }

    /**
     * Hands the tracking codes to AnalyticsSetup: the install referrer's, and the latest one of the
     * stored campaigns.
     */
    public void load() {
        // getReferrerData returns a map, and the code is null when the referrer carried no
        // trackingcode.
        AnalyticsSetup.referrerCampaignCode = TrackingTask.getReferrerData(application).get(TRACKING_CODE);
        // Cleared first, so a code from an earlier load does not survive once the stored campaigns
        // no longer carry one.
        AnalyticsSetup.mobileTrackingCode = null;
        // Each match overwrites the previous one and the list is oldest first, so the newest
        // campaign with a code wins: campaigns with codes x, none and z give z.
        for (Campaign campaign : new CampaignStore(application).load()) {
            for (Campaign.Param param : campaign.getParams()) {
                if (TRACKING_CODE.equals(param.getName())) {
                    AnalyticsSetup.mobileTrackingCode = param.getValue();
                }
            }
        }
        // Pushes the fresh codes and the visitor id into the shared parameter map.
        AnalyticsSetup.startAnalytics();
    }

    public void appendTrackingParams(Uri.Builder builder) {
        load();
        // Fixed parameters come first, then every referrer parameter, then every stored campaign
        // parameter under its own name. So a stored trackingcode is added both as
        // cusMobileTrackingCode and as trackingcode.
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "visitorId", preferences.getVisitorId());
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "cusReferrerCampaignTrackingcode", AnalyticsSetup.referrerCampaignCode);
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "cusMobileTrackingCode", AnalyticsSetup.mobileTrackingCode);
        for (Map.Entry<String, String> param : TrackingTask.getReferrerData(application).entrySet()) {
            CordovaApp.Companion.appendParamIfNotEmpty(builder, param.getKey(), param.getValue());
        }
        for (Campaign campaign : new CampaignStore(application).load()) {
            for (Campaign.Param param : campaign.getParams()) {
                CordovaApp.Companion.appendParamIfNotEmpty(builder, param.getName(), param.getValue());
            }
        }
    }
}
