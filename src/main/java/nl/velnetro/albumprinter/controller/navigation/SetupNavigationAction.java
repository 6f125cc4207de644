/*
 * Sends the call's whole argument object as a setupNavigation message on the UI thread. It then
 * reports success, or an error holding the stack trace text if sending fails.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;
import app.util3.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action SetupNavigation
 */
public class SetupNavigationAction extends PluginAction {

    public SetupNavigationAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() throws JSONException {

        // The arguments are read before switching threads, so a JSONException from reading them
        // reaches whoever called perform.
        final JSONObject obj = getArgumentObject();
        getActivity().runOnUiThread(() -> {
            try {
                sendMessage("setupNavigation", obj);
                sendEmptySuccess();

            } catch (Exception e) {
                sendError(AppUtils.stackTraceToString(e));
            }
        });
    }
}
