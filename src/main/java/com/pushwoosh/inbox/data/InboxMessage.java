/*
 * Read-only view of one inbox message: its code, title, text and read flag.
 */
package com.pushwoosh.inbox.data;

/**
 * An inbox message as the inbox screen shows it.
 */
public interface InboxMessage {
    String getCode();

    String getTitle();

    String getMessage();

    boolean isRead();
}
