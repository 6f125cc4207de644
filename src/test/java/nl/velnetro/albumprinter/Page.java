/*
 * Stands in for the device and the page's JavaScript in Robolectric tests. The constructor resets
 * process-wide singletons, creates content providers, builds CordovaApp through its lifecycle and
 * settles the main looper. call then runs a plugin action and polls take until the matching
 * callback result shows. take drains the native-to-JS queue of every page seen so far, keeping
 * fired document events in events and returning the rest as results; this is why pages is added to
 * on each call and take. Script shadows WebView to play redirects in HTML loaded as data, and the
 * static helpers drive requests, connectivity and waiting.
 */
package nl.velnetro.albumprinter;

import app.feedback.core.FeedbackModule;
import app.inject.DiContainer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.image.task.ImageManager;
import app.webfragment.ui.CordovaWebFragment;
import com.android.volley.RequestQueue;
import imaging.database.DatabaseManager;
import imaging.database.DocumentCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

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
    /**
     * Counter for callback ids, so each call's result can be told apart; the first id is
     * Velnetro1.
     */
    private int callbacks;
    /**
     * Every page shown so far, in order of first sight; being a set, repeated adds don't drain a
     * page twice.
     */
    private final Set<CordovaWebFragment> pages = new LinkedHashSet<>();

    private Page(Intent intent, boolean firstInstall) {
        Context context = RuntimeEnvironment.getApplication();
        // a new process: the app's database singletons start empty
        CordovaApp.Companion.setEngineInitialized(false);
        // Without these resets a later Page in the same JVM would see the previous test's database
        // client, cached documents and images.
        DatabaseManager.clientHolder.remove();
        DocumentCache.INSTANCE.cache.evictAll();
        ImageManager.sharedInstance = null;
        // A non-first start creates the database folder beforehand, which keeps the migration page
        // from showing.
        if (!firstInstall) {
            new File(context.getFilesDir(), "velnetro.cblite2").mkdirs();
        }
        // Providers must exist before the activity, as they would on a device.
        startProviders(context);
        intent.setClassName(context, CordovaApp.class.getName());
        // setup takes the activity through create, start, resume and visible; settle then lets
        // posted work finish before the first page is recorded.
        controller = Robolectric.buildActivity(CordovaApp.class, intent).setup();
        app = controller.get();
        settle();
        pages.add(page());
    }

    /**
     * A device creates the manifest's content providers when the app's process starts; Robolectric
     * only on their first use.
     */
    public static void startProviders(Context context) {
        try {
            // Acquiring a client forces the provider's creation, and closing releases it at once.
            // A missing own package is not expected, so it becomes an unchecked exception.
            for (android.content.pm.ProviderInfo provider : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                context.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
        // For example, the third call uses "Velnetro3"; its result comes back as "Velnetro3 OK
        // null", and "OK null" is returned.
        String callbackId = "Velnetro" + (++callbacks);
        // Recorded before exec so that a page the action replaces is still drained.
        pages.add(page());
        page().webViewHolder.pluginManager.exec("Velnetro", action, callbackId, args);
        // end bounds the wait at 10 s of real time; tick marks the real time since the looper
        // clock was last advanced.
        long end = System.currentTimeMillis() + 10000, tick = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            settle();
            for (String message : take()) {
                if (message.startsWith(callbackId + " ")) {
                    return message.substring(callbackId.length() + 1);
                }
            }
            sleep(10);
            // the device's clock runs on as long as the page waits
            ShadowLooper.idleMainLooper(System.currentTimeMillis() - tick, TimeUnit.MILLISECONDS);
            tick = System.currentTimeMillis();
        }
        return null;
    }

    /** Takes the messages of every page shown so far, the given one included. */
    public List<String> take(CordovaWebFragment page) {
        // Adding first makes sure a fragment that is no longer current, such as the migration page
        // after the switch, is still drained.
        pages.add(page);
        return take();
    }

    /** Takes the messages of every page shown so far; events are kept in {@link #events} as "page: event", results returned. */
    public WebView webView() {
        // The current page's WebView; the cast in page() fails if the current fragment is not a
        // CordovaWebFragment.
        return (WebView) page().webViewHolder.getView();
    }

    /** The page's request (fetch, XHR) as its WebView hands it to its client: the response. */
    public static WebResourceResponse request(WebView view, String method, String url) {
        // Goes through the view's client as the WebView itself would, with the given method and no
        // headers.
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new Request(method, Uri.parse(url)));
    }

    /** The page's couchbaseFallback.putData(url, method, payload, contentType): the JSON it gets. */
    public static String putData(WebView view, String url, String method, byte[] payload, String contentType) throws Exception {
        // The interface is looked up by the name the page uses and invoked by reflection, since
        // its class is not known here.
        Object bridge = shadowOf(view).getJavascriptInterface("couchbaseFallback");
        return (String) bridge.getClass().getMethod("putData", String.class, String.class, byte[].class, String.class)
                .invoke(bridge, url, method, payload, contentType);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // A null stream gives an empty array instead of an exception.
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A minimal request: not from the main frame, no redirect or gesture, and a new empty header
     * map on each call.
     */
    static final class Request implements WebResourceRequest {
        private final String method;
        private final Uri url;

        Request(String method, Uri url) {
            this.method = method;
            this.url = url;
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return false; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return method; }
        @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    }

    /**
     * The one script of HTML loaded as data that is played (Robolectric runs no JavaScript):
     * "location.href = 'url'" navigates there once the page has loaded, through the view's client.
     */
    @Implements(WebView.class)
    public static class Script extends ShadowWebView {
        /**
         * Matches location = 'x' or location.href = "x", quoted either way; group 1 is the target.
         */
        private static final Pattern NAVIGATION = Pattern.compile("location(?:\\.href)?\\s*=\\s*['\"]([^'\"]+)['\"]");
        /** The last view that loaded HTML as data. */
        public static WebView loaded;
        @RealObject
        private WebView view;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            loaded = view;
            Matcher navigation = NAVIGATION.matcher(data == null ? "" : data);
            if (navigation.find()) {
                String target = navigation.group(1);
                String url = target.contains(":") ? target : baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1) + target;
                // Posted to the main looper so that navigation happens after the load returns, on
                // the next settle, as on a device once the page has loaded.
                new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().shouldOverrideUrlLoading(view, url));
            }
        }
    }

    /** Takes the page's messages; events are kept in {@link #events}, results returned. */
    public List<String> take() {
        // Settling first lets posted plugin results reach the queues.
        settle();
        if (app.getCurrentFragment() instanceof CordovaWebFragment) {
            pages.add(page());
        }
        List<String> results = new ArrayList<>();
        for (CordovaWebFragment page : pages) {
            // popAndEncode empties the queue, so each message is seen once; the encoded string is
            // split on newlines into single messages.
            String encoded = page.webViewHolder.nativeToJsMessageQueue.popAndEncode(false);
            for (String message : encoded.isEmpty() ? new String[0] : encoded.split("\n")) {
                if (message.startsWith("cordova.fireDocumentEvent(\"")) {
                    // The 26 characters cut are cordova.fireDocumentEvent( and the last two close
                    // the call. So cordova.fireDocumentEvent("onMigrationReady"); is stored as the
                    // fragment id, a colon and "onMigrationReady" in quotes.
                    events.add(page.readFragmentId() + ": " + message.substring(26, message.length() - 2));
                } else if (!message.startsWith("cordova.")) {
                    results.add(message);
                }
            }
        }
        return results;
    }

    public static void connectivity(Integer type, boolean broadcast) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type leaves no active network; any other type gives a connected network of that
        // type.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        if (broadcast) {
            // Sticky, so receivers registered later still get the change; settle then delivers it.
            context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
        }
    }

    /** Waits up to 10 s until the feedback module's requests are answered and their answers handled. */
    public static void awaitRequests() {
        RequestQueue queue = (RequestQueue) DiContainer.get$default(FeedbackModule.INSTANCE.container, RequestQueue.class);
        // Starting at 1 makes the loop run at least once.
        int[] open = {1};
        for (long end = System.currentTimeMillis() + 10000; open[0] > 0 && System.currentTimeMillis() < end; sleep(20)) {
            settle();
            open[0] = 0;
            // The filter never cancels anything: it counts each request still in the queue and
            // answers false, so open ends as the number outstanding.
            queue.cancelAll(request -> ++open[0] < 0);
        }
    }

    public static void settle() {
        // Three rounds of idling with short sleeps give background threads time to post back, and
        // the final idle runs what they posted; about 15 ms in all.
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
            // The interrupt flag is restored so that the caller of a waiting loop can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }
}
