// Stand-in for Apache Cordova's CallbackContext: hands results to the web view's message queue.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
    public final String callbackId;
    public final CordovaWebView webView;
    public boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                // A result sent after the final one is dropped without a trace here, whereas
                // Cordova also logs a warning.
                return;
            }
            finished = !pluginResult.keepCallback;
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }
}
