// Stand-in for the support library's LocalBroadcastManager under its name in package b.b.j.b: a thin subclass of b.b.j.b.d_2, which does the work.
package b.b.j.b;

import android.content.Context;

public class LocalBroadcastManager extends d_2 {

    protected LocalBroadcastManager(Context appContext) {
        super(appContext);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return (LocalBroadcastManager) a(context);
    }
}
