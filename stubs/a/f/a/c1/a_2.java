// Stand-in for Couchbase Lite 1.x's AndroidContext (obfuscated name a.f.a.c1.a_2): gives the manager the app's files folder.
package a.f.a.c1;

import android.content.Context;

import java.io.File;

public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public File getFilesDir() {
        return context.getFilesDir();
    }
}
