/*
 * Checks what the app does at start and how the page bridge answers its basic actions. Covered are
 * the index URL and its query parameters, the launch lines in the log and the log's rollover,
 * connection status and type, vendor storage and the old country preference, update and crash
 * flags, a few fixed answers, and connection events held back until notifyReady. Bridge calls
 * answer "OK <json>" or "ERROR <json message>", and each test starts its own page through
 * Page.start.
 */
package nl.velnetro.albumprinter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import app.core.Vendor;
import app.webfragment.ui.ProgressWebFragment;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import nl.albumprinter.smartphone.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainApplication application() {
        // Under the test runner the application object is the app's MainApplication, so its SDK,
        // data loader and config can be reached.
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startShowsTheIndexPageWithItsParametersAndLogsTheLaunch() throws Exception {
        Page page = Page.start();

        assertTrue(page.page() instanceof ProgressWebFragment);
        // The URL the WebView last loaded, parsed so that its path and query parameters can be
        // checked one by one.
        Uri url = Uri.parse(shadowOf((WebView) page.page().webViewHolder.getView()).getLastLoadedUrl());
        assertEquals("/android_asset/www/pages/index.html", url.getPath());
        assertEquals("android", url.getQueryParameter("platform"));
        assertEquals("4.12.0", url.getQueryParameter("version"));
        assertEquals("http://couchbase.localhost/", url.getQueryParameter("db"));
        String visitorId = application().getSdk().getVisitorId();
        assertEquals(visitorId, url.getQueryParameter("visitorId"));
        assertEquals(application().getDataLoader().sessionId, url.getQueryParameter("photoOrganiserSessionId"));

        // The launch lines are written to logs/app.log under the app's files directory.
        String log = new String(Files.readAllBytes(new File(application().getFilesDir(), "logs/app.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("[INFO ] Application launch (4.12.0 on Android "));
        assertTrue(log, log.contains("[INFO ] === Visitor ID: " + visitorId));
    }

    @Test
    public void theLogRollsOverPastOneMegabyteKeepingThreeOldFiles() {
        Logger logger = LoggerFactory.getLogger(StartTest.class);
        // 500 lines of 10,000 characters give about 5,000,000 bytes, roughly 4.8 times the
        // 1,048,576-byte limit, which forces several rollovers.
        char[] line = new char[10000];
        Arrays.fill(line, 'x');
        for (int i = 0; i < 500; i++) {
            logger.info(new String(line));
        }
        File logs = new File(application().getFilesDir(), "logs");
        // The live file stays below one mebibyte plus 20,000 bytes of slack for two lines written
        // around a rollover.
        assertTrue(new File(logs, "app.log").length() < 1048576 + 20000);
        // app.1 through app.3 exist and app.4 does not, so exactly three old files are kept.
        assertTrue(new File(logs, "app.3.log").exists());
        assertFalse(new File(logs, "app.4.log").exists());
    }

    @Test
    public void connectionStatusAndTypeFollowTheDevice() {
        Page.connectivity(ConnectivityManager.TYPE_WIFI, false);
        Page page = Page.start();
        assertEquals("OK true", page.call("getConnectionStatus", "[]"));
        assertEquals("OK \"wifi\"", page.call("getConnectionType", "[]"));

        Page.connectivity(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals("OK \"mobile\"", page.call("getConnectionType", "[]"));

        Page.connectivity(null, true);
        assertEquals("OK false", page.call("getConnectionStatus", "[]"));
        assertEquals("OK \"no connection\"", page.call("getConnectionType", "[]"));
    }

    @Test
    public void aKnownVendorIsStoredAndRebuildsTheVendorConfig() {
        Page page = Page.start();
        // Before any vendor is set, the stored vendor reads as null.
        assertEquals("OK null", page.call("getCurrentVendor", "[]"));

        // Setting a known vendor also rebuilds the push config for that vendor.
        assertEquals("OK null", page.call("setCurrentVendor", "[\"VelnetroNL\"]"));
        assertEquals("OK \"VelnetroNL\"", page.call("getCurrentVendor", "[]"));
        assertEquals(Vendor.VelnetroNL, application().getPushwooshConfig().vendor);

        // Unknown names are rejected, the action takes exactly one argument, and neither failure
        // changes the stored vendor.
        assertEquals("ERROR \"Unknown vendor: Nowhere\"", page.call("setCurrentVendor", "[\"Nowhere\"]"));
        assertEquals("ERROR \"Invalid arguments\"", page.call("setCurrentVendor", "[]"));
        assertEquals("ERROR \"Invalid arguments\"", page.call("setCurrentVendor", "[\"VelnetroBE\",\"VelnetroDE\"]"));
        assertEquals("OK \"VelnetroNL\"", page.call("getCurrentVendor", "[]"));
    }

    @Test
    public void anOldCountryPreferenceBecomesTheVendorOnce() {
        SharedPreferences prefs = application().getSdk().prefs;
        // A country left by an older version is turned into the matching vendor at start, and its
        // key is removed.
        prefs.edit().putString("countryCodevalue", "Germany").commit();
        Page page = Page.start();
        assertEquals("OK \"VelnetroDE\"", page.call("getCurrentVendor", "[]"));
        assertEquals(Vendor.VelnetroDE, application().getPushwooshConfig().vendor);
        assertFalse(prefs.contains("countryCodevalue"));

        // A country with no matching vendor yields no vendor, and its key is still consumed.
        prefs.edit().remove("vendorId").putString("countryCodevalue", "Spain").commit();
        assertEquals("OK null", page.call("getCurrentVendor", "[]"));
        assertFalse(prefs.contains("countryCodevalue"));
    }

    @Test
    public void updateInfoIsTrueOnlyOnTheFirstCallAfterTheVersionChanged() {
        Page page = Page.start();
        assertEquals("OK false", page.call("getUpdateInfo", "[]"));

        // A stored version code of 41100 differs from the running 41200, so the first call answers
        // true and the next answers false.
        application().getSdk().prefs.edit().putInt("version_code", 41100).commit();
        assertEquals("OK true", page.call("getUpdateInfo", "[]"));
        assertEquals("OK false", page.call("getUpdateInfo", "[]"));
    }

    @Test
    public void crashInfoTellsWhetherTheLastRunCrashed() throws Exception {
        Page page = Page.start();
        assertEquals("OK false", page.call("getCrashInfo", "[]"));

        // the next run of the app, after this one crashed
        new File(application().getFilesDir(), "appcenter-crash-marker").createNewFile();
        // Starting again with the marker file present makes the crash info report that the
        // previous run crashed.
        AppCenter.start(application(), "YOUR_APP_CENTER_SECRET", new Class[]{Analytics.class, Crashes.class});
        assertEquals("OK true", page.call("getCrashInfo", "[]"));
    }

    @Test
    public void locationIsNeverGuessedAndTheIndexPageHasNoParams() {
        Page page = Page.start();
        assertEquals("OK false", page.call("guessLocation", "[]"));
        assertEquals("OK null", page.call("getPageParams", "[]"));
        // An unknown action answers with an error that names it.
        assertEquals("ERROR \"Unknown action: noSuchAction\"", page.call("noSuchAction", "[]"));
    }

    @Test
    public void eventsWaitForNotifyReadyAndThenArriveInOrder() {
        Page.connectivity(ConnectivityManager.TYPE_WIFI, false);
        Page page = Page.start();
        // The parent of the toolbar is hidden until the page reports that it is ready.
        View toolbarBar = (View) page.app.findViewById(R.id.toolbar_actionbar).getParent();
        assertEquals(View.GONE, toolbarBar.getVisibility());

        Page.connectivity(ConnectivityManager.TYPE_MOBILE, true);
        Page.connectivity(null, true);
        // Drains the bridge messages so that anything sent before notifyReady would show up in
        // events; none does.
        page.take();
        assertTrue(page.events.isEmpty());

        // notifyReady delivers the held-back connection changes in the order they happened and
        // shows the toolbar.
        assertEquals("OK null", page.call("notifyReady", "[]"));
        assertEquals(Arrays.asList(
                "index: \"onConnectionChange\", {\"connected\":true,\"type\":\"mobile\"}",
                "index: \"onConnectionChange\", {\"connected\":false,\"type\":\"no connection\"}"),
                page.events);
        assertEquals(View.VISIBLE, toolbarBar.getVisibility());

        // the same type again is no change
        Page.connectivity(null, true);
        Page.connectivity(ConnectivityManager.TYPE_WIFI, true);
        page.take();
        // Only the Wi-Fi change is new, so one event is added to the two earlier ones.
        assertEquals(3, page.events.size());
        assertEquals("index: \"onConnectionChange\", {\"connected\":true,\"type\":\"wifi\"}", page.events.get(2));
    }
}
