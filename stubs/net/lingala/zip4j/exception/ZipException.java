// Stand-in for zip4j 1.3's ZipException (net.lingala.zip4j.exception.ZipException): the checked exception of the zip stand-ins.
package net.lingala.zip4j.exception;

public class ZipException extends Exception {

    public ZipException(String message) {
        super(message);
    }

    public ZipException(Throwable cause) {
        super(cause);
    }
}
