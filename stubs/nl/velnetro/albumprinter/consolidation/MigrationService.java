// Stand-in for the migration service of a sibling app (another program): answers the binder calls of app.migration.MigrationService over the files of a folder, which Files serves as content://<package>.migration/db/<path>.
package nl.velnetro.albumprinter.consolidation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The binder the sibling's service hands out. Ready while it has a folder of data to give. */
public class MigrationService extends Binder {
    public static final String DESCRIPTOR = "nl.velnetro.albumprinter.consolidation.IMigrationService";

    public final String packageName;
    public final File folder;
    /** The token the migrated app sent back (sendSourceName); null until then. */
    public String sourceName;

    public MigrationService(String packageName, File folder) {
        this.packageName = packageName;
        this.folder = folder;
    }

    public String authority() {
        return packageName + ".migration";
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 3) {
            sourceName = data.readString();
        }
        reply.writeNoException();
        if (code == 1) {
            reply.writeInt(folder != null && folder.isDirectory() ? 1 : 0);
        } else if (code == 2) {
            // the payload as MigrationPayload reads it: files, total bytes, token
            List<Uri> files = new ArrayList<>();
            long total = list(folder, "/db", files);
            reply.writeInt(1);
            reply.writeTypedArray(files.toArray(new Uri[0]), 0);
            reply.writeLong(total);
            reply.writeString(packageName);
        }
        return true;
    }

    private long list(File dir, String path, List<Uri> files) {
        long total = 0;
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
            File file = new File(dir, name);
            if (file.isDirectory()) {
                total += list(file, path + "/" + name, files);
            } else {
                files.add(new Uri.Builder().scheme("content").authority(authority()).path(path + "/" + name).build());
                total += file.length();
            }
        }
        return total;
    }

    /** The sibling's content provider that lets the migrating app read the files it was given. */
    public static class Files extends ContentProvider {
        public final File folder;

        public Files(File folder) {
            this.folder = folder;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(folder, uri.getPath().substring("/db".length())), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
