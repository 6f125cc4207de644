package app.tracking;

import android.net.Uri;

import app.upload.VendorPreferences;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;

/**
 * Adds the visitor and campaign parameters to links that the app opens in a browser.
 */
public class CampaignTracker {
    public final MainApplication application;
    public final VendorPreferences preferences;

    public CampaignTracker(MainApplication application, VendorPreferences preferences) {
        this.application = application;
        this.preferences = preferences;
    }

    public void a(Uri.Builder builder) {
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "visitorId", preferences.getVisitorId());
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "cusReferrerCampaignTrackingcode", AnalyticsSetup.referrerCampaignCode);
        CordovaApp.Companion.appendParamIfNotEmpty(builder, "cusMobileTrackingCode", AnalyticsSetup.mobileTrackingCode);
    }
}
