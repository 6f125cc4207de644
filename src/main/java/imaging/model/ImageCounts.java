/*
 * Tallies of photo documents, filled by ImageManager.getImageCounts.
 */
package imaging.model;

public class ImageCounts {
    public int importedCount;
    public int failedCount;
    public int photoCount;
}
