package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import l.c.Logger;
import l.c.LoggerFactory;

import org.json.JSONArray;

/**
 * Closes the current page by acting like the back button.
 */
public class ClosePageAction extends PluginAction {

    public static final Logger logger = LoggerFactory.a(ClosePageAction.class);

    public ClosePageAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this fails, the failure is only logged and no callback result is sent.
                    getActivity().onBackPressed();
                    sendEmptySuccess();
                } catch (Exception e) {
                    logger.a("Could not close page", e);
                }
            }
        });
    }
}
