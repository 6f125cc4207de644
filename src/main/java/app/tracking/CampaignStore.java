/*
 * Appends each campaign to a JSON array held under one key of a private preferences file, and
 * reads the whole list back with Gson. Both methods lock on the store instance.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import nl.velnetro.albumprinter.controller.tracking.Campaign;

/**
 * The campaigns that brought the user to the app (such as an opened push), kept in private shared
 * preferences as a JSON array, oldest first.
 */
public class CampaignStore {
    public static final String KEY = "campaigns";

    public final SharedPreferences prefs;

    public CampaignStore(Context context) {
        prefs = context.getSharedPreferences("VELNETRO_CAMPAIGNS", Context.MODE_PRIVATE);
    }

    public synchronized void store(Campaign campaign) {
        // Reads, changes and writes back the whole array; with nothing stored, the default "[]"
        // starts an empty array.
        JsonArray campaigns = JsonParser.parseString(prefs.getString(KEY, "[]")).getAsJsonArray();
        campaigns.add(new Gson().toJsonTree(campaign));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString(KEY, campaigns.toString()).apply();
    }

    public synchronized List<Campaign> load() {
        // The TypeToken keeps the element type, so Gson builds Campaign objects rather than maps;
        // "[]" gives an empty list.
        return new Gson().fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Campaign>>() { }.getType());
    }
}
