// Stand-in for Apache Cordova's CallbackContext under a fourth name (lib.plugin.bridge.PluginCallback); behaviour in l.a.a.b_2.
package lib.plugin.bridge;

import org.apache.cordova.CordovaWebView;

public class PluginCallback extends l.a.a.CallbackContext {
    public PluginCallback(String callbackId, CordovaWebView webView) {
        super(callbackId, webView);
    }
}
