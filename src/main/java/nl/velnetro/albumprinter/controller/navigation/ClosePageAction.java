/*
 * Closes the current page by running the activity's back-press handling on the UI thread, then
 * reports success.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONArray;

public class ClosePageAction extends PluginAction {

    /**
     * Shared slf4j logger for this action's failures.
     */
    public static final Logger logger = LoggerFactory.getLogger(ClosePageAction.class);

    public ClosePageAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().onBackPressed();
                    sendEmptySuccess();
                } catch (Exception e) {
                    // On failure the exception is only logged, so the caller receives neither
                    // success nor error.
                    logger.error("Could not close page", e);
                }
            }
        });
    }
}
