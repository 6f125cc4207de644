/*
 * Starts image uploading by attaching the shared ImageManager to the current activity; no success
 * or error result is sent back.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;
import app.image.task.ImageManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * Action StartImageUpload
 */
public class StartImageUploadAction extends PluginAction {

    public StartImageUploadAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context, true);
    }

    /**
     * Start the image upload.
     */
    @Override
    public void perform() {
        // SetCurrentImagesAction and OpenPageAction make this same attach call after their own
        // work.
        ImageManager.getSharedInstance().attach(getActivity());
    }
}
