// Stand-in for the support library's NotificationManagerCompat under its obfuscated name b.b.j.a.o0: a() is areNotificationsEnabled(), handed on to the framework.
package b.b.j.a;

import android.app.NotificationManager;
import android.content.Context;

public class o0 {
    private final Context context;

    public o0(Context context) {
        this.context = context;
    }

    public boolean a() {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
