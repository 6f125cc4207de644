/*
 * validateRecord throws this for a zero or negative width or height; reportError maps it to
 * ERROR_DIMENSIONS.
 */
package app.image.task.error;

public class DimensionsException extends ImageTaskException {
    public DimensionsException(String message) {
        super(message);
    }
}
