// Stand-in for Apache Cordova's CallbackContext, the most derived of its four names; behaviour in l.a.a.b_2.
package org.apache.cordova;

public class CallbackContext extends lib.plugin.bridge.PluginCallback {
    public CallbackContext(String callbackId, CordovaWebView webView) {
        super(callbackId, webView);
    }
}
