/*
 * Tests photo import from device storage. devicePhotos writes files under an sdcard folder in the
 * cache directory and has a MediaStoreProvider index them. The tests then list albums and photos
 * through getCameraRollAlbum and drive the import page through openPage, openImportAlbum,
 * setImportAlbum, the select-all actions, grid taps and the preview. Selection is read from
 * AppServices.INSTANCE.delegate.queue, and the app reports it through a local broadcast and page
 * events.
 */
package nl.velnetro.albumprinter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import app.core.AppServices;
import app.preview.PreviewFragment;
import app.webfragment.ui.ImportFragment;

import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import nl.albumprinter.smartphone.editor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** Photos as a device holds them: DCIM/Camera newest first, Pictures/Shots with one PNG. */
    private static void devicePhotos() throws Exception {
        // All photos live under this folder, which is what the provider scans.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        // Each file's modification time is set after decrementing time by 1000 ms, so a.png is the
        // newest and each later file one second older.
        long time = 1700000000000L;
        // Camera gets three PNGs and a GIF, and Shots gets one PNG. All files are empty.
        for (String name : new String[]{"DCIM/Camera/a.png", "DCIM/Camera/b.png", "DCIM/Camera/c.png", "DCIM/Camera/anim.gif", "Pictures/Shots/s.png"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
            file.setLastModified(time -= 1000);
        }
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "DCIM/Camera/big.png"), "rw")) {
            // Grown to 32 * 1048576 + 1 = 33554433 bytes, one byte over 32 MiB.
            big.setLength(32 * 1048576 + 1);
        }
        // Registers the provider under authority "media" and has it index everything under root.
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, "media").scan(root);
    }

    @Test
    public void cameraRollListsBucketsThenABucketsPhotosOnceStorageMayBeRead() throws Exception {
        devicePhotos();
        Page page = Page.start();
        // asked through the app, the user says no: an empty answer
        page.page().webViewHolder.pluginManager.exec("Velnetro", "getCameraRollAlbum", "asked", "[{}]");
        // The request is tagged "asked", so its answer comes back under that tag.
        ShadowActivity.PermissionsRequest asked = null;
        // Polls up to 500 times until the permission request shows up.
        for (int i = 0; i < 500 && asked == null; i++) {
            // the action runs in the background and asks from there
            Page.settle();
            asked = shadowOf(page.app).getLastRequestedPermission();
        }
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Denying the permission still answers OK, with null as the result.
        page.app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[asked OK null]", page.take().toString());

        // With read access granted, the same action answers directly.
        shadowOf(page.app.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        JSONObject albums = new JSONObject(page.call("getCameraRollAlbum", "[{}]").substring(3));
        JSONArray buckets = albums.getJSONArray("items");
        // Two buckets, Camera and Shots, with Camera listed first.
        assertEquals(2, buckets.length());
        assertEquals("Camera", buckets.getJSONObject(0).getString("name"));
        assertTrue(buckets.getJSONObject(0).getString("id").startsWith("camera://"));
        // A bucket's thumbnail is a content URI of one of its images.
        assertTrue(buckets.getJSONObject(1).getString("thumbnail").startsWith("content://media/external/images/media/"));

        JSONObject camera = new JSONObject(page.call("getCameraRollAlbum", "[{\"album\":{\"id\":\"" + buckets.getJSONObject(0).getString("id") + "\"}}]").substring(3));
        JSONArray photos = camera.getJSONArray("items");
        // the GIF and the photo over 32 MB are left out
        assertEquals(3, photos.length());
        assertEquals("a.png", photos.getJSONObject(0).getString("originalFileName"));
        assertTrue(photos.getJSONObject(0).getString("id").startsWith("asset://"));
    }

    @Test
    public void theImportPageShowsAlbumsPicksPhotosByTapAllAndPreview() throws Exception {
        devicePhotos();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Page page = Page.start();
        // Before the import page is open, selection actions answer an error.
        assertEquals("ERROR \"Not an import fragment\"", page.call("selectAllPhotos", "[]"));
        JSONObject albums = new JSONObject(page.call("getCameraRollAlbum", "[{}]").substring(3));
        String cameraId = albums.getJSONArray("items").getJSONObject(0).getString("id");
        JSONObject camera = new JSONObject(page.call("getCameraRollAlbum", "[{\"album\":{\"id\":\"" + cameraId + "\"}}]").substring(3));
        // Replaces the page with an import fragment, which page.page() then returns.
        page.call("openPage", "[{\"src\":\"index.html\",\"type\":\"photoImport\",\"params\":{\"webviewHeight\":200}}]");
        page.call("notifyReady", "[]");
        ImportFragment importPage = (ImportFragment) page.page();
        // A one-element array lets the anonymous receiver count broadcasts.
        int[] changes = new int[1];
        LocalBroadcastManager.getInstance(page.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter("velnetro.editor.import.imageSelectionChanged"));

        // the root album, then a tap on an album tells the page
        page.call("openImportAlbum", "[{\"id\":\"root\",\"album\":" + albums + "}]");
        // The root album has no id to report, so the answer is null.
        assertEquals("OK null", page.call("getCurrentImportAlbumId", "[]"));
        RecyclerView grid = page.app.findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        page.take();
        // The last event carries the tapped album's id, with every slash escaped as \/ in the
        // JSON.
        assertTrue(page.events.toString(), page.events.get(page.events.size() - 1).startsWith("import: \"onAlbumSelect\", {\"id\":\"" + cameraId.replace("/", "\\/")));

        // the child album goes on the back stack
        camera.put("id", cameraId);
        page.call("openImportAlbum", "[{\"id\":\"cam\",\"album\":" + camera + "}]");
        assertEquals(1, importPage.getChildFragmentManager().getBackStackEntryCount());
        assertEquals("OK \"" + cameraId.replace("/", "\\/") + "\"", page.call("getCurrentImportAlbumId", "[]"));
        grid = page.app.findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        // A tap queues the selection at once, while the broadcast arrives only after queued work
        // runs.
        assertEquals(1, AppServices.INSTANCE.delegate.queue.size());
        Page.settle();
        assertEquals(1, changes[0]);
        page.take();
        // The page event reports one selected image in total.
        assertTrue(page.events.toString(), page.events.get(page.events.size() - 1).contains("\"onImportStatusChange\", {\"totalSelectedImagesCount\":1,"));

        assertEquals("OK null", page.call("selectAllPhotos", "[]"));
        // Select all covers the three photos of the open album, and unselect all empties the
        // queue.
        assertEquals(3, AppServices.INSTANCE.delegate.queue.size());
        assertEquals("OK null", page.call("unselectAllPhotos", "[]"));
        assertEquals(0, AppServices.INSTANCE.delegate.queue.size());

        // the preview opens at the photo zoomed on; a tap there selects it
        grid.getChildAt(1).findViewById(R.id.zoom).performClick();
        Page.settle();
        PreviewFragment preview = (PreviewFragment) page.app.getCurrentFragment();
        // The preview opens at index 1, the photo zoomed on.
        assertEquals(1, preview.pager.getCurrentItem());
        // A down event and then an up event at the same point 10 ms apart make a single tap.
        preview.gestureDetector.mImpl.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        preview.gestureDetector.mImpl.onTouchEvent(android.view.MotionEvent.obtain(0, 10, 1, 10, 10, 0));
        Page.settle();
        // The queue was empty, so its only item is the tapped second photo.
        assertEquals(camera.getJSONArray("items").getJSONObject(1).getString("id"), AppServices.INSTANCE.delegate.queue.iterator().next().itemKey);

        // a root album resets the stack; setImportAlbum replaces the data of the fragment so named
        page.app.onBackPressed();
        Page.settle();
        page.call("openImportAlbum", "[{\"id\":\"root\",\"album\":" + albums + "}]");
        // Opening a root album empties the back stack.
        assertEquals(0, importPage.getChildFragmentManager().getBackStackEntryCount());
        // setImportAlbum with id root replaces that fragment's data, which leaves the grid with no
        // items.
        assertEquals("OK null", page.call("setImportAlbum", "[{\"id\":\"root\",\"album\":{\"id\":\"camera://\",\"items\":[]}}]"));
        assertEquals(0, importPage.getAlbumFragment().adapter.getItemCount());
        // No fragment is named other, so setImportAlbum answers an error.
        assertEquals("ERROR \"Could not set album\"", page.call("setImportAlbum", "[{\"id\":\"other\",\"album\":{}}]"));

        // in an album that lists an album before its photos, the preview still opens at the photo zoomed on
        JSONArray photos = camera.getJSONArray("items");
        // The Shots bucket comes first, then two photos, so cell 1 is the first photo.
        JSONObject mixed = new JSONObject().put("id", "mixed").put("type", 1)
                .put("items", new JSONArray().put(albums.getJSONArray("items").getJSONObject(1)).put(photos.get(0)).put(photos.get(1)));
        page.call("openImportAlbum", "[{\"id\":\"mixed\",\"album\":" + mixed + "}]");
        ((RecyclerView) page.app.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.zoom).performClick();
        Page.settle();
        // The preview opens at index 0, so its index counts photos only, not the album listed
        // before them.
        assertEquals(0, ((PreviewFragment) page.app.getCurrentFragment()).pager.getCurrentItem());
    }
}
