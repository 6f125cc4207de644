/*
 * Turns navigation-button commands from the web page into messages sent through sendMessage, all
 * on the UI thread. The "action" argument selects enabling, disabling or clicking a button, and
 * "id" names the button. Unknown actions are logged but still answered with success.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action Navigate
 */
public class NavigateAction extends PluginAction {

    public static final Logger logger = LoggerFactory.getLogger(NavigateAction.class);

    public NavigateAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject args = getArgumentObject();

                    String action = args.optString("action");
                    String id = args.optString("id");

                    // Enable and disable are compared case-insensitively, while click must match
                    // exactly. For example, action "Enable" with id "left" sends
                    // setNavigationLeftButtonEnabled with true.
                    if ("enable".equalsIgnoreCase(action) || "disable".equalsIgnoreCase(action)) {
                        boolean value = "enable".equalsIgnoreCase(action);
                        if ("left".equals(id)) {
                            sendMessage("setNavigationLeftButtonEnabled", value);
                        } else if ("right".equals(id)) {
                            sendMessage("setNavigationRightButtonEnabled", value);
                        } else if ("all".equals(id)) {
                            sendMessage("setNavigationLeftButtonEnabled", value);
                            sendMessage("setNavigationRightButtonEnabled", value);
                        }

                    } else if ("click".equals(action)) {
                        sendMessage("executeNavigationButtonAction", id);

                    } else {
                        logger.info("Unknown navigate action " + action);
                    }

                    sendEmptySuccess();

                } catch (JSONException e) {
                    // A JSONException from reading the arguments is only logged, so the caller
                    // gets no reply.
                    logger.error("Could not decode NavigateAction", e);
                }
            }
        });
    }
}
