/*
 * Stores the import state sent by the caller. ProductJson parses the argument object into the
 * shared ImageQueue in AppServices.INSTANCE.delegate, which GetImportStateAction reads back, and
 * then an empty success is sent.
 */
package nl.velnetro.albumprinter.controller.image;

import app.core.AppServices;
import app.photos.json.ProductJson;
import imaging.model.ImageQueue;
import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveImportStateAction extends PluginAction {
    public SaveImportStateAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, true);
    }

    @Override
    public void perform() throws JSONException {
        JSONObject json = getArgumentObject();

        ProductJson mapper = new ProductJson();
        ImageQueue queue = AppServices.INSTANCE.delegate;
        // The queue is changed in place, so later reads of the import state see this data.
        mapper.parseProduct(json, queue);

        sendEmptySuccess();
    }
}
