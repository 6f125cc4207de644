/*
 * Implements InboxDataSource by passing each call to an InboxMessageDao, with guards added around
 * it. Null counts and null lists from the DAO become 0 or empty lists, and calls that have nothing
 * to do skip the DAO. Status counts are queried with the string that getLowerStatus returns for
 * each InboxMessageStatus value.
 */
package com.pushwoosh.inbox.repository.database;

import com.pushwoosh.inbox.internal.data.InboxMessageEntity;
import com.pushwoosh.inbox.internal.data.InboxMessageStatus;
import com.pushwoosh.inbox.repository.InboxDataSource;
import com.pushwoosh.inbox.repository.state.InboxStatusSnapshot;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DatabaseInboxDataSource implements InboxDataSource {
    public final InboxMessageDao dao;

    public DatabaseInboxDataSource(InboxMessageDao dao) {
        this.dao = dao;
    }

    @Override
    public int getDeletedCount() {
        // countByStatus returns a boxed Integer that may be null, and null is read as 0;
        // getReadCount and getOpenCount follow the same pattern.
        Integer deletedCount = dao.countByStatus(InboxMessageStatus.DELETED_BY_USER.getLowerStatus());
        return deletedCount == null ? 0 : deletedCount;
    }

    @Override
    public int getReadCount() {
        Integer readCount = dao.countByStatus(InboxMessageStatus.READ.getLowerStatus());
        return readCount == null ? 0 : readCount;
    }

    @Override
    public InboxStatusSnapshot filterMessages(Collection<InboxMessageEntity> remote, boolean includeDeletedByUser) {
        // With no remote entities and deleted messages excluded there is nothing to filter, so an
        // empty snapshot is returned without a query. When includeDeletedByUser is true, the DAO
        // is queried even for an empty remote list.
        if (remote.isEmpty() && !includeDeletedByUser) {
            return InboxStatusSnapshot.empty();
        }
        return dao.filterMessages(remote, includeDeletedByUser);
    }

    @Override
    public InboxMessageEntity getMessage(String code) {
        return dao.getMessage(code);
    }

    @Override
    public Collection<InboxMessageEntity> getMessages(long sinceMs, int limit) {
        // Only messages whose codes are in InboxMessageStatus.getActualCodes are fetched; sinceMs
        // and limit go unchanged to the DAO.
        Collection<InboxMessageEntity> messages = dao.getMessages(InboxMessageStatus.getActualCodes(), sinceMs, limit);
        return messages == null ? Collections.<InboxMessageEntity>emptyList() : messages;
    }

    @Override
    public Collection<String> getMessageIdsByStatus(String code, InboxMessageStatus status) {
        // The single code is wrapped in a singleton set so the DAO's multi-code query can be
        // reused.
        return dao.getMessageIdsByStatus(Collections.singleton(code), status);
    }

    @Override
    public void updateMessages(Collection<String> ids) {
        // An empty id collection returns early, so no DAO update is issued.
        if (ids.isEmpty()) {
            return;
        }
        dao.updateMessages(ids);
    }

    @Override
    public int getOpenCount() {
        Integer openCount = dao.countByStatus(InboxMessageStatus.OPEN.getLowerStatus());
        return openCount == null ? 0 : openCount;
    }

    @Override
    public Collection<InboxMessageEntity> getMessagesByIds(Collection<String> ids) {
        List<InboxMessageEntity> messages = dao.getMessagesByIds(ids);
        return messages == null ? Collections.<InboxMessageEntity>emptyList() : messages;
    }
}
