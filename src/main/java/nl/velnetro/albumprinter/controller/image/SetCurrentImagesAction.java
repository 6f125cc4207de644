/*
 * Reads the "images" array from the call's arguments and copies each entry as a string into a
 * list. That list is handed to the shared ImageManager as its priority order, and the manager is
 * then attached to the activity. If reading the arguments fails or the array is missing, the
 * caller gets an error object whose "error" key holds the message.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;
import app.image.task.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action SetCurrentImages
 */
public class SetCurrentImagesAction extends PluginAction {

    public SetCurrentImagesAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context, true);
    }

    @Override
    public void perform() {
        JSONArray imageIDs;
        try {
            // The catch covers any exception raised while obtaining the argument object; a missing
            // or non-array "images" value does not throw here but yields null.
            imageIDs = getArgumentObject().optJSONArray("images");
        } catch (Exception e) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("error", "JSON parsing exception on set image priority");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            sendError(errorObj);
            return;
        }

        if (imageIDs == null) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("error", "no items provided for validation");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendError(errorObj);
            return;
        }

        int size = imageIDs.length();
        List<String> imagesToPrioritize = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each index adds exactly one entry, so list positions match the array's positions.
            imagesToPrioritize.add(imageIDs.optString(i));
        }

        ImageManager imageManager = ImageManager.getSharedInstance();
        imageManager.setPriorities(imagesToPrioritize);
        // This path sends neither success nor error back to the caller.
        imageManager.attach(getActivity());
    }
}
