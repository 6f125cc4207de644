// Stand-in for Apache Cordova's CordovaPlugin (obfuscated name l.a.a.j_2): the behaviour of all four names.
package l.a.a;

import android.content.Intent;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class j_2 {
    public String serviceName;
    public CordovaWebView webView;
    public CordovaInterface b;
    public CordovaPreferences preferences;

    public final void privateInitialize(String serviceName, CordovaInterface cordova, CordovaWebView webView, CordovaPreferences preferences) {
        this.serviceName = serviceName;
        this.b = cordova;
        this.webView = webView;
        this.preferences = preferences;
        initialize(cordova, webView);
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    public boolean execute(String action, String rawArgs, org.apache.cordova.CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    public boolean execute(String action, JSONArray args, org.apache.cordova.CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onPause(boolean multitasking) {
    }

    /** onResume */
    public void i() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent intent) {
    }
}
