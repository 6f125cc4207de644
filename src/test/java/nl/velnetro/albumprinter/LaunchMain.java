/*
 * Runs the whole app under Robolectric and prints what it does. launch() first sets system
 * properties so each backend address the app reads points at a local server, then seeds the device
 * (network, accounts, installed apps, kept files), starts CordovaApp and replays a calls file line
 * by line. Plugin lines go through call(), which execs on the current page's plugin manager;
 * printMessages() then drains every page's native-to-JS queue until the matching callback id
 * shows. Device lines go through device(), which acts on whatever top() returns: CordovaApp, or
 * the app's own activity that printStarted() opened over it. Static fields carry state between
 * these steps, and settle() runs the main looper after each step so that posted work has landed
 * before anything is printed.
 */
package nl.velnetro.albumprinter;

import app.feedback.core.FeedbackModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import app.upload.DataLoader;
import app.webfragment.ui.CordovaWebFragment;

import com.google.gson.JsonParser;
import core.shared.app.catalog.CatalogConfig;
import app.push.PushwooshCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.LinkedHashSet;
import java.util.Set;

import nl.velnetro.albumprinter.controller.catalog.RequestCatalogAction;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.CatalogServer;
import server.StorageServer;
import server.PushServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a device would (MainApplication, then CordovaApp
 * through create, start and resume), plays the page's JavaScript for the calls it is given, and
 * prints what the page receives and what the screen shows. Left out of the normal test run; its
 * options (-Dlaunch.*) are described in README.md.
 *
 * A calls file has one call per line, "actionName [json args]", sent to the "Velnetro" plugin as
 * the page's cordova.exec would; a line starting with "!" is what the user or the device does
 * instead (see device()). Blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Page.Script.class)
public class LaunchMain {
    /**
     * Incremented before use in call(), so the first id is "Velnetro1". Ids are unique within a
     * run and carry the prefix that printMessages() matches.
     */
    private static int callbackCounter;
    /** Every page shown so far: each keeps its own queue of messages for its web page. */
    private static final Set<CordovaWebFragment> pages = new LinkedHashSet<>();
    /**
     * The catalogLoading state printed last, starting as idle (false). printMessages() flips it
     * and prints a line only when RequestCatalogAction.catalogLoading disagrees with it, so each
     * change from idle to busy or back prints exactly once.
     */
    private static boolean catalogLoading;
    /** The activity last started for a result: what "!result" answers. */
    private static Intent lastStarted;
    /** The last call that got no result yet: a "!result" line waits for it. */
    private static String pendingCall;
    /**
     * Kept static so that printTracking() can read the ad pings from any step; it is stopped at
     * the end of launch().
     */
    private static server.AdsServer ads;
    /** CordovaApp, and the activity of the app's own that it started on top of it (e.g. the inbox), if any. */
    private static ActivityController<CordovaApp> main;
    /**
     * Stays null while CordovaApp is on top. printStarted() sets it when the app starts an
     * activity of its own, and top() clears it once that activity is finishing.
     */
    private static ActivityController<? extends Activity> screen;
    /**
     * Its posted feedback is printed only after the activities are destroyed, just before it is
     * stopped.
     */
    private static server.FeedbackServer feedback;
    /**
     * Indexes of the first ShadowLog entry and the first ad ping not yet printed. Both lists only
     * grow, so printTracking() prints each entry once; log entries with other tags also advance
     * the index.
     */
    private static int trackingShown, pingsShown;
    /**
     * The auth token type used both when seeding accounts from launch.googleAccounts and when a
     * "!result" line carries authAccount and authtoken. Because both use this one type, a token
     * from a result replaces a seeded one.
     */
    private static final String PHOTOS_TOKEN = "oauth2:https://www.googleapis.com/auth/photoslibrary.readonly";

