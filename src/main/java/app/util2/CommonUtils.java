/*
 * Static helpers for checking required configuration strings, choosing a user agent, reading
 * connectivity and access-token state from Environment's components, recognising audio files by
 * extension, hashing text to lowercase hex MD5 and parsing color strings. None keeps state of its
 * own; each reads its arguments or global objects at call time.
 */
package app.util2;

import app.util.AppUtilsKt;
import app.push.ClientConfig;
import app.push.PushGlobals;
import app.push.prefs.core.Environment;
import app.push.prefs.core.Modules.AppInfo;
import app.push.prefs.log.Logger;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

public class CommonUtils {

    /**
     * All entries are lowercase because isAudioFile lowercases the file name before matching
     * against them.
     */
    public static final String[] AUDIO_EXTENSIONS = {".mp3", ".3gp", ".mp4", ".m4a", ".aac", ".flac", ".ogg", ".wav"};

    /**
     * Null and empty are rejected the same way, with errorMessage used as the name of the constant
     * in the message.
     */
    public static void requireNonEmpty(String object, String errorMessage) {
        if (object == null) {
            throw new IllegalArgumentException(String.format("Please set the %1$s constant and recompile the app.", errorMessage));
        } else if (object.length() == 0) {
            throw new IllegalArgumentException(String.format("Please set the %1$s constant and recompile the app.", errorMessage));
        }
    }

    public static String getUserAgent() {
        // The cast assumes the global settings object is a ClientConfig; any other type throws
        // ClassCastException here.
        String ret = ((ClientConfig) PushGlobals.globals.settings).userAgent;

        if (ret == null || ret.isEmpty()) {
            ret = AppUtilsKt.deviceInfo.defaults.userAgent;
        }

        return ret;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityService = Environment.components.connectivity.getConnectivityManager();
        // A missing ConnectivityManager is treated like having no active network, so the method
        // returns false.
        NetworkInfo activeNetworkInfo = connectivityService == null ? null : connectivityService.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    public static boolean hasAccessToken() {
        return !TextUtils.isEmpty(((AppInfo)Environment.components.appInfo).getAccessToken());
    }

    public static int getRetryCount() {
        return ((AppInfo)Environment.components.appInfo).getRetryCount();
    }

    /**
     * Matching ignores case: "Song.MP3" becomes "song.mp3", which ends with ".mp3", so the result
     * is true. A null file throws NullPointerException.
     */
    public static boolean isAudioFile(String file) {
        String[] extensions = AUDIO_EXTENSIONS;
        int count = extensions.length;

        for (int i = 0; i < count; ++i) {
            String ext = extensions[i];
            if (file.toLowerCase(Locale.US).endsWith(ext)) {
                return true;
            }
        }

        return false;
    }

    public static String md5(String str) {
        if (str == null) {
            return "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input can hash
                // differently across devices.
                digest.update(str.getBytes());
                byte[] res = digest.digest();
                StringBuilder builder = new StringBuilder();
                int length = res.length;

                for (int i = 0; i < length; ++i) {
                    // Formatting a Byte with %02x prints it unsigned, so -1 becomes "ff"; the 16
                    // digest bytes yield 32 hex characters.
                    Byte b = res[i];
                    builder.append(String.format("%02x", b));
                }

                return builder.toString();
            } catch (Exception e) {
                // Any failure gives the same empty string as null input.
                return "";
            }
        }
    }

    // Accepts #RRGGBB, #AARRGGBB, #RGB, #ARGB or "r,g,b,a"; returns -1 when the value can't be parsed.
    public static int parseColor(String color) {
        try {
            if (color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
                return Color.parseColor(color);
            } else if (color.startsWith("#") && color.length() == 4) {
                char[] chars = color.toCharArray();
                color = "#" + chars[1] + chars[1] + chars[2] + chars[2] + chars[3] + chars[3];
                return Color.parseColor(color);
            } else if (color.startsWith("#") && color.length() == 5) {
                char[] chars = color.toCharArray();
                color = "#" + chars[1] + chars[1] + chars[2] + chars[2] + chars[3] + chars[3] + chars[4] + chars[4];
                return Color.parseColor(color);
            } else {
                // Anything else is read as "r,g,b,a", and alpha (parts[3]) is passed first to
                // argb; fewer than four parts or spaces around numbers throw and end in the catch.
                String[] parts = color.split(",");
                return Color.argb(Integer.parseInt(parts[3]), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
        } catch (Exception e) {
            // Also catches the NullPointerException from a null color.
            Logger.error(e);
            return -1;
        }
    }
}
