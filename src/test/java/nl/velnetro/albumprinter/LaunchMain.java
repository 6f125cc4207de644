package nl.velnetro.albumprinter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.webfragment.ui.CordovaWebFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a device would (MainApplication, then CordovaApp
 * through create, start and resume), plays the page's JavaScript for the calls it is given, and
 * prints what the page receives and what the screen shows. Left out of the normal test run:
 *
 *   mvn -B test -Dtest=LaunchMain [-Dlaunch.calls=FILE] [-Dlaunch.png=FILE] [-Dlaunch.intent=URI]
 *       [-Dlaunch.connectivity=wifi|mobile|none] [-Dlaunch.firstInstall=true]
 *       [-Dlaunch.updatedFrom=VERSION_CODE] [-Dlaunch.siblings=SPEC] [-Dlaunch.freeSpace=BYTES]
 *
 * A calls file has one call per line, "actionName [json args]", sent to the "Velnetro" plugin as
 * the page's cordova.exec would; a line "!connectivity wifi|mobile|none" changes the device's
 * network instead, and "!wait MS" lets the app work in the background for MS milliseconds. Blank
 * lines and lines starting with # are skipped. The analytics events are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchMain {
    private static int callbackCounter;
    private static CordovaWebFragment shown;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("[launch] application: " + context.getClass().getName());
        setConnectivity(System.getProperty("launch.connectivity", "wifi"), false);
        if (!Boolean.getBoolean("launch.firstInstall")) {
            // a device on which the app ran before holds its database
            new File(context.getFilesDir(), "velnetro.cblite2").mkdirs();
        }
        String updatedFrom = System.getProperty("launch.updatedFrom");
        if (updatedFrom != null && !updatedFrom.isEmpty()) {
            // the version code that the app's previous version stored
            context.getSharedPreferences("VELNETRO_USER_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putInt("version_code", Integer.parseInt(updatedFrom)).commit();
        }
        Siblings.install(System.getProperty("launch.siblings", ""));
        Siblings.freeSpace(Long.getLong("launch.freeSpace", context.getFilesDir().getUsableSpace()));
        String uri = System.getProperty("launch.intent");
        Intent intent = uri == null || uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClassName(context, CordovaApp.class.getName());
        ActivityController<CordovaApp> controller = Robolectric.buildActivity(CordovaApp.class, intent).setup();
        CordovaApp app = controller.get();
        settle();
        printScreen(app);
        printMessages(app, null);

        String calls = System.getProperty("launch.calls");
        if (calls != null && !calls.isEmpty()) {
            for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("!connectivity ")) {
                    System.out.println("[launch] device: connectivity " + line.substring(14).trim());
                    setConnectivity(line.substring(14).trim(), true);
                    settle();
                    printMessages(app, null);
                    continue;
                }
                if (line.startsWith("!wait ")) {
                    System.out.println("[launch] device: wait " + line.substring(6).trim() + " ms");
                    long end = System.currentTimeMillis() + Long.parseLong(line.substring(6).trim());
                    while (System.currentTimeMillis() < end) {
                        printMessages(app, null);
                    }
                    continue;
                }
                int space = line.indexOf(' ');
                String action = space < 0 ? line : line.substring(0, space);
                String args = space < 0 ? "[]" : line.substring(space + 1).trim();
                call(app, action, args);
            }
            printScreen(app);
        }

        String png = System.getProperty("launch.png");
        if (png != null && !png.isEmpty()) {
            View decor = app.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launch] window picture: " + png + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        }

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppCenterAnalytics")) {
            System.out.println("[launch] analytics: " + item.msg);
        }
        File log = new File(context.getFilesDir(), "logs/app.log");
        if (log.exists()) {
            System.out.println("[launch] " + log.getPath() + ":");
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                System.out.println("[launch]   " + line);
            }
        }
        controller.pause().stop().destroy();
        System.out.println("[launch] activity destroyed");
    }

    /** The page's cordova.exec(success, error, "Velnetro", action, args). */
    private static void call(CordovaApp app, String action, String args) {
        String callbackId = "Velnetro" + (++callbackCounter);
        System.out.println("[launch] call " + callbackId + ": " + action + " " + args);
        CordovaWebFragment page = (CordovaWebFragment) app.getCurrentFragment();
        page.webViewHolder.pluginManager.exec("Velnetro", action, callbackId, args);
        printMessages(app, callbackId);
    }

    /** Prints every message the page receives; with a callback id, waits up to 10 s for its result. */
    private static void printMessages(CordovaApp app, String callbackId) {
        long end = System.currentTimeMillis() + 10000;
        boolean answered = callbackId == null;
        do {
            settle();
            CordovaWebFragment page = (CordovaWebFragment) app.getCurrentFragment();
            // what a page received before another one replaced it comes first
            String messages = shown != null && shown != page ? shown.webViewHolder.nativeToJsMessageQueue.popAndEncode(false) + "\n" : "";
            shown = page;
            if (page == null || page.webViewHolder == null || page.webViewHolder.nativeToJsMessageQueue == null) {
                return;
            }
            messages = (messages + page.webViewHolder.nativeToJsMessageQueue.popAndEncode(false)).trim();
            for (String message : messages.isEmpty() ? new String[0] : messages.split("\n")) {
                if (callbackId != null && message.startsWith(callbackId + " ")) {
                    answered = true;
                    System.out.println("[launch]   result " + message);
                } else if (message.startsWith("Velnetro")) {
                    System.out.println("[launch]   result " + message);
                } else {
                    System.out.println("[launch]   page gets " + message);
                }
            }
            if (!answered) {
                sleep(20);
            }
        } while (!answered && System.currentTimeMillis() < end);
        if (!answered) {
            System.out.println("[launch]   (no result within 10 s)");
        }
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void setConnectivity(String type, boolean broadcast) {
        Context context = RuntimeEnvironment.getApplication();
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
            Thread.currentThread().interrupt();
        }
    }
}
