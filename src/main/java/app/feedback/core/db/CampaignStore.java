package app.feedback.core.db;

import android.database.sqlite.SQLiteDatabase;

import util.device.TargetingOptionsSerializer;

/**
 * Reads and writes the stored campaigns of an app.
 */
public class CampaignStore {
  public final SQLiteDatabase database;
  public final CampaignTable table;
  public final RetryPolicy retryPolicy;
  public final TargetingOptionsSerializer serializer;

  public CampaignStore(SQLiteDatabase database, CampaignTable table, RetryPolicy retryPolicy,
      TargetingOptionsSerializer serializer) {
    this.database = database;
    this.table = table;
    this.retryPolicy = retryPolicy;
    this.serializer = serializer;
  }
}
