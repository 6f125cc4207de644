// Stand-in for the device's media store provider (authority "media"): the images of a folder, indexed as a media scanner does (one bucket per folder), kept in an SQLite table and queried through MediaStore.Images.Media.EXTERNAL_CONTENT_URI.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives in memory only, so it is empty after each start until scan runs; the
        // device's store persists.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " _size INTEGER, orientation INTEGER, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER)");
        // the device's mini thumbnails: each image stands as its own
        db.execSQL("CREATE VIEW thumbnails AS SELECT _id AS image_id, 1 AS kind, _data FROM images");
        return true;
    }

    /** Indexes the images under root: each folder that holds files is a bucket, as on a device's storage. */
    public void scan(File root) throws IOException {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (mime == null || !mime.startsWith("image/")) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("mime_type", mime);
            values.put("_size", file.length());
            int exif = "image/jpeg".equals(mime) ? new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1) : 1;
            values.put("orientation", exif == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : exif == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : exif == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            // the bucket id is the hash of the folder's lower-case path, as the media scanner makes it
            values.put("bucket_id", String.valueOf(root.getAbsolutePath().toLowerCase().hashCode()));
            values.put("bucket_display_name", root.getName());
            values.put("datetaken", file.lastModified());
            db.insert("images", null, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(2).equals("thumbnails") ? "thumbnails" : "images";
        if (uri.getPathSegments().size() > 3) {
            // An id in the URI replaces the caller's selection, where the device's provider adds
            // the id to it.
            selection = "_id = " + ContentUris.parseId(uri);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("images", new String[]{"_data"}, "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where the device's provider gives the MIME type of an image URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes do nothing here: insert gives null, and delete and update give 0.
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
