/*
 * validateRecord throws this for files over 40 MiB; reportError maps it to ERROR_SIZE.
 */
package app.image.task.error;

public class ImageSizeException extends Exception {
    public ImageSizeException(String s) {
        super(s);
    }
}
