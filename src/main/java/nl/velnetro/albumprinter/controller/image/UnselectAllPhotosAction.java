/*
 * Queues clearUnselectable on the UI thread for the import screen, after checking that the hosting
 * web fragment is an ImportFragment. If it is not, the call is answered with an error.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;

import app.webfragment.ui.ImportFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * Action UnselectAllPhotos
 */
public class UnselectAllPhotosAction extends PluginAction {
    public UnselectAllPhotosAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context, true);
    }

    @Override
    public void perform() {
        if (!(getCordovaInterface() instanceof ImportFragment)) {
            sendError("Not an import fragment");
            return;
        }

        final ImportFragment importFragment = (ImportFragment) getCordovaInterface();
        getActivity().runOnUiThread(importFragment::clearUnselectable);

        // Success goes out as soon as the task is queued, not after it finishes.
        sendEmptySuccess();
    }
}
