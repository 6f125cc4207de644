// Stand-in for Apache Cordova's CallbackContext under its obfuscated package; behaviour in l.a.a.b_2.
package l.a.a;

import org.apache.cordova.CordovaWebView;

public class CallbackContext extends b_2 {
    public CallbackContext(String callbackId, CordovaWebView webView) {
        super(callbackId, webView);
    }
}
