/*
 * Applies a product description in JSON to an existing ImageQueue. Each field is copied only when
 * its key is present, so absent keys leave the queue's current values in place. The images array
 * is decoded one entry at a time through the shared ImageItemJson.
 */
package app.photos.json;

import imaging.model.ImageQueue;
import imaging.model.QueuedItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductJson {

    public ImageItemJson itemJson = new ImageItemJson();

    public void parseProduct(JSONObject json, ImageQueue queue) throws JSONException {
        if (json.has("productType")) {
            queue.currentKey = json.optString("productType");
        }

        if (json.has("maxImages")) {
            queue.generation = json.optInt("maxImages");
        }

        if (json.has("imagesInProduct")) {
            // Collected into a set, so a key listed twice is kept once. A value that is not an
            // array leaves keys as an empty set.
            HashSet<String> requiredKeys = new HashSet<String>();
            JSONArray jsonKeys = json.optJSONArray("imagesInProduct");
            if (jsonKeys != null) {
                for (int i = 0, l = jsonKeys.length(); i < l; ++i) {
                    String itemKey = jsonKeys.optString(i);
                    requiredKeys.add(itemKey);
                }
            }
            queue.keys = requiredKeys;
        }

        if (json.has("images")) {
            List<QueuedItem> items = new ArrayList<QueuedItem>();
            JSONArray imagesArray = json.optJSONArray("images");
            if (imagesArray != null) {
                for (int i = 0, l = imagesArray.length(); i < l; ++i) {
                    // Entries that are not objects give null from fromJson and are skipped, so the
                    // queue can hold fewer items than the array.
                    QueuedItem item = itemJson.fromJson(imagesArray.optJSONObject(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            queue.setQueue(items);
        }
    }

}
