/*
 * A checked base exception that carries only a message, passed to Exception.
 */
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
    public PushwooshException(String message) {
        super(message);
    }
}
