/*
 * Named output size with a bounding box and quality; ImageManager passes its variants to import
 * tasks.
 */
package imaging.model;

public class ImageVariant {
    public static class Dimensions {
        public int width;
        public int height;
    }

    public String name;
    public Dimensions dimensions;
    public int quality;

    /**
     * Leaves width, height and quality at 0.
     */
    public ImageVariant(String name) {
        this.name = name;
        this.dimensions = new Dimensions();
    }

    public ImageVariant(String name, int width, int height, int quality) {
        this.name = name;
        this.dimensions = new Dimensions();
        this.dimensions.width = width;
        this.dimensions.height = height;
        this.quality = quality;
    }
}
