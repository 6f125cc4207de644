// Stand-in for the device's messaging service that hands an app its push token.
package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One token per app install, kept until the app's data goes.
 */
public final class MessagingService {
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("messaging_service", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // Made locally at random, not issued by a messaging server.
            token = "token-" + UUID.randomUUID();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
