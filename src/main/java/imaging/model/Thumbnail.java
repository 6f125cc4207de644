/*
 * Plain holder for one thumbnail: its name, Bitmap, width, height and file path, with getters and
 * setters and no other logic.
 */
package imaging.model;

import android.graphics.Bitmap;

public class Thumbnail {
    public String name;
    /**
     * Held by reference; nothing in this class recycles or copies it.
     */
    public Bitmap bitmap;
    public int width;
    public int height;
    public String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
