/*
 * Names a backend "Native" and reports a fixed priority of 100.
 */
package app.prefs;

public class NativePrefsBackend implements PrefsBackend {
    public String getName() {
        return "Native";
    }
    
    public int getPriority() {
        return 100;
    }
}
