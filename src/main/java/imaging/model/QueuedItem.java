/*
 * Queue entry identified solely by itemKey, starting as SCHEDULED_FOR_IMPORT with item type 0.
 */
package imaging.model;

public class QueuedItem extends Item {
    public int queuePosition;
    public ImageStatus status = ImageStatus.SCHEDULED_FOR_IMPORT;

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public void setQueuePosition(int queuePosition) {
        this.queuePosition = queuePosition;
    }

    public QueuedItem() {
        super(0);
    }

    /**
     * Equal when both are exactly QueuedItem and their itemKeys match, two null keys included, so
     * a LinkedHashSet keeps one entry per key; subclasses never equal a QueuedItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QueuedItem.class != o.getClass()) return false;
        Item item = (QueuedItem) o;
        return !(itemKey != null ? !itemKey.equals(item.itemKey) : item.itemKey != null);
    }

    @Override
    public int hashCode() {
        return itemKey != null ? itemKey.hashCode() : 0;
    }
}
