/*
 * Checked error raised when a request cannot be converted for sending.
 */
package net.rentarex;

public final class ConversionException extends Throwable {

    public ConversionException(String error) {
        super(error);
    }
}
