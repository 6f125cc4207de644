/*
 * Reports the shared import queue from AppServices.INSTANCE.delegate as one JSON object. This is
 * the same queue that SaveImportStateAction fills. currentKey becomes productType, generation
 * becomes maxImages, the keys become imagesInProduct, and each queued item, mapped by
 * ImageItemJson, goes into images.
 */
package nl.velnetro.albumprinter.controller.image;

import app.core.AppServices;
import app.photos.json.ImageItemJson;
import imaging.model.ImageQueue;
import imaging.model.QueuedItem;
import app.plugin.action.PluginAction;

import java.util.Collection;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetImportStateAction extends PluginAction {
    public GetImportStateAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, true);
    }

    @Override
    public void perform() throws JSONException {
        ImageItemJson mapper = new ImageItemJson();
        ImageQueue genericQueue = AppServices.INSTANCE.delegate;

        JSONObject result = new JSONObject();
        result.put("productType", genericQueue.currentKey);
        result.put("maxImages", genericQueue.generation);

        JSONArray productKeys = new JSONArray();
        // A null key list or a null queue gives an empty array, so both array fields are always
        // present.
        if (genericQueue.getKeys() != null) {
            for (String s : genericQueue.getKeys()) {
                productKeys.put(s);
            }
        }
        result.put("imagesInProduct", productKeys);

        JSONArray importedImages = new JSONArray();
        Collection<QueuedItem> items = genericQueue.queue;
        if (items != null) {
            for (QueuedItem i: items) {
                JSONObject json = mapper.toJson(i);
                // Items that the mapper returns as null are skipped, so images can be shorter than
                // the queue.
                if (json != null) {
                    importedImages.put(json);
                }
            }
        }
        result.put("images", importedImages);

        sendSuccess(result);
    }
}
