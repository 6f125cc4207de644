/*
 * An exception for in-app problems, carrying only a message.
 */
package app.push.error;

public class InAppException extends Exception {
    public InAppException(String message) {
        super(message);
    }
}
