/*
 * Returns the params object stored on the hosting web fragment, or an empty success when that
 * fragment has none.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPageParamsAction extends PluginAction {

    public GetPageParamsAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {
        // params is read directly on the calling thread, not on the UI thread.
        JSONObject params = getCordovaInterface().params;
        if (params != null) {
            sendSuccess(params);
        } else {
            sendEmptySuccess();
        }
    }
}
