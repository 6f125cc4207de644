/*
 * Lifecycle and failure states of an image.
 */
package imaging.model;

public enum ImageStatus {
    NOT_IMPORTED,
    SCHEDULED_FOR_IMPORT,
    IMPORTING,
    IMPORTED,
    UPLOADED,
    ERROR_GENERAL,
    ERROR_SIZE,
    ERROR_DIMENSIONS,
    ERROR_MISSING_SOURCE,
    ERROR_IMAGE_REJECTED;

    /**
     * ERROR_GENERAL is left out, so collectWork keeps retrying such images while other errors end
     * work.
     */
    public boolean isError() {
        switch (this) {
            case ERROR_MISSING_SOURCE:
            case ERROR_IMAGE_REJECTED:
            case ERROR_SIZE:
            case ERROR_DIMENSIONS:
                return true;
            default:
                return false;
        }
    }
}
