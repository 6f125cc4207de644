/*
 * A checked exception; code 404 with message "Not Found" reads "HTTP 404 Not Found".
 */
package app.upload;

/**
 * The service answered with an HTTP status the upload does not handle.
 */
public class HttpErrorException extends Exception {
    public HttpErrorException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
