// Stand-in for Couchbase Lite 1.x's Manager (obfuscated name a.f.a.e0): opens named databases as <files dir>/<name>.cblite2 folders.
package a.f.a;

import a.f.a.c1.a_2;

import java.io.File;
import java.io.IOException;

public class e0 {

    private final File directory;

    public e0(a_2 context, h0 options) throws IOException {
        directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
    }

    /** Default options for opening the named database: create stays off. */
    public x a(String name) {
        return new x();
    }

    /** openDatabase: status 404 when the folder is missing and options do not ask to create it. */
    public u a(String name, x options) throws s {
        File folder = new File(directory, name + ".cblite2");
        if (!folder.isDirectory()) {
            if (options == null || !options.a) {
                throw new s("Database not found: " + name, null, 404);
            }
            if (!folder.mkdirs()) {
                throw new s("Can't create " + folder, null, 500);
            }
        }
        return new u(folder, name);
    }
}
