/*
 * Holds the campaigns table's name and schema, with id as the primary key, plus a bulk delete by
 * id.
 */
package app.feedback.core.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The campaigns table: one row a campaign of an app, with its targeting options serialised.
 */
public final class CampaignTable {
  public static final CampaignTable INSTANCE = new CampaignTable();
  public static final String NAME = "campaigns";
  static final String CREATE = "CREATE TABLE campaigns (id TEXT PRIMARY KEY, app_id TEXT, targeting_id TEXT,"
      + " name TEXT, description TEXT, config TEXT, status INTEGER, targeting BLOB)";

  public void deleteCampaigns(SQLiteDatabase database, ArrayList<String> ids) {
    // Builds one ? per id, so 3 ids give "id IN (?,?,?)" and the ids are bound as arguments
    // instead of being spliced into the SQL.
    String marks = String.join(",", Collections.nCopies(ids.size(), "?"));
    database.delete(NAME, "id IN (" + marks + ")", ids.toArray(new String[0]));
  }
}
