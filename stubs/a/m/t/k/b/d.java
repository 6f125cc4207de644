// Stand-in for the push SDK's app info provider under its obfuscated name a.m.t.k.b.d: f() the context, b() the package name; reads AppUtilsKt.appContext.
package a.m.t.k.b;

import android.content.Context;
import app.util.AppUtilsKt;

public class d {
    public Context f() {
        return AppUtilsKt.appContext;
    }

    public String b() {
        Context context = f();
        return context == null ? null : context.getPackageName();
    }
}
