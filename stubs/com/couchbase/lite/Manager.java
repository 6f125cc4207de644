// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Manager: opens named databases as <files dir>/<name>.cblite2 folders.
package com.couchbase.lite;

import com.couchbase.lite.android.AndroidContext;

import java.io.File;
import java.io.IOException;

public class Manager {

    private final File directory;

    /**
     * Options are ignored here, unlike Couchbase Lite, which applies them.
     */
    public Manager(AndroidContext context, ManagerOptions options) throws IOException {
        directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
    }

    /** Default options for opening the named database: create stays off. */
    public DatabaseOptions getDefaultOptions(String name) {
        return new DatabaseOptions();
    }

    /** Status 404 when the folder is missing and the options do not ask to create it. */
    public Database openDatabase(String name, DatabaseOptions options) throws CouchbaseLiteException {
        File folder = new File(directory, name + ".cblite2");
        if (!folder.isDirectory()) {
            if (options == null || !options.create) {
                throw new CouchbaseLiteException("Database not found: " + name, new Status(Status.NOT_FOUND));
            }
            if (!folder.mkdirs()) {
                throw new CouchbaseLiteException("Can't create " + folder, new Status(Status.INTERNAL_SERVER_ERROR));
            }
        }
        // A new Database each call; Couchbase Lite reuses the open one.
        return new Database(folder, name);
    }
}
