/*
 * Binds each registration value to its own key in one shared preferences file passed in by the
 * core.
 */
package app.push.core;

import android.content.SharedPreferences;

import app.push.internal.prefs.BooleanPreference;
import app.push.internal.prefs.LongPreference;
import app.push.internal.prefs.StringPreference;

/**
 * Registration values of this device: hardware id, push registration id, the app code, whether
 * and when it registered.
 */
public class PushPreferences {
    public final StringPreference hwid;
    public final StringPreference registrationId;
    public final StringPreference appCode;
    public final BooleanPreference registered;
    public final LongPreference lastRegistrationTime;
    public final LongPreference lastUpdateTime;
    public final BooleanPreference pendingFlag;

    /**
     * Strings are read once here and default to empty; booleans and longs are read on each get,
     * defaulting to false and 0. On a fresh install hwid stays empty until init stores a UUID.
     */
    public PushPreferences(SharedPreferences prefs) {
        hwid = new StringPreference(prefs, "hwid");
        registrationId = new StringPreference(prefs, "registration_id");
        appCode = new StringPreference(prefs, "application");
        registered = new BooleanPreference(prefs, "registered");
        lastRegistrationTime = new LongPreference(prefs, "last_registration_time");
        lastUpdateTime = new LongPreference(prefs, "last_update_time");
        pendingFlag = new BooleanPreference(prefs, "pending_flag");
    }
}
