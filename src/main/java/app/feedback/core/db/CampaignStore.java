/*
 * Maps Campaign values to rows of the campaigns table and back, always scoped by app id. Reading
 * returns one app's rows, inserting adds only new ids and updating rewrites rows that already
 * exist. Targeting options go through the serializer in both directions and are stored as a blob
 * or as NULL.
 */
package app.feedback.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.targeting.Campaign;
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

  public ArrayList<Campaign> getCampaigns(String appId) {
    ArrayList<Campaign> campaigns = new ArrayList<>();
    // Rows come back in rowid order, normally the order they were inserted. try-with-resources
    // closes the cursor even when a column lookup throws.
    try (Cursor cursor = database.query(CampaignTable.NAME, null, "app_id = ?", new String[]{appId}, null, null, "rowid")) {
      while (cursor.moveToNext()) {
        // getColumnIndexOrThrow throws for a missing column instead of returning -1. A NULL blob
        // yields null targeting without calling the serializer.
        byte[] targeting = cursor.getBlob(cursor.getColumnIndexOrThrow("targeting"));
        campaigns.add(new Campaign(cursor.getString(cursor.getColumnIndexOrThrow("id")), appId,
            cursor.getInt(cursor.getColumnIndexOrThrow("status")),
            cursor.getString(cursor.getColumnIndexOrThrow("targeting_id")),
            cursor.getString(cursor.getColumnIndexOrThrow("name")),
            cursor.getString(cursor.getColumnIndexOrThrow("description")),
            cursor.getString(cursor.getColumnIndexOrThrow("config")),
            targeting == null ? null : serializer.deserialize(targeting)));
      }
    }
    return campaigns;
  }

  /** Campaigns whose id is stored already stay as they are. */
  public void insertCampaigns(String appId, ArrayList<Campaign> campaigns) {
    for (Campaign campaign : campaigns) {
      // Each row is a separate insert with no transaction around the loop, so a failure midway
      // leaves the earlier rows stored.
      database.insertWithOnConflict(CampaignTable.NAME, null, values(appId, campaign), SQLiteDatabase.CONFLICT_IGNORE);
    }
  }

  public void updateCampaigns(String appId, ArrayList<Campaign> campaigns) {
    for (Campaign campaign : campaigns) {
      // Matching on id and app id together leaves a campaign id stored under another app
      // untouched. An id with no row updates nothing; it is not inserted.
      database.update(CampaignTable.NAME, values(appId, campaign), "id = ? AND app_id = ?", new String[]{campaign.id, appId});
    }
  }

  private ContentValues values(String appId, Campaign campaign) {
    ContentValues values = new ContentValues();
    // Insert and update share this one column set, so an update also overwrites status and
    // targeting with the campaign's current values.
    values.put("id", campaign.id);
    values.put("app_id", appId);
    values.put("targeting_id", campaign.targetingId);
    values.put("name", campaign.name);
    values.put("description", campaign.description);
    values.put("config", campaign.config);
    values.put("status", campaign.status);
    values.put("targeting", campaign.targeting == null ? null : serializer.serialize(campaign.targeting));
    return values;
  }
}
