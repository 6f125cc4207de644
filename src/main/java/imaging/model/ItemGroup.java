package imaging.model;

import java.io.Serializable;
import java.util.List;

public class ItemGroup extends Item implements Serializable {
    public String groupTitle;
    public List<Item> items;

    public ItemGroup() {
        // itemType 1 marks a group; QueuedItem uses 0.
        super(1);
    }
}
