/*
 * Holds preference-backed state for local notifications: an integer request id that starts at 0, a
 * persisted list of shown notification ids, and a reader for the stored set of local push ids.
 */
package app.push.core;

import android.content.SharedPreferences;

import app.push.ServiceBridge;
import app.push.internal.prefs.IntPreference;
import app.push.internal.prefs.PreferenceFactory;
import app.push.internal.prefs.PreferenceList;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LocalNotificationStorage {
    public final ServiceBridge prefs;
    public SharedPreferences sharedPreferences;
    public final IntPreference requestId;
    public final PreferenceList<String> showedIds;

    public LocalNotificationDb dbHelper;

    public LocalNotificationStorage(SharedPreferences sharedPreferences, PreferenceFactory factory, LocalNotificationDb dbHelper, ServiceBridge prefs) {
        this.prefs = prefs;
        this.sharedPreferences = sharedPreferences;
        this.requestId = factory.createInt(sharedPreferences, "pushwoosh_local_push_request_id", 0);
        this.showedIds = new PreferenceList<>(sharedPreferences, "pushwoosh_showed_local_notificaions", 10, String.class);
        this.dbHelper = dbHelper;
    }

    /**
     * Returns a new copy of the stored set, so callers can change it without touching the set held
     * by SharedPreferences. When preferences are null, the result is the immutable empty set,
     * unlike on the other two paths.
     */
    public final Set<String> getLocalPushIds() {
        SharedPreferences preferences = this.sharedPreferences;
        if (preferences == null) {
            return Collections.emptySet();
        }
        try {
            return new HashSet<>(preferences.getStringSet("pushwoosh_local_push_ids", new HashSet<>()));
        } catch (ClassCastException e) {
            return new HashSet<>();
        }
    }
}
