/*
 * Opens the feedback database file at version 1 and creates the campaigns table from
 * CampaignTable's schema the first time the file is made. Companion.get hands out the one helper.
 */
package app.feedback.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The feedback module's database (campaigns and their targeting), one per process.
 */
public final class DatabaseHolder extends SQLiteOpenHelper {
  public static final Companion Companion = new Companion();
  private static DatabaseHolder instance;

  private DatabaseHolder(Context context) {
    super(context, "usabilla.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CampaignTable.CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public static final class Companion {
    /**
     * Synchronized on the Companion, so two threads cannot both create a helper; only the
     * application context is stored.
     */
    public synchronized DatabaseHolder get(Context context) {
      if (instance == null) {
        instance = new DatabaseHolder(context.getApplicationContext());
      }
      return instance;
    }
  }
}
