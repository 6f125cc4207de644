/*
 * Runs the push core's setup from a content provider's onCreate; every data method answers with
 * nothing.
 */
package app.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest so that the push core is set up when the app's process starts, before
 * the application and its activities use it. It serves no data.
 */
public class PushwooshInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // getContext is set by the time onCreate runs, and init takes the application context from
        // it.
        PushwooshCore.init(getContext());
        // Returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No data is served: queries give null and changes touch no rows.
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
