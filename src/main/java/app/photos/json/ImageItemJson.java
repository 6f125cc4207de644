/*
 * Maps one image entry between a JSON object and a QueuedItem, carrying the rotation key in
 * queuePosition and translating status text through the ValueConverter helpers.
 */
package app.photos.json;

import imaging.model.QueuedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItemJson extends ValueConverter {

    /**
     * Returns null for a null object. A missing type defaults to 0, and a missing status falls
     * through parseStatus to NOT_IMPORTED.
     */
    public QueuedItem fromJson(JSONObject json) {
        if (json != null) {
            QueuedItem item = new QueuedItem();
            item.itemKey = json.optString("id", null);
            item.itemType = json.optInt("type", 0);
            item.itemName = json.optString("thumbnail", null);
            item.itemUrl = json.optString("source", null);
            item.queuePosition = json.optInt("rotation", 0);
            item.status = parseStatus(json.optString("status"));
            item.itemPath = json.optString("originalFileName");

            return item;
        }
        return null;
    }

    public JSONObject toJson(QueuedItem item) throws JSONException {
        if (item != null) {
            JSONObject j = new JSONObject();
            j.put("id", item.itemKey);
            j.put("thumbnail", item.itemName);
            j.put("source", item.itemUrl);
            j.put("rotation", item.queuePosition);
            j.put("type", item.itemType);
            // statusToString gives null for NOT_IMPORTED, and org.json drops a key put with null.
            // The status is then omitted and reads back as NOT_IMPORTED.
            j.put("status", statusToString(item.status));
            j.put("originalFileName", item.itemPath);

            return j;
        }
        return null;
    }

}
