package nl.velnetro.albumprinter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.webfragment.ui.CordovaWebFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device and the page's JavaScript for tests, as the start (LaunchMain) does: starts
 * CordovaApp on its main flow and sends calls through the "Velnetro" plugin.
 */
public final class Page {
    public final ActivityController<CordovaApp> controller;
    public final CordovaApp app;
    /** Events the page received, in order. */
    public final List<String> events = new ArrayList<>();
    private int callbacks;

    private Page(Intent intent, boolean firstInstall) {
        Context context = RuntimeEnvironment.getApplication();
        if (!firstInstall) {
            new File(context.getFilesDir(), "velnetro.cblite2").mkdirs();
        }
        intent.setClassName(context, CordovaApp.class.getName());
        controller = Robolectric.buildActivity(CordovaApp.class, intent).setup();
        app = controller.get();
        settle();
    }

    public static Page start() {
        return new Page(new Intent(Intent.ACTION_MAIN), false);
    }

    public static Page start(Intent intent) {
        return new Page(intent, false);
    }

    /** A first start: no database folder yet, so the migration page shows (install the siblings first: Siblings.install). */
    public static Page startFirstInstall() {
        return new Page(new Intent(Intent.ACTION_MAIN), true);
    }

    public CordovaWebFragment page() {
        return (CordovaWebFragment) app.getCurrentFragment();
    }

    /** cordova.exec(…, "Velnetro", action, args): the result as "STATUS payload", or null if none came within 10 s. */
    public String call(String action, String args) {
        String callbackId = "Velnetro" + (++callbacks);
        CordovaWebFragment target = page();
        target.webViewHolder.pluginManager.exec("Velnetro", action, callbackId, args);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            // the calling page, also when the call replaced it
            for (String message : take(target)) {
                if (message.startsWith(callbackId + " ")) {
                    return message.substring(callbackId.length() + 1);
                }
            }
            sleep(10);
        }
        return null;
    }

    /** Takes the page's messages; events are kept in {@link #events}, results returned. */
    public List<String> take() {
        settle();
        return take(page());
    }

    /** Takes the messages of the given page. */
    public List<String> take(CordovaWebFragment page) {
        List<String> results = new ArrayList<>();
        String encoded = page.webViewHolder.nativeToJsMessageQueue.popAndEncode(false);
        for (String message : encoded.isEmpty() ? new String[0] : encoded.split("\n")) {
            if (message.startsWith("cordova.fireDocumentEvent(")) {
                events.add(message);
            } else {
                results.add(message);
            }
        }
        return results;
    }

    public static void connectivity(Integer type, boolean broadcast) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        if (broadcast) {
            context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
        }
    }

    public static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
