// Stand-in for a vendor SDK entry point (obfuscated a.d.f_2, singleton I) that the main activity hands itself to on creation; it only remembers the activity.
package a.d;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class f_2 {
    public static final f_2 I = new f_2();

    private volatile WeakReference<Activity> activity = new WeakReference<>(null);

    private f_2() {
    }

    public void a(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
