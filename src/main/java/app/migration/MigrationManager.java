/*
 * Finds at most one installed source app, binds to its migration service, and copies the database
 * files it lists into this app's files directory. bindToSources binds each source package and then
 * waits. Each SourceConnection answers through onSourceFound or removeConnection, and
 * checkSourcesAvailable then moves the shared state to ReadyToStart or to finish. start hands
 * performMigration to a single worker thread. That thread streams every listed Uri through copyUri
 * into a temporary directory and renames it into place. Outcomes reach the listener only through
 * handler posts, never directly from the worker or binder threads.
 */
package app.migration;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util3.AppUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrationManager {
    public static final Logger LOG = LoggerFactory.getLogger(MigrationUtils.class);

    /**
     * Carries both byte counts so the listener can show how much space is needed against how much
     * is free.
     */
    public static class InsufficientSpaceException extends Exception {
        public final long userDataSize;
        public final long freeSpace;

        public InsufficientSpaceException(long userDataSize, long freeSpace) {
            this.userDataSize = userDataSize;
            this.freeSpace = freeSpace;
        }
    }

    /**
     * Moves Initializing to ReadyToStart in notifyReady, then to Running in start, and to Finished
     * in finish; a space failure moves Running back to ReadyToStart.
     */
    public enum MigrationState {
        Initializing,
        ReadyToStart,
        Running,
        Finished;
    }

    /**
     * Declares nothing; copyUri casts whatever it is given to CopyProgress.
     */
    public interface ProgressListener {
    }

    /**
     * Each entry is bound by bindToSources and tested by hasInstalledSource.
     */
    public static final String[] sourcePackages = new String[] { "uk.co.velnetro.smartphone.editor", "pl.speednet.fotoknudsen", "se.onskefoto.smartphone.editor" };
    /**
     * Every write happens while holding the manager's lock, and checkSourcesAvailable acts only
     * while this is Initializing.
     */
    public MigrationState state = MigrationState.Initializing;

    public final Context context;
    /**
     * Connections bound but not yet answered; when this list empties, checkSourcesAvailable
     * decides the outcome.
     */
    public final ArrayList<SourceConnection> boundConnections = new ArrayList<SourceConnection>();
    /**
     * Connections that delivered a ready source stay bound here so the service remains reachable
     * during the copy, until finish unbinds them.
     */
    public final ArrayList<SourceConnection> consumedConnections = new ArrayList<SourceConnection>();
    public MigrationService source;

    public final MigrationListener listener;

    /**
     * One worker thread, so at most one performMigration runs at a time, and cancel can stop it
     * with shutdownNow.
     */
    public final ExecutorService executor;
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * manager.
     */
    public final Handler handler = new Handler();

    /**
     * Reads from the content resolver in chunks and writes to target, counting bytes into the
     * shared CopyProgress; an unopenable Uri or a write failure throws IOException to the caller.
     */
    public static void copyUri(ContentResolver resolver, Uri source, final File target, final ProgressListener progress) throws IOException {
        try (InputStream in = resolver.openInputStream(source)) {
            if (in == null) {
                throw new IOException("Failed to open " + source);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                // Each read fills at most 102,400 bytes.
                byte[] buffer = new byte[100 * 1024];
                for (;;) {
                    int read = in.read(buffer);
                    if (read<=0) break;
                    out.write(buffer, 0, read);
                    CopyProgress copyProgress = (CopyProgress) progress;
                    copyProgress.bytesCopied += read;
                    copyProgress.bytesSinceReport += read;
                    // With full reads, ten chunks make exactly 1,024,000 bytes, which is not above
                    // the limit, so progress is posted after the eleventh chunk (1,126,400);
                    // resetting to zero drops the overshoot.
                    if (copyProgress.bytesSinceReport > 1000 * 1024) {
                        copyProgress.bytesSinceReport = 0;
                        copyProgress.postProgress();
                    }
                }
            }
        }
    }

    /**
     * Runs on the executor thread. Any RemoteException or IOException, including from the source
     * service, ends the round through finish(Failed), while a space shortfall leaves the round
     * restartable.
     */
    public final void performMigration(MigrationService svc) {
            MigrationService.Stub.Proxy proxy = (MigrationService.Stub.Proxy) svc;
            try {
                // copy to temporary location to make atomic switch possible later
                MigrationPayload src = proxy.getMigrationInfo();
                if (null == src) {
                    throw new RemoteException("Migration failed: peer has failed to initialize migration");
                }
                // Leftovers from an earlier attempt are removed first, so a partial copy is never
                // merged with new files.
                File tmpDir = new File(context.getFilesDir(), "migration_tmp_db");
                if (tmpDir.exists()) {
                    if (!AppUtils.deleteRecursively(tmpDir)) {
                        throw new IOException("Failed to delete existing " + tmpDir);
                    }
                }
                // Equal free and needed bytes pass; only strictly fewer available bytes abort
                // before anything is copied.
                StatFs stats = new StatFs(context.getFilesDir().getAbsolutePath());
                long availableBytes = stats.getAvailableBytes();
                if (availableBytes < src.totalBytes) {
                    throw new InsufficientSpaceException(src.totalBytes, availableBytes);
                }
                ContentResolver resolver = context.getContentResolver();
                CopyProgress progress = new CopyProgress(src.totalBytes);
                LOG.info("Migration started for " + src.totalBytes + " bytes in " + src.files.length + " files");
                for (Uri source : src.files) {
                    // A Uri path such as /db/data/a.bin becomes /data/a.bin, which File resolves
                    // under tmpDir as tmpDir/data/a.bin.
                    String relPath = source.getPath().replaceAll("^/db", "");
                    LOG.info("Migrating " + relPath);
                    final File target = new File(tmpDir, relPath);
                    // The trailing separator makes a sibling such as migration_tmp_db2 fail the
                    // prefix test, and canonical paths reject relPath values that climb out with
                    // "..".
                    String basePath = tmpDir.getCanonicalPath() + File.separator;
                    if (!target.getCanonicalPath().startsWith(basePath)) {
                        throw new IOException("Invalid migration path " + relPath);
                    }
                    // This mkdirs is what creates tmpDir itself, which is why tmpDir exists below
                    // only if at least one file was listed.
                    target.getParentFile().mkdirs();
                    copyUri(resolver, source, target, progress);
                }
                final File couchbaseDir = new File(context.getFilesDir(), "velnetro.cblite2");
                // A failed rename of what was copied, as onto a database directory that already
                // exists, fails the run; with nothing copied there is nothing to move.
                if (tmpDir.exists() && !tmpDir.renameTo(couchbaseDir)) {
                    throw new IOException("Failed to rename temporary directory into " + couchbaseDir);
                }
                try {
                    proxy.sendSourceName(src.sourceToken);
                } catch (Exception ignore) {
                    // lets not bother at that moment
                }
                AppUtils.trackEventWithoutParams("Migration.Success");
                finish(MigrationResult.Migrated);
            } catch (InsufficientSpaceException e) {
                // Returning to ReadyToStart without finish keeps the source bound, so a later
                // start can retry once space is freed.
                synchronized(this) {
                    state = MigrationState.ReadyToStart;
                }
                AppUtils.trackEvent("Migration.InsufficientDiskSpace", Collections.emptyMap());
                final InsufficientSpaceException exception = e;
                // Posted because this runs on the worker thread and the listener is touched only
                // from the handler's thread.
                handler.post(() -> ((MigrationPlugin) listener).notifyInsufficientSpace(exception.userDataSize, exception.freeSpace));
            } catch (RemoteException | IOException e) {
                LOG.error("Failed to migrate data", e);
                Map<String,String> params = Collections.singletonMap("exception", e.getMessage());
                AppUtils.trackEvent("Migration.Failed", params);
                finish(MigrationResult.Failed);
            }
    }

    public MigrationManager(Context context, MigrationListener listener) {
        this.context = context;
        this.listener = listener;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * A package whose bind fails is unbound at once and never tracked. If none bind, the round
     * finishes with NoSource directly, without the "Migration.NoSource" event that
     * checkSourcesAvailable sends.
     */
    public synchronized void bindToSources() {
        AppUtils.trackEventWithoutParams("Migration.Init");
        for (String name : sourcePackages) {
            name = "" + name;
            Intent intent = new Intent();
            intent.setPackage(name);
            intent.setComponent(new ComponentName(name, "nl.velnetro.albumprinter.consolidation.MigrationService"));
            SourceConnection conn = new SourceConnection();
            if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                context.unbindService(conn);
                conn = null;
            }
            if (conn != null) {
                boundConnections.add(conn);
            }
        }
        if (boundConnections.isEmpty()) {
            finish(MigrationResult.NoSource);
        }
    }

    /**
     * The worker thread updates the counters and reportProgress reads them later on the handler's
     * thread, so a report shows the totals at run time, not at post time.
     */
    public class CopyProgress implements ProgressListener {
        public final long totalBytes;
        public long bytesCopied;
        public long bytesSinceReport;

        public CopyProgress(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public void reportProgress() {
            ((MigrationPlugin) listener).notifyProgress(bytesCopied, totalBytes);
        }

        // lets the static copy loop reach the manager's handler
        public void postProgress() {
            handler.post(() -> reportProgress());
        }
    }

    /**
     * Each answer either hands a ready service to onSourceFound or drops the connection, so the
     * pending list in boundConnections always shrinks.
     */
    public class SourceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized(this) {
                MigrationService svc = null;
                // A null binder or an unusable interface counts as no source, the same as a source
                // that is not ready.
                if (null == service || null == (svc = MigrationService.Stub.asInterface(service))) {
                    LOG.error("Unrecognized migration service protocol");
                    removeConnection(SourceConnection.this);
                    return;
                }
                try {
                    // This is a blocking call into the other app; a RemoteException there drops
                    // only this connection.
                    if (((MigrationService.Stub.Proxy) svc).isReady()) {
                        migrateFrom(MigrationManager.this, SourceConnection.this, svc);
                    } else {
                        disconnectFrom(MigrationManager.this, SourceConnection.this);
                    }
                } catch (RemoteException e) {
                    LOG.error("Failed to run migrate data from ", e);
                    removeConnection(SourceConnection.this);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A service lost after it was consumed is not in boundConnections, so its removal
            // changes the list only for pending connections.
            disconnectFrom(MigrationManager.this, SourceConnection.this);
        }
    }

    public static void disconnectFrom(MigrationManager manager, SourceConnection connection){
        manager.removeConnection(connection);
    }

    public static void migrateFrom(MigrationManager manager, SourceConnection connection, MigrationService svc){
        manager.onSourceFound(connection, svc);
    }

    /**
     * Unbinding, removing and rechecking under one lock keeps the empty-list test in
     * checkSourcesAvailable consistent with concurrent answers.
     */
    public final synchronized void removeConnection(SourceConnection conn) {
        context.unbindService(conn);
        boundConnections.remove(conn);
        checkSourcesAvailable();
    }

    /**
     * A package counts as installed only if it offers a launch intent; finish uses this to tell an
     * outdated source from a missing one.
     */
    public static boolean hasInstalledSource(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String name : sourcePackages) {
            if (null != pm.getLaunchIntentForPackage("" + name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first ready source is kept, and checkSourcesAvailable reports it once every other bound
     * connection has answered. A second one finishes with MoreThanOneSource.
     */
    public final synchronized void onSourceFound(SourceConnection conn, MigrationService svc) {
        if (source != null) {
            AppUtils.trackEventWithoutParams("Migration.MoreThanOneSource");
            finish(MigrationResult.MoreThanOneSource);
        }
        source = svc;
        // Moving rather than unbinding keeps the winning service usable by performMigration.
        boundConnections.remove(conn);
        consumedConnections.add(conn);
        checkSourcesAvailable();
    }

    /**
     * Not synchronized itself; each caller holds the manager's lock.
     */
    public final void checkSourcesAvailable() {
        if (state != MigrationState.Initializing) return;
        if (boundConnections.size() != 0) return;
        if (source != null) {
            notifyReady();
        } else {
            AppUtils.trackEventWithoutParams("Migration.NoSource");
            finish(MigrationResult.NoSource);
        }
    }

    /**
     * Unbinds both lists. A null result, as from cancel, posts nothing to the listener; otherwise
     * the listener's reaction is chosen on the handler's thread.
     */
    public final synchronized void finish(MigrationResult result) {
        state = MigrationState.Finished;
        unbindAll(boundConnections);
        unbindAll(consumedConnections);
        if (result != null) {
            handler.post(() -> {
                    MigrationPlugin p = (MigrationPlugin)listener;
                    Context c = p.getContext();
                    String err;
                    switch (result) {
                        case MoreThanOneSource: err = "multisource"; break;
                        case Failed: err = "unknown"; break;
                        // With no break when no source is installed, NoSource falls through to
                        // default and ends the flow quietly, just as Migrated does.
                        case NoSource:
                            if (c != null && hasInstalledSource(c)) {
                                AppUtils.trackEventWithoutParams("Migration.SourceTooOld");
                                err = "outdated";
                                break;
                            }
                        default:
                            // migrated, or no source installed: cancel without a failure event
                            p.cancelMigration();
                            return;
                    }
                    p.dispatchEvent("onMigrationFailed", p.createEvent(err));
            });
        }
    }

    /**
     * unbindService throws IllegalArgumentException for a connection the platform no longer holds,
     * so such entries are skipped and the rest still get unbound.
     */
    public final synchronized void unbindAll(Collection<SourceConnection> connections) {
        for (ServiceConnection c : connections) {
            try {
                context.unbindService(c);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * The callback goes through MigrationReadyTask on the handler's thread.
     */
    public final synchronized void notifyReady() {
        state = MigrationState.ReadyToStart;
        unbindAll(boundConnections);
        handler.post(new MigrationReadyTask(listener));
    }

    /**
     * shutdownNow interrupts the worker, and finish(null) marks the round Finished without any
     * listener event.
     */
    public synchronized void cancel() {
        executor.shutdownNow();
        finish(null);
    }

    /**
     * Ignored unless a source was found and no copy is running, so repeated start messages launch
     * at most one copy.
     */
    public synchronized void start() {
        if (source != null && state == MigrationState.ReadyToStart) {
            state = MigrationState.Running;
            executor.execute(() -> performMigration(source));
        }
    }

}
