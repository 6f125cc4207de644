/*
 * Converts a tree of item groups to and from org.json objects, recursing into nested groups and
 * handing single images to the shared ImageItemJson. parseCollection and toJson use the same keys:
 * id, name, source, thumbnail, type and items. A group written by toJson therefore reads back
 * through parseCollection with the same shape. Children whose type is not 0, 1 or 2 are dropped in
 * both directions.
 */
package app.photos.json;

import imaging.model.Item;
import imaging.model.ItemGroup;
import imaging.model.QueuedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionJson {

    public ImageItemJson itemJson = new ImageItemJson();

    /**
     * Returns null for a null object. Otherwise the group's type defaults to 1 when the key is
     * absent, and its items list stays unset when there is no items array.
     */
    public ItemGroup parseCollection(JSONObject json) {
        if (json != null) {
            ItemGroup group = new ItemGroup();
            group.itemKey = json.optString("id", null);
            group.itemType = json.optInt("type", 1);
            group.groupTitle = json.optString("name", null);
            group.itemUrl = json.optString("source", null);
            group.itemName = json.optString("thumbnail", null);

            JSONArray jsonItems = json.optJSONArray("items");
            if (jsonItems != null) {
                List<Item> items = new ArrayList<Item>();
                for (int i = 0, l = jsonItems.length(); i < l; ++i) {
                    Item item = null;
                    JSONObject jsonItem = jsonItems.optJSONObject(i);

                    if (jsonItem != null) {
                        // A child with no type gets -1 and matches neither branch, so it is
                        // skipped; non-object entries are skipped the same way.
                        int itemType = jsonItem.optInt("type", -1);

                        // type 0 is a single image, types 1 and 2 are nested groups
                        if (itemType == 0) {
                            item = itemJson.fromJson(jsonItem);
                        } else if (itemType == 1 || itemType == 2) {
                            item = parseCollection(jsonItem);
                        }
                    }

                    if (item != null) {
                        items.add(item);
                    }
                }
                group.items = items;
            }

            return group;
        }
        return null;
    }

    /**
     * Each child is cast by its itemType. Type 0 must be a QueuedItem and types 1 and 2 an
     * ItemGroup, or the cast throws ClassCastException.
     */
    public JSONObject toJson(ItemGroup group) throws JSONException {
        JSONObject j = new JSONObject();

        j.put("id", group.itemKey);
        j.put("name", group.groupTitle);
        j.put("source", group.itemUrl);
        j.put("thumbnail", group.itemName);
        j.put("type", group.itemType);

        if (group.items != null) {
         JSONArray jsonItems = new JSONArray();

            for (Item item : group.items) {
                JSONObject jsonItem = null;
                if (item != null) {
                    switch (item.itemType) {
                        case 0: {
                            jsonItem = itemJson.toJson((QueuedItem) item);
                            break;
                        }
                        case 1:
                        case 2: {
                            jsonItem = toJson((ItemGroup) item);
                            break;
                        }
                    }
                }

                if (jsonItem != null) {
                    jsonItems.put(jsonItem);
                }
            }
            // An empty items list still writes an empty array, while a null list writes no items
            // key.
            j.put("items", jsonItems);
        }

        return j;
    }

}
