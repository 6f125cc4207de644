// Stand-in for Apache Cordova's CordovaWebView: the page host that plugins talk back through.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebView {
    View getView();

    CordovaPreferences getPreferences();

    PluginManager getPluginManager();

    void sendPluginResult(PluginResult result, String callbackId);

    void sendJavascript(String statement);

    void loadUrlIntoView(String url, boolean recreatePlugins);
}
