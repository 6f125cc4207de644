package nl.velnetro.albumprinter.controller.image;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;

import app.photos.json.CollectionJson;
import imaging.model.Item;
import imaging.model.ItemGroup;
import imaging.model.QueuedItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetCameraRollAlbumAction extends GetAlbumAction implements CordovaApp.PermissionCallback {

    public static Logger LOG = LoggerFactory.getLogger(GetCameraRollAlbumAction.class);

    public GetCameraRollAlbumAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        final CordovaApp cordovaApp = getActivity();
        cordovaApp.runOnUiThread(() -> {
            if (PermissionChecker.checkSelfPermission(cordovaApp, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                // Permission has not been granted yet. Request it directly.
                cordovaApp.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this);
            } else {
                // Permission has already been granted
                getActivity().getBackgroundExecutor().execute(() -> {
                    try {
                        final String albumId = getAlbumIdWithoutScheme();
                        if (albumId == null) {
                            // A null id covers a missing, empty or scheme-only album id, and lists
                            // all albums.
                            GetCameraRollAlbumAction.this.loadCameraRollAlbums();
                        } else {
                            GetCameraRollAlbumAction.this.loadAlbumImages(albumId);
                        }
                    } catch (JSONException e) {
                        // JSON errors are reported to the caller as well as logged.
                        sendError(e.getMessage());
                        LOG.error("Failed to process the request", e);
                    }
                });
            }
        });
    }

    @Override
    public void onPermissionResult(String[] permissions, int[] grantResults) {
        // When isReady returns false, the result is dropped and no reply is sent.
        if (!isReady()) {
            return;
        }
        // Only the first result is checked, which matches the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            getActivity().getBackgroundExecutor().execute(() -> {
                try {
                    final String albumId = getAlbumIdWithoutScheme();
                    if (albumId == null) {
                        loadCameraRollAlbums();
                    } else {
                        loadAlbumImages(albumId);
                    }
                } catch (JSONException e) {
                    sendError(e.getMessage());
                    LOG.error("Failed to process the request", e);
                }
            });

        } else {
            // Permission denied; send success instead of error to show access banner in Angular.
            LOG.debug("User has denied the photo gallery access");
            // Denial gets an empty success rather than an error.
            sendEmptySuccess();
        }
    }

    public final void loadAlbumImages(String albumId) throws JSONException {
        final Uri query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DISPLAY_NAME};
        final String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        final String[] selectionArgs = {albumId};
        final String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        final ItemGroup group = new ItemGroup();
        group.setId(albumId);
        final Cursor cursor = getActivity().getContentResolver().query(query, projection, selection, selectionArgs, sortOrder);
        final List<Item> items = new ArrayList<>();
        if (cursor != null) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int typeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            final int queueIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            final int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            final int sizeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            final int itemPathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                final String mimeType = cursor.getString(typeIndex);
                final String name = cursor.getString(nameIndex);
                // The title comes from the first row, before filtering, so a skipped image can
                // still name the group.
                if (group.getGroupTitle() == null) {
                    group.setGroupTitle(name);
                }
                // 32 * 1048576 is 33,554,432 bytes, so a 40 MB photo is skipped. The type check
                // ignores case, so "IMAGE/PNG" passes.
                if (mimeType == null || (!mimeType.equalsIgnoreCase("image/jpeg") && !mimeType.equalsIgnoreCase("image/png")) || cursor.getInt(sizeIndex) > 32 * 1048576) {
                    LOG.debug("Retrieved unsupported image from MediaStore. " +
                            "Album:" + albumId + " Name:" + name + " mimeType:" + mimeType);
                    continue;
                }
                final long id = cursor.getLong(idIndex);
                final QueuedItem item = new QueuedItem();
                item.setItemKey("asset://" + id);
                item.setItemUrl(ContentUris.withAppendedId(query, id).toString());
                // The ORIENTATION column (0, 90, 180 or 270) is stored as the queue position.
                item.setQueuePosition(cursor.getInt(queueIndex));
                item.setItemPath(cursor.getString(itemPathIndex));
                items.add(item);
            }
            cursor.close();
        }
        group.setItems(items);
        sendSuccess(new CollectionJson().toJson(group));
    }

    /**
     * Scans all images in no requested order and builds one group per BUCKET_ID, kept in
     * first-seen order by the LinkedHashMap. The first supported image in a bucket sets the
     * group's title and thumbnail; later images in that bucket add nothing. Unlike
     * loadAlbumImages, this has no size limit.
     */
    public final void loadCameraRollAlbums() throws JSONException {
        final Uri query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns._ID};
        final String selection = null;
        final String[] selectionArgs = null;
        final String sortOrder = null;
        final Cursor cursor = getActivity().getContentResolver().query(query, projection, selection, selectionArgs, sortOrder);
        final ItemGroup items = new ItemGroup();
        final LinkedHashMap<String, ItemGroup> albums = new LinkedHashMap<>();
        if (cursor != null) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int albumIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            final int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            final int typeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            while (cursor.moveToNext()) {
                final String mimeType = cursor.getString(typeIndex);
                final String name = cursor.getString(nameIndex);
                if (mimeType == null || (!mimeType.equalsIgnoreCase("image/jpeg") && !mimeType.equalsIgnoreCase("image/png"))) {
                    LOG.debug("Retrieved unsupported image from MediaStore. " +
                            "Name:" + name + " mimeType:" + mimeType);
                    continue;
                }
                final String key = cursor.getString(albumIndex);
                ItemGroup group = albums.get(key);
                if (group == null) {
                    group = new ItemGroup();
                    // getAlbumIdWithoutScheme strips this prefix when the id is sent back.
                    group.setId("camera://" + key);
                    group.setGroupTitle(name);
                    final long id = cursor.getLong(idIndex);
                    group.setThumbnailUri(ContentUris.withAppendedId(query, id).toString());
                    albums.put(key, group);
                }
            }
            cursor.close();
        }
        items.setId(getAlbumId());
        items.setItems(new ArrayList<>(albums.values()));
        sendSuccess(new CollectionJson().toJson(items));
    }
}
