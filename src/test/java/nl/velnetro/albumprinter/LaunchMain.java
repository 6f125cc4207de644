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
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import app.webfragment.ui.CordovaWebFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
 *       [-Dlaunch.updatedFrom=VERSION_CODE] [-Dlaunch.files=DIR]
 *
 * A calls file has one call per line, "actionName [json args]", sent to the "Velnetro" plugin as
 * the page's cordova.exec would; a line "!connectivity wifi|mobile|none" changes the device's
 * network instead; "!request METHOD URL" and "!putData METHOD URL CONTENT_TYPE BODY|@FILE" are
 * the page's requests to its WebView client and to its couchbaseFallback bridge. Blank lines and
 * lines starting with # are skipped. With launch.files, the app's files folder is kept in DIR
 * from one run to the next, as a device keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Page.Script.class)
public class LaunchMain {
    private static int callbackCounter;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("[launch] application: " + context.getClass().getName());
        setConnectivity(System.getProperty("launch.connectivity", "wifi"), false);
        String kept = System.getProperty("launch.files", "");
        if (!kept.isEmpty() && new File(kept).isDirectory()) {
            copy(new File(kept).toPath(), context.getFilesDir().toPath());
        }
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
                if (line.startsWith("!request ") || line.startsWith("!putData ")) {
                    request(app, line);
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

        File log = new File(context.getFilesDir(), "logs/app.log");
        if (log.exists()) {
            System.out.println("[launch] " + log.getPath() + ":");
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                System.out.println("[launch]   " + line);
            }
        }
        controller.pause().stop().destroy();
        System.out.println("[launch] activity destroyed");
        if (!kept.isEmpty()) {
            if (new File(kept).exists()) {
                try (Stream<Path> paths = Files.walk(new File(kept).toPath())) {
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            copy(context.getFilesDir().toPath(), new File(kept).toPath());
            System.out.println("[launch] files folder kept in " + kept);
        }
    }

    /** The page's cordova.exec(success, error, "Velnetro", action, args). */
    private static void call(CordovaApp app, String action, String args) {
        String callbackId = "Velnetro" + (++callbackCounter);
        System.out.println("[launch] call " + callbackId + ": " + action + " " + args);
        CordovaWebFragment page = (CordovaWebFragment) app.getCurrentFragment();
        page.webViewHolder.pluginManager.exec("Velnetro", action, callbackId, args);
        printMessages(app, callbackId);
    }

    /** The page's request to its WebView client, or to its couchbaseFallback bridge, and what it gets. */
    private static void request(CordovaApp app, String line) throws Exception {
        String[] parts = line.split(" ", 5);
        System.out.println("[launch] page " + line.substring(1));
        WebView webView = (WebView) ((CordovaWebFragment) app.getCurrentFragment()).webViewHolder.getView();
        if (parts[0].equals("!putData")) {
            byte[] body = parts[4].startsWith("@") ? Files.readAllBytes(new File(parts[4].substring(1)).toPath())
                    : parts[4].getBytes(StandardCharsets.UTF_8);
            System.out.println("[launch]   page gets " + Page.putData(webView, parts[2], parts[1], body, parts[3]));
            return;
        }
        WebResourceResponse response = Page.request(webView, parts[1], parts[2]);
        byte[] data = Page.readAll(response.getData());
        boolean text = response.getMimeType() != null && response.getMimeType().contains("json");
        System.out.println("[launch]   page gets " + response.getStatusCode() + " " + response.getReasonPhrase() + " "
                + response.getMimeType() + " " + (text ? new String(data, StandardCharsets.UTF_8) : data.length + " bytes"));
    }

    private static void copy(Path from, Path to) throws Exception {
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
    private static void printMessages(CordovaApp app, String callbackId) {
        long end = System.currentTimeMillis() + 10000, tick = System.currentTimeMillis();
        boolean answered = callbackId == null;
        do {
            settle();
            CordovaWebFragment page = (CordovaWebFragment) app.getCurrentFragment();
            if (page == null || page.webViewHolder == null || page.webViewHolder.nativeToJsMessageQueue == null) {
                return;
            }
            String messages = page.webViewHolder.nativeToJsMessageQueue.popAndEncode(false);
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
                // the device's clock runs on as long as the page waits
                ShadowLooper.idleMainLooper(System.currentTimeMillis() - tick, TimeUnit.MILLISECONDS);
                tick = System.currentTimeMillis();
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
