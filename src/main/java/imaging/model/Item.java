/*
 * Serializable base of queue and group entries; itemType is 0 for QueuedItem, 1 for ItemGroup.
 */
package imaging.model;

import java.io.Serializable;

public class Item implements Serializable {
    public String itemName;
    public String itemKey;
    public String itemPath;
    public String itemUrl;

    public int itemType;

    public Item(int itemType) {
        this.itemType = itemType;
    }
}
