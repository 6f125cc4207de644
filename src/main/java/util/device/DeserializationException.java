package util.device;

/**
 * Stored targeting options that could not be read back.
 */
public final class DeserializationException extends RuntimeException {
}
