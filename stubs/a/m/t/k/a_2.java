// Stand-in for the push SDK's platform module under its obfuscated name a.m.t.k.a_2: k holds the resource (c), system-service (a_5) and app-info (b) providers, all over AppUtilsKt.appContext.
package a.m.t.k;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.PowerManager;
import app.util.AppUtilsKt;

public final class a_2 {
    public static final a_2 k = new a_2();

    public final Resources c = new Resources();
    public final Services a_5 = new Services();
    public final Object b = new a.m.t.k.b.d();

    public static Context a() {
        return AppUtilsKt.appContext;
    }

    public static class Resources {
        public Context a() {
            return a_2.a();
        }

        /** the id of the named resource of the given type, 0 when there is none. */
        public int a(String name, String type) {
            Context context = a();
            return context == null || name == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
        }
    }

    public static class Services {
        public Context j() {
            return a_2.a();
        }

        public PowerManager g() {
            Context context = j();
            return context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }

        public PackageManager f() {
            Context context = j();
            return context == null ? null : context.getPackageManager();
        }

        public AudioManager i() {
            Context context = j();
            return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }
}
