/*
 * Deletes local notification rows by their id column.
 */
package app.push.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database of local notifications.
 */
public class LocalNotificationDb {
    public final SQLiteDatabase db;

    public LocalNotificationDb(SQLiteDatabase db) {
        this.db = db;
    }

    public void delete(int id, String table) {
        // The id is bound as an argument while the table name goes into the statement as given; an
        // id with no row deletes nothing.
        db.delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}
