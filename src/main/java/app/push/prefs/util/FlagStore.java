/*
 * Both flags start false and are read and written directly as public fields, with no locking.
 */
package app.push.prefs.util;

/**
 * Two one-time flags that business-case conditions read and clear (First/SecondFlagConsumer).
 */
public class FlagStore {
    public boolean firstFlag;
    public boolean secondFlag;

    public void ensureLoaded() {
    }
}
