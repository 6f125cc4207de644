/*
 * Sends a notifyReady message with no payload on the UI thread and reports the outcome to the
 * caller.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;
import app.util3.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class NotifyReadyAction extends PluginAction {

    public NotifyReadyAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendMessage("notifyReady", null);
                } catch (Exception e) {
                    sendError(AppUtils.stackTraceToString(e));
                }
                // This line also runs after the catch block, so a failed send is followed by this
                // success call too.
                sendEmptySuccess();
            }
        });
    }
}
