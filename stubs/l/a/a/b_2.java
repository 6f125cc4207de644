// Stand-in for Apache Cordova's CallbackContext (obfuscated name l.a.a.b_2): hands results to the web view's message queue.
package l.a.a;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class b_2 {
    public final String callbackId;
    public final CordovaWebView webView;
    public boolean finished;

    public b_2(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /** sendPluginResult */
    public void a(v result) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = !result.keepCallback;
        }
        webView.sendPluginResult(result, callbackId);
    }

    /** error */
    public void a(String message) {
        a(new v(v.a_2.ERROR, message));
    }

    public void success(JSONObject message) {
        a(new v(v.a_2.OK, message));
    }

    public void success(String message) {
        a(new v(v.a_2.OK, message));
    }
}
