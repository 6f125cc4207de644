/*
 * Subclasses the library's Error, passing through only a message.
 */
package app.push.exception;

public class Error extends com.pushwoosh.exception.Error {
    public Error(String message) {
        super(message);
    }
}
