/*
 * validateRecord throws this for an unsupported MIME type or a blank file name; reportError maps
 * it to ERROR_IMAGE_REJECTED.
 */
package app.image.task.error;

public class RejectedImageException extends ImageTaskException {
    public RejectedImageException(String message) {
        super(message);
    }
}
