// Stand-in for Apache Cordova's SystemWebViewClient: the engine's WebViewClient.
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    public final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    /**
     * Unlike Cordova's client, page starts and load errors never reach the engine's client.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (parentEngine.client != null) {
            parentEngine.client.onPageFinishedLoading(url);
        }
    }
}
