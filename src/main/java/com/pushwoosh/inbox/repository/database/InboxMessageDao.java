/*
 * Keeps inbox messages in a single SQLite table keyed by message code, with the status stored as
 * InboxMessageStatus's lower-case text. Reads go through query(), which turns rows into
 * InboxMessageEntity objects in COLUMNS order. IN lists are built by marks() with one placeholder
 * per value. replaceMessages swaps out the whole table, while updateMessages and filterMessages
 * work with individual messages against it.
 */
package com.pushwoosh.inbox.repository.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pushwoosh.inbox.internal.data.InboxMessageEntity;
import com.pushwoosh.inbox.internal.data.InboxMessageStatus;
import com.pushwoosh.inbox.repository.state.InboxStatusSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The device's inbox messages and their statuses, in an SQLite table.
 */
public class InboxMessageDao extends SQLiteOpenHelper {
    /**
     * query() reads columns by position, so this order must match the cursor indexes it uses.
     */
    private static final String COLUMNS = "code, title, message, send_date, status";

    public InboxMessageDao(Context context) {
        super(context, "pushwoosh_inbox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because code is the primary key, a device holds at most one row per message code.
        db.execSQL("CREATE TABLE inbox (code TEXT PRIMARY KEY, title TEXT, message TEXT, send_date INTEGER, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Integer countByStatus(String status) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM inbox WHERE status = ?", new String[]{status})) {
            // COUNT(*) always yields one row, so the null branch is taken only if the cursor comes
            // back empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        }
    }

    /**
     * The statuses this device holds for the service's messages: read and opened ones by id, every
     * held status, and as pending the messages not held yet. Messages the user deleted are left
     * out unless included.
     */
    public InboxStatusSnapshot filterMessages(Collection<InboxMessageEntity> remote, boolean includeDeletedByUser) {
        InboxStatusSnapshot snapshot = InboxStatusSnapshot.createEmpty();
        for (InboxMessageEntity message : remote) {
            InboxMessageEntity held = getMessage(message.code);
            // A remote message with no local row is only listed as pending and gets no status
            // entry.
            if (held == null) {
                snapshot.pendingIds.add(message.code);
            } else if (includeDeletedByUser || held.status != InboxMessageStatus.DELETED_BY_USER) {
                snapshot.statuses.put(held.code, held.status);
                if (held.status == InboxMessageStatus.READ) {
                    snapshot.readIds.add(held.code);
                } else if (held.status == InboxMessageStatus.OPEN) {
                    snapshot.openIds.add(held.code);
                }
            }
        }
        return snapshot;
    }

    public InboxMessageEntity getMessage(String code) {
        List<InboxMessageEntity> messages = query("SELECT " + COLUMNS + " FROM inbox WHERE code = ?", code);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Messages with one of the statuses, sent at sinceMs or later, the newest first, at most limit.
     */
    public Collection<InboxMessageEntity> getMessages(Collection<String> statuses, long sinceMs, int limit) {
        // The bind values must match the placeholders in order: the statuses first, then sinceMs,
        // then limit.
        List<String> args = new ArrayList<>(statuses);
        args.add(String.valueOf(sinceMs));
        args.add(String.valueOf(limit));
        // Ties on send_date fall back to ascending rowid, the order of insertion. For example, two
        // messages sent at 100 and one at 200 come back as the 200 one, then the two 100 ones in
        // the order they were stored.
        return query("SELECT " + COLUMNS + " FROM inbox WHERE status IN (" + marks(statuses.size())
                + ") AND send_date >= ? ORDER BY send_date DESC, rowid LIMIT ?", args.toArray(new String[0]));
    }

    public Collection<String> getMessageIdsByStatus(Set<String> codes, InboxMessageStatus status) {
        List<String> ids = new ArrayList<>();
        for (InboxMessageEntity message : getMessagesByIds(codes)) {
            // Only codes that have a row can match, and the result follows getMessagesByIds' rowid
            // order.
            if (message.status == status) {
                ids.add(message.code);
            }
        }
        return ids;
    }

    /**
     * The unread ones of these messages become read.
     */
    public void updateMessages(Collection<String> ids) {
        List<String> args = new ArrayList<>();
        args.add(InboxMessageStatus.READ.getLowerStatus());
        args.add(InboxMessageStatus.UNREAD.getLowerStatus());
        args.addAll(ids);
        // The first two values fill "SET status = ?" and "WHERE status = ?", and the ids follow
        // for the IN list. Rows already read, opened or deleted keep their status.
        getWritableDatabase().execSQL("UPDATE inbox SET status = ? WHERE status = ? AND code IN (" + marks(ids.size()) + ")", args.toArray());
    }

    public List<InboxMessageEntity> getMessagesByIds(Collection<String> ids) {
        // Codes that have no row are skipped, so the list can be shorter than ids.
        return query("SELECT " + COLUMNS + " FROM inbox WHERE code IN (" + marks(ids.size()) + ") ORDER BY rowid", ids.toArray(new String[0]));
    }

    /**
     * The messages held become these.
     */
    public void replaceMessages(Collection<InboxMessageEntity> messages) {
        SQLiteDatabase db = getWritableDatabase();
        // Every row is removed first, so messages missing from the new collection are gone
        // afterwards.
        db.delete("inbox", null, null);
        for (InboxMessageEntity message : messages) {
            ContentValues values = new ContentValues();
            values.put("code", message.code);
            values.put("title", message.title);
            values.put("message", message.message);
            values.put("send_date", message.sendDate);
            values.put("status", message.status.getLowerStatus());
            // If the collection holds the same code twice, CONFLICT_REPLACE makes the later entry
            // win.
            db.insertWithOnConflict("inbox", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private static String marks(int count) {
        // For example, 3 gives "?, ?, ?". For 0 it gives "NULL", and since "IN (NULL)" matches no
        // row, an empty collection selects or updates nothing.
        return count == 0 ? "NULL" : "?" + String.join("", Collections.nCopies(count - 1, ", ?"));
    }

    private List<InboxMessageEntity> query(String sql, String... args) {
        List<InboxMessageEntity> messages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // An unknown status text in a row makes InboxMessageStatus.of throw here.
                messages.add(new InboxMessageEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), InboxMessageStatus.of(cursor.getString(4))));
            }
        }
        return messages;
    }
}
