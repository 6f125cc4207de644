package imaging.database;

import a.f.a.c1.a_2;
import a.f.a.e0;
import a.f.a.h0;
import a.f.a.u;
import a.f.a.x;

import android.content.Context;

import java.io.IOException;

import org.slf4j.Logger;

/**
 * Process-wide holder of the database; initialize must run before getClient.
 */
public enum DatabaseManager {
    INSTANCE;

    public static final Logger logger = org.slf4j.LoggerFactory.getLogger(DatabaseManager.class);

    public e0 database;
    /**
     * Each thread opens its own client on its first getClient call and keeps it.
     */
    public static ThreadLocal<u> clientHolder = new ThreadLocal<>();

    public void initialize(Context context) {
        try {
            e0 manager;
            try {
                h0 options = new h0();
                options.b = true;
                manager = new e0(new a_2(context), options);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            database = manager;
        } catch (Exception e) {
            // Failures are only logged, so database stays unset and getClient cannot open a
            // client.
            logger.error("Error initializing CouchBase: ", e);
        }
    }

    public u getClient() {
        u client = clientHolder.get();
        if (client == null) {
            e0 manager = database;
            x options = manager.a("velnetro");
            options.a = true;
            client = manager.a("velnetro", options);
            clientHolder.set(client);
        }

        return client;
    }
}
