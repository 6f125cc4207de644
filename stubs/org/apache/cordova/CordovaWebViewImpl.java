// Stand-in for Apache Cordova's CordovaWebViewImpl: holds the engine, plugins and message queue of one page.
package org.apache.cordova;

import android.view.View;

public class CordovaWebViewImpl implements CordovaWebView {
    public final CordovaWebViewEngine engine;
    public CordovaInterface cordova;
    public CordovaPreferences preferences;
    public PluginManager pluginManager;
    public CordovaResourceApi resourceApi;
    public NativeToJsMessageQueue nativeToJsMessageQueue;
    public final CordovaWebViewEngine.Client engineClient = url -> { };
    public int loadUrlTimeout;
    public boolean hasPausedEver;
    public String loadedUrl;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        loadedUrl = url;
        // recreatePlugins is ignored here, so no plugin is reset and history is never cleared,
        // whereas Cordova resets the plugins when it is true.
        engine.loadUrl(url, false);
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        nativeToJsMessageQueue.addPluginResult(result, callbackId);
    }

    @Override
    public void sendJavascript(String statement) {
        nativeToJsMessageQueue.addJavaScript(statement);
    }

    public void sendJavascriptEvent(String event) {
        sendJavascript("cordova.fireDocumentEvent('" + event + "');");
    }
}
