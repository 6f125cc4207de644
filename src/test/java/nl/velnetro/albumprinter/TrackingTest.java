/*
 * Robolectric tests check that tracking data reaches its outlets: the install referrer and a push
 * campaign are folded into links opened through the page's openBrowser call and into the start
 * URL, conversions are pinged to a local AdsServer, and analytics log lines carry
 * AppUtils.visitorId. One AdsServer serves the whole class. Before each test the conversion
 * reporter is pointed at it and its recorded pings are cleared. The referrer and analytics helpers
 * wait for queued work by submitting an empty task to the Adobe analytics executor and blocking on
 * it before anything is asserted.
 */
package nl.velnetro.albumprinter;

import android.content.Context;
import android.content.Intent;

import app.util3.AppUtils;

import com.google.ads.conversiontracking.ConversionReporter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private static AdsServer ads;

    @BeforeClass
    public static void startService() throws Exception {
        ads = new AdsServer();
    }

    @AfterClass
    public static void stopService() {
        ads.stop();
    }

    @Before
    public void pointTheAppAtTheService() {
        // Set before each test so this test's conversion pings go to the local server; clearing
        // pings matters because the conversion test compares the whole list.
        System.setProperty(ConversionReporter.BASE_URL_SETTING, ads.url());
        ads.pings.clear();
    }

    /** The store's install-referrer broadcast, handled by the manifest's receiver. */
    private static void referrer(String referrer) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The extra is one percent-encoded value: "utm_source%3Dgoogle%26trackingcode%3Dref42"
        // decodes to utm_source=google&trackingcode=ref42. setPackage keeps the broadcast to this
        // app's own receiver.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName()).putExtra("referrer", referrer));
        Page.settle();
        com.adobe.mobile.StaticMethods.getAnalyticsExecutor().submit(() -> { }).get();
    }

    private static List<String> analytics(String tag) throws Exception {
        com.adobe.mobile.StaticMethods.getAnalyticsExecutor().submit(() -> { }).get();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    @Test
    public void openBrowserAddsTheReferrerAndPushCampaigns() throws Exception {
        referrer("utm_source%3Dgoogle%26trackingcode%3Dref42");
        Page page = Page.start();
        com.pushwoosh.notification.NotificationServiceExtension.open(page.app, "{\"campaign\":{\"trackingcode\":\"spring24\",\"week\":12}}");
        assertEquals("OK null", page.call("openBrowser", "[{\"url\":\"https://shop.example.com/p?x=1\",\"attachTracking\":true,\"external\":true}]"));
        // Trace: the query x=1 is kept, the referrer's ref42 becomes
        // cusReferrerCampaignTrackingcode, the campaign's spring24 becomes cusMobileTrackingCode,
        // then every referrer pair and campaign pair follows as is, so trackingcode appears twice.
        assertEquals("https://shop.example.com/p?x=1&visitorId=" + AppUtils.visitorId + "&cusReferrerCampaignTrackingcode=ref42"
                        + "&cusMobileTrackingCode=spring24&utm_source=google&trackingcode=ref42&trackingcode=spring24&week=12",
                shadowOf(page.app).getNextStartedActivity().getData().toString());

        // Without attachTracking the URL is opened unchanged.
        page.call("openBrowser", "[{\"url\":\"https://shop.example.com/p\",\"external\":true}]");
        assertEquals("https://shop.example.com/p", shadowOf(page.app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theStartUrlCarriesTheReferrersTrackingCode() throws Exception {
        referrer("utm_campaign%3Dwinter%26trackingcode%3Dref42");
        Page page = Page.start();
        String url = shadowOf(page.webView()).getLastLoadedUrl();
        // The start URL carries the same visitor id, here as cusUserIdentifier, and the referrer
        // code ahead of adobeReportSuite.
        assertTrue(url, url.contains("&cusUserIdentifier=" + AppUtils.visitorId + "&cusReferrerCampaignTrackingcode=ref42&adobeReportSuite="));
    }

    @Test
    public void aConversionIsPingedOnceUnlessRepeatable() throws Exception {
        Page page = Page.start();
        String once = "[{\"conversionId\":\"123\",\"label\":\"buy\",\"value\":\"9.95\",\"repeatable\":false}]";
        assertEquals("OK null", page.call("trackAppConversions", once));
        assertEquals("OK null", page.call("trackAppConversions", once));
        String again = "[{\"conversionId\":\"456\",\"label\":\"view\",\"value\":\"1\",\"repeatable\":true}]";
        page.call("trackAppConversions", again);
        page.call("trackAppConversions", again);
        String remarketing = "/pagead/viewthroughconversion/%s/?bundleid=" + page.app.getPackageName();
        // Each reported conversion gives two pings in this order: the conversion path with label
        // and value, then the viewthrough path with the bundle id. The non-repeatable 123 counts
        // once despite two calls, and 456 counts twice, so six.
        assertEquals(Arrays.asList("/pagead/conversion/123/?label=buy&value=9.95", String.format(remarketing, "123"),
                "/pagead/conversion/456/?label=view&value=1", String.format(remarketing, "456"),
                "/pagead/conversion/456/?label=view&value=1", String.format(remarketing, "456")), ads.pings);

        // A missing repeatable key fails the whole call with the JSONException text, and the size
        // check shows that no ping was sent.
        assertEquals("ERROR \"org.json.JSONException: No value for repeatable\"",
                page.call("trackAppConversions", "[{\"conversionId\":\"789\",\"label\":\"buy\",\"value\":\"1\"}]"));
        assertEquals(6, ads.pings.size());
    }

    @Test
    public void trackedEventsReachTheAnalyticsWithTheVisitorId() throws Exception {
        Page page = Page.start();
        // Pausing, stopping and bringing the activity back makes the analytics log lifecycle data,
        // and the last ADBMobile line must hold the visitor id.
        page.controller.pause().stop();
        page.controller.restart().start().resume();
        List<String> lifecycle = analytics("ADBMobile");
        assertTrue(lifecycle.toString(), lifecycle.get(lifecycle.size() - 1).matches(".*lifecycle data for .*cusUserIdentifier=" + AppUtils.visitorId + ".*"));

        // the migration page (no database yet) tracks its start
        shadowOf(page.app.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // The delete must return true, so the database folder existed. Without it the recreated
        // activity opens the migration page.
        assertTrue(new File(page.app.getFilesDir(), "velnetro.cblite2").delete());
        page.controller.recreate();
        Page.settle();
        // The migration start is logged with the visitor id both as an event property and as the
        // user.
        assertTrue(analytics("AppCenterAnalytics").toString(), analytics("AppCenterAnalytics").contains(
                "Event Migration.Init [visitorId=" + AppUtils.visitorId + "] (user " + AppUtils.visitorId + ")"));
    }
}
