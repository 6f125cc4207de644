package imaging.model;

import java.io.Serializable;
import java.util.List;

public class ItemGroup extends Item implements Serializable {
    public String groupTitle;
    public List<Item> items;

    /**
     * The id is the item key.
     */
    public String getId() {
        return itemKey;
    }

    public void setId(String id) {
        this.itemKey = id;
    }

    /**
     * The thumbnail is kept in itemName, as the JSON mapping reads and writes it.
     */
    public void setThumbnailUri(String thumbnailUri) {
        this.itemName = thumbnailUri;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public ItemGroup() {
        // itemType 1 marks a group; QueuedItem uses 0.
        super(1);
    }
}
