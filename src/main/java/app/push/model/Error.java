/*
 * Another Error subtype that passes only a message through.
 */
package app.push.model;

public class Error extends app.push.exception.Error {
    public Error(String message) {
        super(message);
    }
}
