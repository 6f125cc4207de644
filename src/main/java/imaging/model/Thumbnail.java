package imaging.model;

import android.graphics.Bitmap;

/**
 * Holds a decoded Bitmap with its size and file path.
 */
public class Thumbnail {
    public String name;
    public Bitmap bitmap;
    public int width;
    public int height;
    public String path;
}
