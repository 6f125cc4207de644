package app.push.core;

import app.push.internal.prefs.StringPreference;

/**
 * Registration values of this device: hardware id, push registration id and the app code.
 */
public class PushPreferences {
    public final StringPreference hwid = new StringPreference();
    public final StringPreference registrationId = new StringPreference();
    public final StringPreference appCode = new StringPreference();
}
