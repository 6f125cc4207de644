/*
 * Keeps unsent feedback payloads as text rows in a database of their own. add appends a row and
 * returns its new id, getAll reads every row in id order, and remove deletes one row by id.
 * getInstance hands out one helper per process, built on the application context.
 */
package app.feedback.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;

/**
 * The feedback that could not be sent yet, oldest first, one per process.
 */
public final class RetryQueueDB extends SQLiteOpenHelper {
  private static RetryQueueDB instance;

  private RetryQueueDB(Context context) {
    super(context, "usabilla_retry.db", null, 1);
  }

  public static synchronized RetryQueueDB getInstance(Context context) {
    if (instance == null) {
      instance = new RetryQueueDB(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT keeps ids rising and never reuses one, so id order is the order in which
    // payloads were added.
    db.execSQL("CREATE TABLE retry_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, payload TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public long add(String payload) {
    ContentValues values = new ContentValues();
    values.put("payload", payload);
    // insert returns the new row id, or -1 when the insert failed.
    return getWritableDatabase().insert("retry_queue", null, values);
  }

  /** The waiting payloads by id. */
  public LinkedHashMap<Long, String> getAll() {
    LinkedHashMap<Long, String> items = new LinkedHashMap<>();
    // Ordering by id and collecting into a LinkedHashMap keeps the oldest payload first when the
    // result is iterated.
    try (Cursor cursor = getReadableDatabase().query("retry_queue", new String[]{"id", "payload"}, null, null, null, null, "id")) {
      while (cursor.moveToNext()) {
        items.put(cursor.getLong(0), cursor.getString(1));
      }
    }
    return items;
  }

  public void remove(long id) {
    // An id that is not in the table deletes nothing.
    getWritableDatabase().delete("retry_queue", "id = ?", new String[]{String.valueOf(id)});
  }
}
