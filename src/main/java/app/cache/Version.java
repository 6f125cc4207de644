package app.cache;

import java.util.Locale;

/**
 * Provides version information about this build.
 */
public class Version {

    /**
     * The version string.
     */
    public static final String VERSION = String.format(Locale.ENGLISH, "%s", "1.4.1");

    /**
     * The commit hash code.
     */
    public static String getCommitHash() {
        return "8a21c5927a273a038fb3b66ec29c86425e871b11";
    }

    /**
     * Returns the version.
     */
    public static String getVersion() {
        return "1.4.1";
    }
}