    /**
     * Everything above the first RuntimeEnvironment.getApplication() call runs before the lazily
     * loaded application exists. That is why those steps use the system context and set every
     * address property before the app's process code can read it. Every service address follows
     * the same rule: a property already given on the command line wins, and the local server's url
     * is used only when it is unset.
     */
    @Test
    public void launch() throws Exception {
        // what the device holds when the app's process starts: its network, the app's data kept from a run before, the feedback service
        setConnectivity(System.getProperty("launch.connectivity", "wifi"), false);
        // A folder holding the app's data from an earlier run. It is copied into the folder of
        // that name in Robolectric's temp directory before the app is created, and replaced by the
        // new data directory at the end, so consecutive runs carry their state over.
        String kept = System.getProperty("launch.files", "");
        if (!kept.isEmpty() && new File(kept).isDirectory()) {
            copy(new File(kept).toPath(), RuntimeEnvironment.getTempDirectory().createIfNotExists("nl.albumprinter.smartphone.editor-dataDir"));
        }
        feedback = new server.FeedbackServer(new File(System.getProperty("launch.feedback", "")));
        if (System.getProperty(app.feedback.sdk.core.net.ApiConfig.BASE_URL_SETTING, "").isEmpty()) {
            System.setProperty(app.feedback.sdk.core.net.ApiConfig.BASE_URL_SETTING, feedback.url());
        }
        System.out.println("[launch] feedback service: " + System.getProperty(app.feedback.sdk.core.net.ApiConfig.BASE_URL_SETTING));
        // the push core reads its service's address when the app's process starts
        PushServer push = new PushServer();
        // The file must hold a JSON array; getAsJsonArray throws on anything else and the run
        // stops before the app starts.
        String inbox = System.getProperty("launch.inbox", "");
        if (!inbox.isEmpty()) {
            push.inbox(JsonParser.parseString(new String(Files.readAllBytes(new File(inbox).toPath()), StandardCharsets.UTF_8)).getAsJsonArray());
        }
        if (System.getProperty(PushwooshCore.BASE_URL_SETTING, "").isEmpty()) {
            System.setProperty(PushwooshCore.BASE_URL_SETTING, push.url());
        }
        System.out.println("[launch] push service: " + System.getProperty(PushwooshCore.BASE_URL_SETTING));
        // Boolean.getBoolean is true only when the property is the text "true". The resolve info
        // goes through the system context's package manager because the application has not been
        // created yet.
        if (Boolean.getBoolean("launch.playStore")) {
            // a store app, on the device before the app starts, that opens the app's store page
            android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
            store.activityInfo = new android.content.pm.ActivityInfo();
            store.activityInfo.packageName = "com.android.vending";
            store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
            shadowOf(((Context) ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext()).getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + nl.albumprinter.smartphone.editor.R.class.getPackage().getName())), store);
        }
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("[launch] application: " + context.getClass().getName());
        Page.startProviders(context);
        // Setting launch.firstInstall to true leaves the velnetro.cblite2 folder absent, so the
        // run starts as a fresh install; otherwise an empty folder of that name is made in the
        // files directory.
        if (!Boolean.getBoolean("launch.firstInstall")) {
            // a device on which the app ran before holds its database
            new File(context.getFilesDir(), "velnetro.cblite2").mkdirs();
        }
        CatalogServer catalog = new CatalogServer(new File(System.getProperty("launch.catalog", "")));
        if (System.getProperty(CatalogConfig.BASE_URL_SETTING, "").isEmpty()) {
            System.setProperty(CatalogConfig.BASE_URL_SETTING, catalog.url());
        }
        System.out.println("[launch] catalog backend: " + System.getProperty(CatalogConfig.BASE_URL_SETTING));
        if (System.getProperty(DataLoader.BASE_URL_SETTING, "").isEmpty()) {
            System.setProperty(DataLoader.BASE_URL_SETTING, new StorageServer().url());
        }
        System.out.println("[launch] photo storage: " + System.getProperty(DataLoader.BASE_URL_SETTING));
        ads = new server.AdsServer();
        if (System.getProperty(com.google.ads.conversiontracking.ConversionReporter.BASE_URL_SETTING, "").isEmpty()) {
            System.setProperty(com.google.ads.conversiontracking.ConversionReporter.BASE_URL_SETTING, ads.url());
        }
        System.out.println("[launch] ad service: " + System.getProperty(com.google.ads.conversiontracking.ConversionReporter.BASE_URL_SETTING));
        // The referrer broadcast is limited to the app's own package. settle() lets its receivers
        // run on the main looper before printTracking() shows what analytics logged in response.
        String referrer = System.getProperty("launch.referrer", "");
        if (!referrer.isEmpty()) {
            // the store tells the installed app where the user came from
            context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName()).putExtra("referrer", referrer));
            settle();
            printTracking();
        }
        // commit() writes the previous version code synchronously before the activity starts. A
        // value that is not an integer makes parseInt throw and ends the run.
        String updatedFrom = System.getProperty("launch.updatedFrom");
        if (updatedFrom != null && !updatedFrom.isEmpty()) {
            // the version code that the app's previous version stored
            context.getSharedPreferences("VELNETRO_USER_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putInt("version_code", Integer.parseInt(updatedFrom)).commit();
        }
        // The property takes comma-separated package names. An unset property splits to a single
        // empty string, which the isEmpty check skips, so no browser is installed.
        for (String browser : System.getProperty("launch.customTabs", "").split(",")) {
            if (!browser.isEmpty()) {
                installCustomTabsBrowser(context, browser.trim());
            }
        }
        String photos = System.getProperty("launch.photos", "");
        if (!photos.isEmpty()) {
            // the device's pictures, as its media store indexes them
            Robolectric.setupContentProvider(device.MediaStoreProvider.class, "media").scan(new File(photos));
        }
        Siblings.install(System.getProperty("launch.siblings", ""));
        // The free space given to Siblings defaults to the real usable space of the files
        // directory when launch.freeSpace is not set.
        Siblings.freeSpace(Long.getLong("launch.freeSpace", context.getFilesDir().getUsableSpace()));
        // When a file server runs, "{served}" in the intent URI, and later in every calls line,
        // becomes its url. Without a file server, address stays empty and the placeholder is
        // simply removed.
        String uri = System.getProperty("launch.intent");
        String files = System.getProperty("launch.serve");
        String address = "";
        if (files != null && !files.isEmpty()) {
            address = server.FileServer.start(new File(files)).url();
            System.out.println("[launch] file server: " + address + " serves " + files);
            uri = uri == null ? null : uri.replace("{served}", address);
        }
        server.GraphServer graph = new server.GraphServer(new File(System.getProperty("launch.facebook", "")));
        graph.served = address;
        if (System.getProperty(com.facebook.GraphRequest.GRAPH_URL_SETTING, "").isEmpty()) {
            System.setProperty(com.facebook.GraphRequest.GRAPH_URL_SETTING, graph.url());
        }
        System.out.println("[launch] facebook graph: " + System.getProperty(com.facebook.GraphRequest.GRAPH_URL_SETTING));
        // The token is split on its first colon only. For example, "abc:email,public_profile"
        // gives token abc with two permissions, while "abc" alone gives an empty permission list.
        String facebookToken = System.getProperty("launch.facebookToken", "");
        if (!facebookToken.isEmpty()) {
            // a user who logged in to Facebook before: TOKEN:PERMISSION,PERMISSION
            String[] token = facebookToken.split(":", 2);
            com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken(token[0], Arrays.asList(token.length > 1 ? token[1].split(",") : new String[0])));
        }
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(context);
        shadowOf(accounts).addAuthenticator("com.google");
        for (String account : System.getProperty("launch.googleAccounts", "").split(",")) {
            if (!account.isEmpty()) {
                // NAME=TOKEN=IDTOKEN: a Google account on the device, with its Photos token if it allowed access before, and its ID token
                String[] parts = account.split("=", 3);
                android.accounts.Account added = new android.accounts.Account(parts[0], "com.google");
                shadowOf(accounts).addAccount(added);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    accounts.setAuthToken(added, PHOTOS_TOKEN, parts[1]);
                }
                if (parts.length > 2) {
                    accounts.setAuthToken(added, "id_token", parts[2]);
                }
            }
        }
        // Without launch.intent the app starts as a launcher icon would start it; with it, a VIEW
        // intent carries the URI. setClassName pins either one to CordovaApp, and setup() drives
        // the activity through create, start and resume, up to visible.
        Intent intent = uri == null || uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClassName(context, CordovaApp.class.getName());
        ActivityController<CordovaApp> controller = Robolectric.buildActivity(CordovaApp.class, intent).setup();
        CordovaApp app = controller.get();
        main = controller;
        // work that the start handed to the background (an import link) ends before anything else
        ThreadPoolExecutor background = (ThreadPoolExecutor) app.getBackgroundExecutor();
        for (long end = System.currentTimeMillis() + 30000; background.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            sleep(20);
        }
        settle();
        Page.awaitRequests();
        // Printing the campaigns stored in the database and then those the event engine holds in
        // memory shows any campaign that was stored but not loaded.
        for (app.targeting.Campaign campaign : FeedbackModule.INSTANCE.campaignManager.store.campaignDao.getCampaigns(FeedbackModule.INSTANCE.appId)) {
            System.out.println("[launch] feedback campaign stored: " + campaign.id + " \"" + campaign.name + "\" targeting "
                    + campaign.targetingId + " of " + campaign.targeting.lastModified);
        }
        StringBuilder loaded = new StringBuilder();
        for (app.targeting.Campaign campaign : FeedbackModule.INSTANCE.campaignManager.eventEngine.getCampaigns()) {
            loaded.append(loaded.length() == 0 ? "" : ", ").append(campaign.id);
        }
        System.out.println("[launch] feedback campaigns loaded: " + loaded);
        printScreen(app);
        // With a null callback id, printMessages() makes a single pass without waiting.
        printMessages(app, null);
        printDevice(app);
        // Bound connections are listed here and again after the activities are destroyed, so a
        // connection that was never unbound shows up as "still bound".
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            System.out.println("[launch] bound service: " + connection.getClass().getName());
        }

        String calls = System.getProperty("launch.calls");
        if (calls != null && !calls.isEmpty()) {
            for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim().replace("{served}", address);
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Only a "!result" line passes pendingCall, so a call that got no result when it
                // was made can be answered by the screen's result. A successful wait clears
                // pendingCall so that no later line waits for it again.
                if (line.startsWith("!")) {
                    System.out.println("[launch] device: " + line.substring(1));
                    device(controller, line.substring(1));
                    settle();
                    if (printMessages(controller.get(), line.startsWith("!result") ? pendingCall : null)) {
                        pendingCall = null;
                    }
                    printDevice(controller.get());
                    // top() can destroy a finishing screen and bring CordovaApp back as a side
                    // effect, so after this check screen is non-null whenever the top activity is
                    // not CordovaApp.
                    if (top(controller.get()) != controller.get()) {
                        printScreen(screen.get());
                    }
                    continue;
                }
                // A line without a space sends its whole text as the action with "[]" as the
                // arguments. For example, 'open ["x"]' calls action open with arguments ["x"].
                int space = line.indexOf(' ');
                String action = space < 0 ? line : line.substring(0, space);
                String args = space < 0 ? "[]" : line.substring(space + 1).trim();
                call(app, action, args);
                printDevice(app);
            }
            // After the last line, the screen is printed from whichever activity is on top.
            printScreen(top(app));
        }

        String png = System.getProperty("launch.png");
        if (png != null && !png.isEmpty()) {
            png(top(app), png);
        }

        // The app's own log file is echoed after the calls, line by line, when it exists.
        File log = new File(context.getFilesDir(), "logs/app.log");
        if (log.exists()) {
            System.out.println("[launch] " + log.getPath() + ":");
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                System.out.println("[launch]   " + line);
            }
        }
        // When a screen is on top, CordovaApp was already paused and stopped by printStarted(), so
        // only destroy remains for it. Otherwise it goes through the full pause, stop and destroy
        // sequence.
        if (screen != null) {
            screen.pause().stop().destroy();
            controller.destroy();
        } else {
            controller.pause().stop().destroy();
        }
        System.out.println("[launch] activity destroyed");
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            System.out.println("[launch] still bound: " + connection.getClass().getName());
        }
        printTracking();
        ads.stop();
        // Deleting in reverse walk order removes files before the folders that hold them; the
        // whole data directory is then copied over the emptied folder.
        if (!kept.isEmpty()) {
            if (new File(kept).exists()) {
                try (Stream<Path> paths = Files.walk(new File(kept).toPath())) {
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            copy(context.getDataDir().toPath(), new File(kept).toPath());
            System.out.println("[launch] files folder kept in " + kept);
        }
        catalog.stop();
        for (java.util.Map.Entry<String, PushServer.Device> device : push.devices.entrySet()) {
            System.out.println("[launch] push service holds " + device.getKey() + ": " + new com.google.gson.Gson().toJson(device.getValue()));
        }
        push.stop();
        graph.stop();
        for (com.google.gson.JsonObject posted : feedback.feedback) {
            System.out.println("[launch] feedback service holds " + posted);
        }
        feedback.stop();
    }

    /**
     * What the user or the device does: "back", "background", "foreground", "connectivity T",
     * "tap NAME" (a view by id name, text or description), "type TEXT" (into the text field shown),
     * "dialog-link URL" (the dialog's page follows a link), "wait SECONDS", "png FILE" (a picture of the window),
     * "push JSON" (the user opens a push with that custom data), "request METHOD URL" and
     * "putData METHOD URL CONTENT_TYPE BODY|@FILE" (the page's requests to
     * its WebView client and to its couchbaseFallback bridge).
     */
    private static void device(ActivityController<CordovaApp> controller, String line) throws Exception {
        // The line splits into a verb and the rest of the text, with the rest trimmed; for example
        // "tap Save" gives the verb tap and the argument Save.
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        CordovaApp app = controller.get();
        // top() may first destroy a finishing screen and resume CordovaApp, so the activity acted
        // on is the one the user would see.
        Activity shown = top(app);
        switch (words[0]) {
            case "push":
                // the user opens a push whose custom data is the JSON text given
                com.pushwoosh.notification.NotificationServiceExtension.open(app, arg);
                // The stored campaigns are read back from the app's preferences after the push is
                // opened, defaulting to "[]" when none are stored.
                String campaigns = app.getSharedPreferences("VELNETRO_CAMPAIGNS", Context.MODE_PRIVATE).getString("campaigns", "[]");
                System.out.println("[launch]   campaigns stored: " + campaigns);
                break;
            case "back":
                // Both the press and the release are dispatched, because a back key needs the
                // release that follows a press to act as a back press.
                shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "background":
                // Only CordovaApp is paused and stopped; a screen on top keeps its state.
                // "foreground" reverses this with restart, start and resume.
                controller.pause().stop();
                break;
            case "foreground":
                controller.restart().start().resume();
                break;
            case "connectivity":
                // "wifi" and "mobile" give a connected network; any other word, such as "none",
                // leaves no active network. The sticky broadcast reaches receivers registered
                // before and after it.
                setConnectivity(arg, true);
                break;
            case "tap":
                // The search starts from the top window, so a showing dialog or popup is searched
                // instead of the activity. A missing view leaves both target and hit null, and the
                // line ends as "nothing to tap".
                View target = find(topWindow(shown), arg), hit = target;
                // An AutoCompleteTextView is an EditText too, but it takes the touch path below so
                // that its drop-down can react.
                if (target instanceof EditText && !(target instanceof android.widget.AutoCompleteTextView)) {
                    // a tap on a text field gives it the focus
                    System.out.println("[launch]   " + (target.requestFocus() ? "focused " : "cannot focus ") + arg);
                    break;
                }
                // a tap lands on the clickable view under the finger, else it touches the view itself
                while (hit != null && !hit.isClickable() && hit.getParent() instanceof View) {
                    if (hit.getParent() instanceof android.widget.AdapterView) {
                        // a row of a list (a drop-down's) is picked
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) hit.getParent();
                        int at = list.getPositionForView(hit);
                        System.out.println("[launch]   " + (list.performItemClick(hit, at, list.getItemIdAtPosition(at)) ? "picked " : "nothing to pick: ") + arg);
                        break;
                    }
                    hit = (View) hit.getParent();
                }
                if (hit != null && !hit.isClickable() && hit.getParent() instanceof android.widget.AdapterView) {
                    // picked above
                    break;
                }
                // This path runs when no clickable ancestor was found or the target is an
                // AutoCompleteTextView. It dispatches a real down and up 50 ms apart at the
                // target's centre, for example (60, 20) for a 120 by 40 view.
                if (hit != null && (!hit.isClickable() || target instanceof android.widget.AutoCompleteTextView)) {
                    long t = SystemClock.uptimeMillis();
                    target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, target.getWidth() / 2f, target.getHeight() / 2f, 0));
                    target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, target.getWidth() / 2f, target.getHeight() / 2f, 0));
                    System.out.println("[launch]   touched " + arg);
                    break;
                }
                target = hit;
                // a check box toggles though no click listener hears it
                System.out.println("[launch]   " + (target != null && (target.performClick() || target instanceof android.widget.CompoundButton) ? "tapped " : "nothing to tap: ") + arg);
                break;
            case "type":
                // the field that has the focus, else the first one shown
                View focused = topWindow(shown).findFocus();
                EditText field = focused instanceof EditText ? (EditText) focused : findField(topWindow(shown));
                if (field == null) {
                    System.out.println("[launch]   no text field shows");
                } else {
                    field.append(arg);
                }
                break;
            case "png":
                png(shown, arg);
                break;
            case "screen":
                printScreen(shown);
                break;
            case "request":
            case "putData":
                request(app, line);
                break;
            case "wait":
                // time passes while the app works in the background
                for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000); System.currentTimeMillis() < end; ) {
                    ShadowLooper.idleMainLooper();
                    sleep(20);
                }
                break;
            case "result":
                // the screen started for a result ends: "OK|CANCELED KEY=VALUE ..." (extras); a consent
                // screen answered with authAccount and authtoken leaves that Photos token on the device
                String[] answer = arg.split(" ");
                Intent data = new Intent();
                for (int i = 1; i < answer.length; i++) {
                    String[] extra = answer[i].split("=", 2);
                    data.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
                }
                // The Photos token is stored before the result is delivered, so it is already on
                // the device when the app handles that result.
                if (data.hasExtra("authAccount") && data.hasExtra("authtoken")) {
                    android.accounts.AccountManager.get(app).setAuthToken(
                            new android.accounts.Account(data.getStringExtra("authAccount"), "com.google"), PHOTOS_TOKEN, data.getStringExtra("authtoken"));
                }
                if (lastStarted == null) {
                    System.out.println("[launch]   no screen waits for a result");
                } else {
                    // The result always goes to CordovaApp, even when a screen is on top. Clearing
                    // lastStarted makes a second "!result" line report that no screen waits.
                    shadowOf(app).receiveResult(lastStarted, answer[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                    lastStarted = null;
                }
                break;
            case "swipe":
                // a finger drawn sideways from one view to another: "swipe NAME NAME"
                View from = find(topWindow(shown), arg.split(" ")[0]), to = find(topWindow(shown), arg.split(" ")[1]);
                View list = from;
                while (!(list instanceof android.support.v7.widget.RecyclerView)) {
                    list = (View) list.getParent();
                }
                float[] a = centre(from, list), b = centre(to, list);
                long t = SystemClock.uptimeMillis();
                // down at the left of the first view, across it past the touch slop, then on to the other
                float across = from.getWidth() * 0.4f;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0] - across, a[1], 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, a[0] + across, a[1], 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, b[0], b[1], 0));
                break;
            case "permission":
                // the user answers the app's last permission request: grant or deny
                ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
                if (asked == null) {
                    System.out.println("[launch]   no permission asked");
                    break;
                }
                // The answer array starts as all zeros, which is PERMISSION_GRANTED. A grant also
                // records the permissions in the shadow application, while any other word fills
                // the array with PERMISSION_DENIED.
                int[] answers = new int[asked.requestedPermissions.length];
                if ("grant".equals(arg)) {
                    shadowOf(app.getApplication()).grantPermissions(asked.requestedPermissions);
                } else {
                    java.util.Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
                }
                app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
                break;
            case "dialog-link":
                // the dialog's page navigates to a link
                WebView dialogPage = (WebView) find(topWindow(app), "webview_alert");
                if (dialogPage == null) {
                    System.out.println("[launch]   no dialog page shows");
                } else {
                    shadowOf(dialogPage).getWebViewClient().shouldOverrideUrlLoading(dialogPage, arg);
                }
                break;
            default:
                System.out.println("[launch]   unknown device line");
        }
    }

    /**
     * The picture has the top window's own size and is drawn by the view tree onto a canvas, which
     * gives real pixels only because the class runs in native graphics mode. PNG is lossless, so
     * the quality argument has no effect, and a write failure ends the run.
     */
    private static void png(Activity activity, String file) {
        View decor = topWindow(activity);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[launch] window picture: " + file + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * A depth-first search that returns the first shown EditText, or null when none shows.
     */
    private static EditText findField(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The latest showing dialog takes the place of the activity's window. Any shown root whose
     * window type is in the sub-window range then overrides both, and when there are several, the
     * last one listed wins.
     */
    private static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // a popup over it (a drop-down's list) takes the taps
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            if (root.isShown() && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                top = root;
            }
        }
        return top;
    }

    /** A shown view by id name, text or content description, or "toolbar-button:N" (0 is the first). */
    private static View find(View v, String name) {
        // NAME#N: the N-th view so named (from 0)
        boolean indexed = name.matches(".+#\\d+");
        int at = indexed ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 0;
        List<View> found = new ArrayList<>();
        find(v, indexed ? name.substring(0, name.lastIndexOf('#')) : name, found);
        // When fewer views match than the index asks for, the result is null and the caller
        // reports that nothing was found.
        return found.size() > at ? found.get(at) : null;
    }

    /**
     * A pre-order walk, so "#N" counts matches in drawing-tree order, and a parent and its child
     * can both match. A view that is not shown is skipped together with its whole subtree.
     */
    private static void find(View v, String name, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (name.startsWith("toolbar-button:") && v instanceof android.widget.ActionMenuView) {
            // 15 is the length of "toolbar-button:", so "toolbar-button:2" takes the third child
            // of the ActionMenuView.
            found.add(((ViewGroup) v).getChildAt(Integer.parseInt(name.substring(15))));
            return;
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A match needs an exact id entry name, text or content description, and each view is
        // added at most once even when several of these match.
        if ((v.getId() != View.NO_ID && name(v).equals(name)) || name.contentEquals(text == null ? "" : text)
                || name.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), name, found);
            }
        }
    }

    /**
     * Sums the left and top offsets of the view and each parent up to, but not including, the
     * ancestor. A 100 by 40 view at left 10 inside a row at top 200 gives (60, 220).
     */
    private static float[] centre(View v, View ancestor) {
        float[] c = {v.getWidth() / 2f, v.getHeight() / 2f};
        for (View p = v; p != ancestor; p = (View) p.getParent()) {
            c[0] += p.getLeft();
            c[1] += p.getTop();
        }
        return c;
    }

    /** Activities the app started and dialogs it shows. */
    private static void printDevice(Activity activity) {
        // Runs after every step, so started activities, tracking and dialogs are reported right
        // after the step that caused them.
        printStarted(activity);
        printTracking();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[launch]   dialog shows:");
            dump(dialog.getWindow().getDecorView(), "     ");
        }
    }

    /** A browser package with a Custom Tabs service, as installed on the device. */
    private static void installCustomTabsBrowser(Context context, String packageName) {
        // The VIEW activity makes the package a handler for web links. The service entry, keyed by
        // the Custom Tabs action with the package set, is what marks that package as able to serve
        // Custom Tabs.
        ResolveInfo activity = new ResolveInfo();
        activity.activityInfo = new ActivityInfo();
        activity.activityInfo.packageName = packageName;
        activity.activityInfo.name = packageName + ".Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), activity);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = packageName;
        service.serviceInfo.name = packageName + ".CustomTabsService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage(packageName), service);
    }

    /** The page's cordova.exec(success, error, "Velnetro", action, args). */
    private static void call(CordovaApp app, String action, String args) {
        // The id keeps the "Velnetro" prefix that printMessages() uses to tell results apart from
        // other messages.
        String callbackId = "Velnetro" + (++callbackCounter);
        System.out.println("[launch] call " + callbackId + ": " + action + " " + args);
        // The cast fails if the current fragment is not a web page, so a calls line can only run
        // while a page shows.
        CordovaWebFragment page = (CordovaWebFragment) app.getCurrentFragment();
        page.webViewHolder.pluginManager.exec("Velnetro", action, callbackId, args);
        // When no result arrives within 10 s, the id is kept so that a later "!result" line can
        // wait for it.
        pendingCall = printMessages(app, callbackId) ? null : callbackId;
    }

    /**
     * Called before every action and print, so a screen that has finished is torn down at the next
     * step. CordovaApp, which printStarted() stopped, is then restarted and resumed.
     */
    private static Activity top(Activity app) {
        if (screen != null && screen.get().isFinishing()) {
            // the screen on top ends and CordovaApp shows again
            screen.pause().stop().destroy();
            screen = null;
            main.restart().start().resume();
            System.out.println("[launch]   back to " + app.getClass().getName());
        }
        return screen == null ? app : screen.get();
    }

    /**
     * The activities the app started; a chooser's extra intent is what the chosen app gets. A
     * screen of the app itself opens, as on a device, and the device lines act on it.
     */
    @SuppressWarnings("unchecked")
    private static void printStarted(Activity app) {
        // The loop drains the shadow's queue of started activities. Each one becomes lastStarted,
        // so when several start, "!result" answers the last.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            lastStarted = started;
            Intent target = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            System.out.println("[launch] activity started: " + started.getAction() + (target != started
                    ? " \"" + started.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" for " + target.getAction() : "") + " " + target.getType()
                    + (target.getData() != null ? " " + target.getData() : "") + (target.getComponent() != null ? " " + target.getComponent().getClassName() : ""));
            // String arrays are printed through Arrays.toString so that their elements show
            // instead of the array's identity.
            for (String key : target.getExtras() == null ? Collections.<String>emptySet() : target.getExtras().keySet()) {
                Object value = target.getExtras().get(key);
                System.out.println("[launch]   " + key + " = " + (value instanceof String[] ? Arrays.toString((String[]) value) : value));
            }
            // Only one screen is opened at a time, and only for a component other than CordovaApp
            // that the package manager resolves from the app's manifest. Anything else is printed
            // and never run.
            if (screen == null && target.getComponent() != null && !target.getComponent().getClassName().equals(CordovaApp.class.getName())
                    && app.getPackageManager().resolveActivity(target, 0) != null) {
                // an activity of the app's own manifest comes on top, as on a device; "!back" ends it
                main.pause().stop();
                try {
                    screen = Robolectric.buildActivity(Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class), target).setup();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                System.out.println("[launch]   on top: " + target.getComponent().getClassName());
            }
            Uri stream = target.getParcelableExtra(Intent.EXTRA_STREAM);
            String saveTo = System.getProperty("launch.attachments");
            // A shared stream is copied into the launch.attachments folder under the URI's last
            // path segment, replacing a file of that name. A read failure is printed rather than
            // thrown, so the run goes on.
            if (stream != null && saveTo != null && !saveTo.isEmpty()) {
                File saved = new File(saveTo, stream.getLastPathSegment());
                try (InputStream in = app.getContentResolver().openInputStream(stream)) {
                    Files.copy(in, saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.out.println("[launch]   attachment saved: " + saved + " (" + saved.length() + " bytes)");
                } catch (IOException e) {
                    System.out.println("[launch]   attachment unreadable: " + e);
                }
            }
        }
    }

    /** What reached the analytics stand-ins (App Center, Adobe Mobile) and the pings the ad service got, since last time. */
    private static void printTracking() {
        try {
            // Blocks until an empty task submitted to the analytics executor has run, before the
            // log is read.
            com.adobe.mobile.StaticMethods.getAnalyticsExecutor().submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
        for (; trackingShown < logs.size(); trackingShown++) {
            org.robolectric.shadows.ShadowLog.LogItem item = logs.get(trackingShown);
            if (item.tag.equals("AppCenterAnalytics") || item.tag.equals("ADBMobile")) {
                System.out.println("[launch]   analytics " + item.tag + ": " + item.msg);
            }
        }
        for (; pingsShown < ads.pings.size(); pingsShown++) {
            System.out.println("[launch]   ad service got ping " + ads.pings.get(pingsShown));
        }
    }

    /** The page's request to its WebView client, or to its couchbaseFallback bridge, and what it gets. */
    private static void request(CordovaApp app, String line) throws Exception {
        // The split keeps at most five parts. In "putData PUT URL TYPE BODY", the body keeps its
        // own spaces, and "@file" reads the body from that file; "request GET URL" uses only the
        // method and URL.
        String[] parts = line.split(" ", 5);
        WebView webView = (WebView) ((CordovaWebFragment) app.getCurrentFragment()).webViewHolder.getView();
        if (parts[0].equals("putData")) {
            byte[] body = parts[4].startsWith("@") ? Files.readAllBytes(new File(parts[4].substring(1)).toPath())
                    : parts[4].getBytes(StandardCharsets.UTF_8);
            System.out.println("[launch]   page gets " + Page.putData(webView, parts[2], parts[1], body, parts[3]));
            return;
        }
        WebResourceResponse response = Page.request(webView, parts[1], parts[2]);
        byte[] data = Page.readAll(response.getData());
        // Only a JSON type is printed as text; any other body is printed as its byte count.
        boolean text = response.getMimeType() != null && response.getMimeType().contains("json");
        System.out.println("[launch]   page gets " + response.getStatusCode() + " " + response.getReasonPhrase() + " "
                + response.getMimeType() + " " + (text ? new String(data, StandardCharsets.UTF_8) : data.length + " bytes"));
    }

    private static void copy(Path from, Path to) throws Exception {
        // The walk visits a folder before its contents, so each target folder exists before its
        // files are copied. Resolving the relative part as a string also works when the two paths
        // come from different file system providers.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Prints every message the page receives; with a callback id, waits up to 10 s for its result. */
    private static boolean printMessages(CordovaApp app, String callbackId) {
        long end = System.currentTimeMillis() + 10000, tick = System.currentTimeMillis();
        // With no id to wait for, the loop body runs once. With an id, it repeats every 20 ms
        // until that id answers or 10 s pass.
        boolean answered = callbackId == null;
        do {
            settle();
            if (app.getCurrentFragment() instanceof CordovaWebFragment) {
                // Every page ever shown stays in the set, so messages still queued for a page that
                // is no longer current are drained and printed too.
                pages.add((CordovaWebFragment) app.getCurrentFragment());
            }
            for (CordovaWebFragment page : pages) {
                if (page.webViewHolder == null || page.webViewHolder.nativeToJsMessageQueue == null) {
                    continue;
                }
                String messages = page.webViewHolder.nativeToJsMessageQueue.popAndEncode(false);
                for (String message : messages.isEmpty() ? new String[0] : messages.split("\n")) {
                    // Matching the id followed by a space keeps "Velnetro1" from matching a
                    // message for "Velnetro10".
                    if (callbackId != null && message.startsWith(callbackId + " ")) {
                        answered = true;
                    }
                    System.out.println("[launch]   page " + page.readFragmentId() + (message.startsWith("Velnetro") ? " gets result " : " gets ") + message);
                }
            }
            // as an Espresso test sees it: RequestCatalogAction.catalogLoading going busy and idle
            if (catalogLoading == RequestCatalogAction.catalogLoading.isIdleNow()) {
                catalogLoading = !catalogLoading;
                System.out.println("[launch]   catalogLoading " + (catalogLoading ? "busy" : "idle"));
            }
            if (!answered) {
                sleep(20);
                // the device's clock runs on as long as the page waits
                ShadowLooper.idleMainLooper(System.currentTimeMillis() - tick, TimeUnit.MILLISECONDS);
                tick = System.currentTimeMillis();
            }
        } while (!answered && System.currentTimeMillis() < end);
        if (!answered) {
            System.out.println("[launch]   (no result within 10 s)");
        }
        return answered;
    }

    /**
     * Five rounds of running the main looper with short sleeps give background threads time to
     * post their work back, and a last round runs whatever they posted.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void setConnectivity(String type, boolean broadcast) {
        // Before the application exists, the system context supplies the connectivity manager;
        // this is how launch() sets the network at process start.
        Context context = RuntimeEnvironment.application != null ? RuntimeEnvironment.getApplication()
                : ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        switch (type) {
            case "wifi":
                info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
                break;
            case "mobile":
                info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
                break;
            default:
                info = null;
        }
        shadowOf(manager).setActiveNetworkInfo(info);
        if (broadcast) {
            context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static void printScreen(Activity activity) {
        if (activity instanceof CordovaApp && ((CordovaApp) activity).getCurrentFragment() instanceof CordovaWebFragment) {
            CordovaWebFragment page = (CordovaWebFragment) ((CordovaApp) activity).getCurrentFragment();
            WebView webView = (WebView) page.webViewHolder.getView();
            System.out.println("[launch] page: " + page.getClass().getSimpleName() + " " + shadowOf(webView).getLastLoadedUrl());
        }
        System.out.println("[launch] screen of " + activity.getClass().getName() + ":");
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        // An id that is not a resource prints in hex through name(); views that are gone are
        // skipped with their whole subtree.
        String id = v.getId() == View.NO_ID ? "" : " id=" + name(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        String visibility = v.getVisibility() == View.INVISIBLE ? " (invisible)" : "";
        System.out.println("[launch]" + indent + v.getClass().getSimpleName() + id + text + visibility);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws for an id that is not a resource, such as a generated one, and
     * the id is then shown as hex, for example "0x1f".
     */
    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the sleep ends early; callers go on with their
            // time checks.
            Thread.currentThread().interrupt();
        }
    }
}
