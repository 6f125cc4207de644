/*
 * Selects every image on the current import screen. If the hosting web fragment is not an
 * ImportFragment, the call is answered with an error; otherwise selectAllImages is queued on the
 * UI thread.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;

import app.webfragment.ui.ImportFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * Action SelectAllPhotos
 */
public class SelectAllPhotosAction extends PluginAction {

    public SelectAllPhotosAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context, true);
    }

    @Override
    public void perform() {
        if (!(getCordovaInterface() instanceof ImportFragment)) {
            sendError("Not an import fragment");
            return;
        }

        final ImportFragment importFragment = (ImportFragment) getCordovaInterface();
        getActivity().runOnUiThread(importFragment::selectAllImages);

        // Success is sent as soon as the task is queued, before the selection has run.
        sendEmptySuccess();
    }
}
