/*
 * Holds the outcome of filterMessages: the ids of read, open and pending messages plus a
 * String-keyed map of statuses. The constructor replaces each null argument with an immutable
 * empty collection, so no getter returns null. empty() returns those immutable empties, while
 * createEmpty() returns a mutable ArrayList and HashMap that a caller can fill.
 */
package com.pushwoosh.inbox.repository.state;

import com.pushwoosh.inbox.internal.data.InboxMessageStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InboxStatusSnapshot {
    public final Collection<String> readIds;
    public final Collection<String> pendingIds;
    public final Map<String, InboxMessageStatus> statuses;
    public final Collection<String> openIds;

    public InboxStatusSnapshot() {
        // With all four arguments null, every field becomes an immutable empty collection, so
        // adding to one throws UnsupportedOperationException.
        this(null, null, null, null);
    }

    /**
     * Parameter order is read, open, statuses, pending, which differs from the field order, so
     * callers must pass arguments in this order.
     */
    public InboxStatusSnapshot(Collection<String> readIds, Collection<String> openIds, Map<String, InboxMessageStatus> statuses, Collection<String> pendingIds) {
        this.readIds = readIds == null ? Collections.emptyList() : readIds;
        this.statuses = statuses == null ? Collections.emptyMap() : statuses;
        this.openIds = openIds == null ? Collections.emptyList() : openIds;
        this.pendingIds = pendingIds == null ? Collections.emptyList() : pendingIds;
    }

    public static InboxStatusSnapshot createEmpty() {
        return new InboxStatusSnapshot(new ArrayList<String>(), new ArrayList<String>(), new HashMap<String, InboxMessageStatus>(), new ArrayList<String>());
    }

    public static InboxStatusSnapshot empty() {
        return new InboxStatusSnapshot();
    }

    public Collection<String> getPendingIds() {
        return pendingIds;
    }

    public Collection<String> getReadIds() {
        return this.readIds;
    }

    public Map<String, InboxMessageStatus> getStatuses() {
        return statuses;
    }

    public Collection<String> getOpenIds() {
        return openIds;
    }
}
