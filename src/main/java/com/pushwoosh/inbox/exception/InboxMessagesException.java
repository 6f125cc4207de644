/*
 * The inbox's error type, carrying only a text message up to PushwooshException.
 */
package com.pushwoosh.inbox.exception;

import com.pushwoosh.exception.PushwooshException;

public class InboxMessagesException extends PushwooshException {
    public InboxMessagesException(String message) {
        super(message);
    }
}
