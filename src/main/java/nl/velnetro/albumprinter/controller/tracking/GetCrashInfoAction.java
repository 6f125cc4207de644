/*
 * Tells JavaScript whether the app crashed in its previous session, as reported by App Center
 * Crashes.
 */
package nl.velnetro.albumprinter.controller.tracking;

import com.microsoft.appcenter.crashes.Crashes;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class GetCrashInfoAction extends PluginAction {

    public GetCrashInfoAction(CordovaPlugin plugin, JSONArray args, CallbackContext callbackContext) {
        super(plugin, args, callbackContext);
    }

    @Override
    public void perform() {
        // get() waits on App Center's future, so this call blocks until the answer is ready.
        sendSuccess(Crashes.getInstance().hasInstanceCrashedInLastSession().get());
    }

}
