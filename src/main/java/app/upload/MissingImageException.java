/*
 * A checked exception; for image id "a1" the message is "No source for image a1".
 */
package app.upload;

/**
 * The image has no source to import from; reported as ERROR_MISSING_SOURCE.
 */
public class MissingImageException extends Exception {
    public MissingImageException(String imageId) {
        super("No source for image " + imageId);
    }
}
