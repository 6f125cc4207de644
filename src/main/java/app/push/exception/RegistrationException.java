/*
 * Marks a registration failure as this package's Error type.
 */
package app.push.exception;

public class RegistrationException extends Error {
    public RegistrationException(String message) {
        super(message);
    }
}
