/*
 * A Cordova system WebView engine that installs a client whose request interception goes to a
 * VelnetroWebViewClient, and that adds that client's JavaScript bridge. init lets the base engine
 * set up the WebView first. It then builds a DelegatingWebViewClient, attaches the bridge from the
 * client's inner VelnetroWebViewClient and installs the delegating client on the WebView.
 * setPaused only pauses or resumes the WebView itself.
 */
package nl.velnetro.albumprinter.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

@Keep
public final class VelnetroWebViewEngine extends SystemWebViewEngine {

    @Override
    public void setPaused(boolean value) {
        // Only onPause or onResume is called on the WebView, and nothing else is paused here.
        if (value) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void init(final CordovaWebView parentWebView, final CordovaInterface cordova, final CordovaWebViewEngine.Client client, final CordovaResourceApi resourceApi, final PluginManager pluginManager, final NativeToJsMessageQueue nativeToJsMessageQueue) {
        // Runs first so that this.webView is set up and the delegating client set below is the one
        // left installed.
        super.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue);

        DelegatingWebViewClient webViewClient = new DelegatingWebViewClient(VelnetroWebViewEngine.this);

        final VelnetroWebViewClient velnetroClient = webViewClient.client;
        SystemWebView webView = this.webView;
        // The bridge is added before the client is installed and becomes visible to pages loaded
        // after this point.
        velnetroClient.attachJavascriptBridge(webView);

        SystemWebView sysWebView = this.webView;
        sysWebView.setWebViewClient(webViewClient);
    }

    /**
     * The constructors only forward to the matching base constructors.
     */
    public VelnetroWebViewEngine(final SystemWebView webView) {
        super(webView);
    }

    public VelnetroWebViewEngine(final Context context, final CordovaPreferences preferences) {
        super(context, preferences);
    }

    public VelnetroWebViewEngine(final SystemWebView webView, final CordovaPreferences preferences) {
        super(webView, preferences);
    }

    /**
     * Keeps Cordova's client behaviour for everything except request interception. Interception
     * goes entirely to VelnetroWebViewClient, so Cordova's own interception does not run.
     */
    public final class DelegatingWebViewClient extends SystemWebViewClient {

        /**
         * Each delegating client owns its own VelnetroWebViewClient, and through it its own
         * CouchBaseWebViewClient.
         */
        public final VelnetroWebViewClient client = new VelnetroWebViewClient();

        public DelegatingWebViewClient(final SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // For unmatched hosts this returns WebViewClient's default null, so the WebView loads
            // them itself.
            return client.shouldInterceptRequest(view, request);
        }

    }

}
