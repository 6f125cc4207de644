// Stand-in for Apache Cordova's CordovaWebViewEngine: the view that renders the page.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client, CordovaResourceApi resourceApi, PluginManager pluginManager, NativeToJsMessageQueue nativeToJsMessageQueue);

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);

    void setPaused(boolean value);

    void destroy();

    interface Client {
        void onPageFinishedLoading(String url);
    }
}
