/*
 * A checked exception that carries only a message, under PushwooshException.
 */
package com.pushwoosh.exception;

public class Error extends PushwooshException {
    public Error(String message) {
        super(message);
    }
}
