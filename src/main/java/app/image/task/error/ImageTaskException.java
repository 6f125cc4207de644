/*
 * Checked base of the dimension and rejection errors; reportError maps a plain instance to
 * ERROR_GENERAL.
 */
package app.image.task.error;

public class ImageTaskException extends Exception {
    public ImageTaskException(String message) {
        super(message);
    }
}
