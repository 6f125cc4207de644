// Stand-in for the support library's LocalBroadcastManager under its real name: the most-derived name, the one instantiated; its behaviour is in b.b.j.b.d_2.
package android.support.v4.content;

import android.content.Context;

public class LocalBroadcastManager extends b.b.j.b.LocalBroadcastManager {

    public LocalBroadcastManager(Context appContext) {
        super(appContext);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return (LocalBroadcastManager) a(context);
    }
}
