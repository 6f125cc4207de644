/*
 * Checks the support export mailed through the page and the import done through a link. sendZip
 * asks the page for customerInfo.zip, follows the chooser to the send intent and reads the zip
 * back through the app's content provider. importZip writes a zip of name and content pairs,
 * serves it over a local file server, sends an import link as a view intent and waits until the
 * background executor finishes a task. The assertions then read documents back from the shared
 * database by id.
 */
package nl.velnetro.albumprinter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import imaging.database.DatabaseManager;
import imaging.database.DocumentCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportDataTest {
    // The database stays open on the first test's folder for the whole run (CordovaApp's
    // engineInitialized is static), so each test uses ids of its own.

    private static Map<String, Object> doc(String id) {
        // The document's properties, or null when there is no document with that id.
        return DatabaseManager.INSTANCE.getClient().getDocument(id).getProperties();
    }

    /** Sends customerInfo.zip as the mail app chosen would get it: the entries and their text. */
    private static Map<String, String> sendZip(Page page, String recipient) throws Exception {
        assertEquals("OK null", page.call("sendCustomerZip", "[{\"recipient\":\"" + recipient + "\"}]"));
        // The next started activity is a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(page.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {recipient}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://nl.albumprinter.smartphone.editor.support/support/customerInfo.zip", zip.toString());
        Map<String, String> entries = new HashMap<>();
        try (InputStream in = page.app.getContentResolver().openInputStream(zip); ZipInputStream unzip = new ZipInputStream(in)) {
            // Reads each zip entry to its end and keeps its text under the entry name.
            for (ZipEntry e; (e = unzip.getNextEntry()) != null; ) {
                entries.put(e.getName(), new String(unzip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    @Test
    public void sendCustomerZipMailsDeviceDocumentsAndLogsToTheRecipient() throws Exception {
        Page page = Page.start();
        Map<String, Object> product = new HashMap<>();
        product.put("type", "product");
        // A product document, so documents.json is expected to list it by its id.
        DatabaseManager.INSTANCE.getClient().getDocument("export-1").putProperties(product, null, false);

        Map<String, String> entries = sendZip(page, "help@example.com");
        assertEquals("4.12.0 (41200)", new JSONObject(entries.get("device.json")).getString("version"));
        assertTrue(entries.get("documents.json").contains("\"_id\": \"export-1\""));
        assertTrue(entries.get("app.log").contains("Application launch"));

        // Without a recipient the action answers with the JSON exception's message.
        assertEquals("ERROR \"org.json.JSONException: No value for recipient\"", page.call("sendCustomerZip", "[{}]"));
    }

    @Test
    public void aMissingLogsFolderLeavesTheLogsOutOfTheZip() throws Exception {
        Page page = Page.start();
        // an earlier export: its zip held the logs, and one with a product left product.json
        assertTrue(sendZip(page, "help@example.com").containsKey("app.log"));
        // A file left in the export folder by an earlier export must not end up in the next zip.
        Files.write(new File(page.app.getCacheDir(), "export/product.json").toPath(), "{}".getBytes());
        File logs = new File(page.app.getFilesDir(), "logs");
        // The files are deleted first because File.delete does not remove a folder that still has
        // contents.
        for (File f : logs.listFiles()) {
            f.delete();
        }
        logs.delete();
        // A TreeSet sorts the entry names, so the comparison does not depend on map order.
        assertEquals("[device.json, documents.json]", new TreeSet<>(sendZip(page, "help@example.com").keySet()).toString());
    }

    /** Starts a file server on a zip of the given entries and opens the import link to it, as a device delivers a link. */
    private static void importZip(Page page, String... entries) throws Exception {
        File site = new File(page.app.getCacheDir(), "site");
        site.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(site, "data.zip")))) {
            // Entries alternate name and content; an odd count would throw
            // ArrayIndexOutOfBoundsException at entries[i + 1].
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        FileServer server = FileServer.start(site);
        try {
            ThreadPoolExecutor background = (ThreadPoolExecutor) page.app.getBackgroundExecutor();
            // a task handed to an idle thread counts as neither queued nor active until it runs
            long done = background.getCompletedTaskCount();
            page.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("velnetro://import?location=" + server.url() + "/data.zip")));
            // Waits up to ten seconds for the completed-task count to rise past its baseline, then
            // returns whether or not the import finished.
            for (long end = System.currentTimeMillis() + 10000; background.getCompletedTaskCount() == done && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } finally {
            // Stops the server even if the wait is interrupted.
            server.stop();
        }
    }

    @Test
    public void anImportLinkSavesTheZipsRecordsAndDeletesItsIds() throws Exception {
        Page page = Page.start();
        Map<String, Object> old = new HashMap<>();
        old.put("title", "Old");
        old.put("pages", 20);
        DatabaseManager.INSTANCE.getClient().getDocument("product-1").putProperties(old, null, false);
        DatabaseManager.INSTANCE.getClient().getDocument("gone-1").putProperties(old, null, false);

        importZip(page,
                "update.json", "[{\"_id\":\"product-1\",\"_rev\":\"9-x\",\"_local\":1,\"type\":\"product\",\"title\":\"Summer+album\"},"
                        + "{\"type\":\"importedNote\",\"text\":\"no id\"}]",
                "delete.json", "[\"gone-1\",\"never-1\"]");

        // The imported record replaces the whole stored document. pages is gone, the incoming _rev
        // and _local are not kept, the revision becomes 2- after the single update, and "+" in the
        // title is read as a space.
        Map<String, Object> product = doc("product-1");
        assertEquals("Summer album", product.get("title"));
        assertFalse(product.containsKey("pages"));
        assertFalse(product.containsKey("_local"));
        assertTrue(((String) product.get("_rev")).startsWith("2-"));
        // A record with no _id is still saved, here as a note found through its type.
        List<Map<String, Object>> notes = DocumentCache.INSTANCE.groupByType().get("importedNote");
        assertEquals("no id", notes.get(0).get("text"));
        // The ids in delete.json are removed; never-1, which never existed, does not stop the
        // import.
        assertNull(doc("gone-1"));
        // the link is the import's alone: no deep link page opens
        assertFalse(shadowOf((WebView) page.page().webViewHolder.getView()).getLastLoadedUrl().contains("deeplink"));

        // a second link's zip is read alone: the first one's delete.json went with its folder
        importZip(page, "update.json", "[{\"_id\":\"gone-1\",\"type\":\"product\"}]");
        // Only this zip's update is applied, so gone-1 is created again as a product.
        assertEquals("product", doc("gone-1").get("type"));
    }

    @Test
    public void aZipWithAnEntryOutsideTheImportFolderImportsNothing() throws Exception {
        Page page = Page.start();
        // Because one entry's path leaves the import folder, the whole zip is rejected:
        // update.json is not applied and the escaping file is never written.
        importZip(page,
                "update.json", "[{\"_id\":\"slip-1\",\"type\":\"product\"}]",
                "../escaped.json", "[]");
        assertNull(doc("slip-1"));
        assertFalse(new File(page.app.getCacheDir(), "escaped.json").exists());
    }
}
