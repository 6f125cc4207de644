package nl.velnetro.albumprinter;

import android.graphics.Color;

import app.upload.DataLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StorageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    /**
     * Document URLs are this prefix plus an id.
     */
    private static final String DB = "http://couchbase.localhost/velnetro/";
    /**
     * Shared by all tests. Its items map is keyed by the MD5 checksum in Base64 that an upload
     * reports.
     */
    private static StorageServer storage;

    @BeforeClass
    public static void startStorage() throws Exception {
        storage = new StorageServer();
        System.setProperty(DataLoader.BASE_URL_SETTING, storage.url());
    }

    @AfterClass
    public static void stopStorage() {
        storage.stop();
    }

    /**
     * Draws one diagonal line in the colour on a black picture, so the file holds real content of
     * the given size. For 1200x800, x = 600 is set at y = 600 * 800 / 1200 = 400.
     */
    private static String picture(int width, int height, int color) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            picture.setRGB(x, x * height / width, color);
        }
        ImageIO.write(picture, "jpg", file);
        return "file://" + file.getPath();
    }

    /**
     * Builds one import entry with thumbnail and source both set to the given URL and id.jpg as
     * the original name. Nothing is escaped, so ids and URLs must not contain quotes.
     */
    private static String image(String id, String source) {
        return "{\"id\":\"" + id + "\",\"thumbnail\":\"" + source + "\",\"source\":\"" + source + "\",\"rotation\":0,\"originalFileName\":\"" + id + ".jpg\"}";
    }

    /**
     * GETs the document and parses its UTF-8 body as JSON.
     */
    private static JSONObject document(Page page, String id) throws Exception {
        return new JSONObject(new String(Page.readAll(Page.request(page.webView(), "GET", DB + id).getData()), StandardCharsets.UTF_8));
    }

    /**
     * Seeds product1 with an empty image library, so an import has a product to link the images
     * to.
     */
    private static Page withProduct() throws Exception {
        Page page = Page.start();
        Page.putData(page.webView(), DB + "product1", "PUT", "{\"library\":{\"images\":[]}}".getBytes(StandardCharsets.UTF_8), "application/json");
        return page;
    }

    /** Waits until the image's document has the status, the device's clock running. */
    private static JSONObject awaitStatus(Page page, String id, String status) throws Exception {
        // Polls for up to 30 seconds. Each round calls page.take and sleeps 50 ms before reading
        // the document again. The final assertion puts the last document in its message, so a
        // timeout shows how far processing got.
        JSONObject doc = document(page, id);
        for (long end = System.currentTimeMillis() + 30000; !status.equals(doc.optString("status")) && System.currentTimeMillis() < end; ) {
            page.take();
            Thread.sleep(50);
            doc = document(page, id);
        }
        assertEquals(doc.toString(), status, doc.optString("status"));
        return doc;
    }

    @Test
    public void importStoresTheImagesAndLinksThemToTheProduct() throws Exception {
        Page page = withProduct();
        // Import answers the ids in request order. The source files need not exist for the
        // documents to be stored and linked.
        assertEquals("OK [\"a\",\"b\"]", page.call("import", "[{\"productId\":\"product1\",\"images\":[" + image("a", "file:///none/a.jpg") + "," + image("b", "file:///none/b.jpg") + "]}]"));
        assertEquals("[\"a\",\"b\"]", document(page, "product1").getJSONObject("library").getJSONArray("images").toString());
        assertEquals("file:///none/a.jpg", document(page, "a").getString("source"));
        // An entry that is not an object gives the parse error, and an entry without images gives
        // the missing-images error.
        assertEquals("ERROR {\"error\":\"JSON parsing exception on import\"}", page.call("import", "[\"x\"]"));
        assertEquals("ERROR {\"error\":\"missing images for import\"}", page.call("import", "[{\"productId\":\"product1\"}]"));
    }

    @Test
    public void theImportStateComesBackAsSaved() throws Exception {
        Page page = Page.start();
        // Every field of the saved state, including the nested image entries, comes back from
        // getImportState.
        String state = "{\"productType\":\"Book\",\"maxImages\":40,\"imagesInProduct\":[\"a\"],\"images\":[" + image("a", "file:///x/a.jpg") + "]}";
        assertTrue(page.call("saveImportState", "[" + state + "]").startsWith("OK"));
        JSONObject back = new JSONObject(page.call("getImportState", "[]").substring(3));
        assertEquals("Book", back.optString("productType"));
        assertEquals(40, back.optInt("maxImages"));
        assertEquals("[\"a\"]", back.optJSONArray("imagesInProduct").toString());
        assertEquals("file:///x/a.jpg", back.getJSONArray("images").getJSONObject(0).optString("source"));
    }

    @Test
    public void currentImagesAreImportedAndUploadedAndADuplicateTakesTheHeldId() throws Exception {
        Page page = withProduct();
        page.call("notifyReady", "[]");
        String red = picture(1200, 800, Color.RED);
        // Both ids point at the same file, so they have the same content and checksum.
        page.call("import", "[{\"productId\":\"product1\",\"images\":[" + image("red", red) + "," + image("copy", red) + "]}]");
        page.call("setCurrentImages", "[{\"images\":[\"red\",\"copy\"]}]");
        JSONObject doc = awaitStatus(page, "red", "uploaded");
        assertEquals(1200, doc.getInt("width"));
        assertEquals(800, doc.getInt("height"));
        assertNotNull(doc.getJSONObject("_attachments").optJSONObject("source"));
        assertNotNull(doc.getJSONObject("_attachments").optJSONObject("smallThumbnail"));
        // The photoID stored on the document is the photoId the server recorded under the
        // document's md5sumBase64.
        assertEquals(storage.items.get(doc.getString("md5sumBase64")).get("photoId").getAsString(), doc.getString("photoID"));
        // The copy has the same checksum and ends up with the same photoID instead of a new one.
        assertEquals(doc.getString("photoID"), awaitStatus(page, "copy", "uploaded").getString("photoID"));
        assertTrue(page.events.toString(), page.events.toString().contains("onImageStateChange"));
    }

    @Test
    public void uploadsAreQueuedOrHeldBackByIdAndMalformedIdsAnswerTheError() throws Exception {
        Page page = Page.start();
        // Ids must be non-empty strings, and the error names the index of the first bad one.
        assertTrue(page.call("uploadImages", "[\"a\"]").startsWith("OK"));
        assertTrue(page.call("cancelImageUpload", "[\"a\"]").startsWith("OK"));
        assertTrue(page.call("uploadImages", "[\"a\", 3]").startsWith("ERROR \"Invalid image id at index 1"));
        assertTrue(page.call("cancelImageUpload", "[\"\"]").startsWith("ERROR \"Invalid image id at index 0"));
        // a document that cannot be read as an image holds back no later upload
        Page.putData(page.webView(), DB + "odd", "PUT", "{\"type\":\"image\",\"photoID\":7}".getBytes(StandardCharsets.UTF_8), "application/json");
        page.call("uploadImages", "[\"odd\"]");
        assertTrue(page.call("uploadImages", "[\"a\"]").startsWith("OK"));
    }

    @Test
    public void failedImportsAndARejectedUploadGetTheirErrorStatusAfterTheBackOff() throws Exception {
        Page page = withProduct();
        page.call("notifyReady", "[]");
        String big = picture(60, 40, Color.RED);
        // The file is grown to 40 * 1024 * 1024 + 1 = 41943041 bytes, one byte over 40 MiB, which
        // leads to error:size.
        new java.io.RandomAccessFile(big.substring(7), "rw").setLength(40 * 1024 * 1024 + 1);
        // Text saved under a .jpg name is not an image and ends in error:image-rejected.
        File text = File.createTempFile("note", ".jpg");
        java.nio.file.Files.write(text.toPath(), "text".getBytes(StandardCharsets.UTF_8));
        // The gone entry points at a path that does not exist and ends in error:general.
        page.call("import", "[{\"productId\":\"product1\",\"images\":[" + image("big", big) + "," + image("text", "file://" + text) + "," + image("gone", "file:///none/gone.jpg") + "]}]");
        // Attachment body given inline, with a text/plain content type and Base64 data.
        String stub = "{\"content_type\":\"text/plain\",\"data\":\"dGV4dA==\"}";
        // odd claims to be an imported 1x1 image, but all of its attachments are text, so the
        // upload is rejected. The error records the UploadRejected exception.
        Page.putData(page.webView(), DB + "odd", "PUT", ("{\"type\":\"image\",\"fileName\":\"odd.jpg\",\"source\":\"file:///odd.jpg\",\"status\":\"imported\",\"width\":1,\"height\":1,\"_attachments\":{\"source\":" + stub + ",\"smallThumbnail\":" + stub + ",\"largeThumbnail\":" + stub + "}}").getBytes(StandardCharsets.UTF_8), "application/json");
        // nosrc has no source field and ends in error:missing-source.
        Page.putData(page.webView(), DB + "nosrc", "PUT", "{\"type\":\"image\",\"fileName\":\"nosrc.jpg\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        page.call("setCurrentImages", "[{\"images\":[\"big\",\"text\",\"gone\",\"odd\",\"nosrc\"]}]");
        // The size error is set by the time the document's jobCount reads 5.
        assertEquals(5, awaitStatus(page, "big", "error:size").getInt("jobCount"));
        awaitStatus(page, "text", "error:image-rejected");
        awaitStatus(page, "gone", "error:general");
        awaitStatus(page, "nosrc", "error:missing-source");
        assertTrue(awaitStatus(page, "odd", "error:image-rejected").getString("error").startsWith("app.upload.UploadRejected"));
    }

    @Test
    public void networkTasksWaitForAConnection() throws Exception {
        Page page = withProduct();
        // A null network type is reported before any work starts.
        Page.connectivity(null, true);
        page.call("notifyReady", "[]");
        File site = new File(picture(60, 40, Color.BLUE).substring(7));
        // The picture is served over HTTP from its directory, so the import needs the network.
        String web = server.FileServer.start(site.getParentFile()).url() + "/" + site.getName();
        page.call("import", "[{\"productId\":\"product1\",\"images\":[" + image("web", web) + "]}]");
        page.call("setCurrentImages", "[{\"images\":[\"web\"]}]");
        // After 1.5 seconds without a connection the image still has no status.
        Thread.sleep(1500);
        page.take();
        assertTrue(document(page, "web").isNull("status"));
        Page.connectivity(android.net.ConnectivityManager.TYPE_WIFI, true);
        // Once Wi-Fi is reported the held work runs, and the upload records the picture's width of
        // 60.
        assertEquals(60, awaitStatus(page, "web", "uploaded").getInt("width"));
    }
}
