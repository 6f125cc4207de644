package app.push.internal.prefs;

public class StringPreference {
    public String value;
}
