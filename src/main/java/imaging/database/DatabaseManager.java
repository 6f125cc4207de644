/*
 * Singleton owning the Couchbase Lite Manager from which every Database handle here is opened;
 * initialize must run before the first getClient.
 */
package imaging.database;

import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Manager;
import com.couchbase.lite.ManagerOptions;
import com.couchbase.lite.android.AndroidContext;

import android.content.Context;

import java.io.IOException;

import org.slf4j.Logger;

public enum DatabaseManager {
    INSTANCE;

    public static final Logger logger = org.slf4j.LoggerFactory.getLogger(DatabaseManager.class);

    public Manager database;
    public static ThreadLocal<Database> clientHolder = new ThreadLocal<>();

    public void initialize(Context context) {
        // An IOException is rethrown and caught just below, so a failed initialize only logs,
        // leaves database null, and getClient then throws on first use.
        try {
            Manager manager;
            try {
                ManagerOptions options = new ManagerOptions();
                options.b = true;
                manager = new Manager(new AndroidContext(context), options);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            database = manager;
        } catch (Exception e) {
            logger.error("Error initializing CouchBase: ", e);
        }
    }

    /**
     * Opens the fixed-name database, creating it if absent, and keeps the handle per thread so
     * later calls on that thread skip the open.
     */
    public Database getClient() {
        Database client = clientHolder.get();
        if (client == null) {
            Manager manager = database;
            DatabaseOptions options = manager.getDefaultOptions("velnetro");
            options.create = true;
            client = manager.openDatabase("velnetro", options);
            clientHolder.set(client);
        }

        return client;
    }
}
