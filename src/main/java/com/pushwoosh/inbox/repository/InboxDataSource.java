/*
 * Contract for reading and updating stored inbox messages: per-status counts, merging remote
 * entities with local status into an InboxStatusSnapshot, lookups by code, id or time, and updates
 * by id.
 */
package com.pushwoosh.inbox.repository;

import com.pushwoosh.inbox.internal.data.InboxMessageEntity;
import com.pushwoosh.inbox.internal.data.InboxMessageStatus;
import com.pushwoosh.inbox.repository.state.InboxStatusSnapshot;

import java.util.Collection;

public interface InboxDataSource {
    /**
     * Counts of messages in one status; the database implementation reports a missing count as 0.
     */
    int getDeletedCount();
    int getReadCount();
    int getOpenCount();
    InboxStatusSnapshot filterMessages(Collection<InboxMessageEntity> remote, boolean includeDeletedByUser);
    Collection<String> getMessageIdsByStatus(String actualCode, InboxMessageStatus status);
    Collection<InboxMessageEntity> getMessages(long sinceMs, int limit);
    void updateMessages(Collection<String> messageId);
    InboxMessageEntity getMessage(String code);
    Collection<InboxMessageEntity> getMessagesByIds(Collection<String> ids);
}
