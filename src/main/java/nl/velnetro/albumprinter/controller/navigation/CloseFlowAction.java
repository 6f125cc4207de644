/*
 * Closes the fragment named by "idToClose". When the arguments carry a "src", it first builds a
 * replacement page with OpenPageAction.createPage, links it to the current fragment as parent and
 * navigates to it; otherwise it passes null. All of this runs on the UI thread, and a
 * JSONException from building the page is logged and returned as an error.
 */
package nl.velnetro.albumprinter.controller.navigation;

import app.plugin.action.PluginAction;
import app.webfragment.ui.CordovaWebFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action CloseFlow
 */
public class CloseFlowAction extends PluginAction {

    public CloseFlowAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() throws JSONException {

        final JSONObject json = getArgumentObject();
        final CordovaApp app = getActivity();

        app.runOnUiThread(() -> {
            try {
                if (json.has("src")) {
                    CordovaWebFragment fragment = OpenPageAction.createPage(app, json);
                    // The parent id is read from the fragment hosting this call before navigateTo
                    // changes the screen.
                    String id = getCordovaInterface().readFragmentId();
                    fragment.setParentFragmentId(id);
                    app.navigateTo(json.optString("idToClose"), fragment);
                } else {
                    app.navigateTo(json.optString("idToClose"), null);
                }
                sendEmptySuccess();
            } catch (JSONException e) {
                LOG.error("Failed to parse closeFlow arguments", e);
                sendError(e.toString());
            }
        });
    }
}
