/*
 * Lists the statuses a message can have and converts them to and from the lower-case text that the
 * database and the service use.
 */
package com.pushwoosh.inbox.internal.data;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/**
 * The status of an inbox message, in the order a message goes through them. The lower-case name
 * is how the status is stored and how the push service names it.
 */
public enum InboxMessageStatus {
    UNREAD, READ, OPEN, DELETED_BY_USER;

    public String getLowerStatus() {
        // Locale.ROOT keeps the case mapping the same on every device, so a phone set to a
        // language with its own dotted or dotless i still writes "unread".
        return name().toLowerCase(Locale.ROOT);
    }

    public static InboxMessageStatus of(String lowerStatus) {
        // "read" gives READ. Text matching no constant makes valueOf throw
        // IllegalArgumentException, and a null argument throws NullPointerException.
        return valueOf(lowerStatus.toUpperCase(Locale.ROOT));
    }

    /**
     * The statuses of the messages that the inbox still shows: all but those the user deleted.
     */
    public static Collection<String> getActualCodes() {
        // The list is fixed-size, so callers that want to add to it must copy it first.
        return Arrays.asList(UNREAD.getLowerStatus(), READ.getLowerStatus(), OPEN.getLowerStatus());
    }
}
