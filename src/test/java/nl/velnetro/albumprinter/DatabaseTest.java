/*
 * Checks the document store as the web page reaches it. Writes and reads go through Page.putData
 * and Page.request to URLs under DB, and the page's WebView answers them. Named bridge actions run
 * through page.call, whose answer is "OK " or "ERROR " followed by JSON. Each test starts its own
 * Page, and the helpers turn answers into JSON or plain strings so one assertion can compare them.
 * Page.Script is installed as a shadow so the screenshot test can check the off-screen view that
 * createScreenshot creates.
 */
package nl.velnetro.albumprinter;

import android.util.Base64;
import android.webkit.WebResourceResponse;

import imaging.database.DatabaseManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Script.class)
public class DatabaseTest {
    /**
     * Every store URL is this prefix plus a document id or an id/attachment path, given without a
     * leading slash.
     */
    private static final String DB = "http://couchbase.localhost/velnetro/";

    /**
     * Parses the JSON answer of Page.putData. When the answer has a data field, that field holds
     * Base64 text without padding, and it is replaced by its UTF-8 decoding so callers can parse
     * the store's own JSON reply from it.
     */
    private static JSONObject putData(Page page, String path, String method, byte[] body, String type) throws Exception {
        JSONObject answer = new JSONObject(Page.putData(page.webView(), DB + path, method, body, type));
        if (answer.has("data")) {
            answer.put("data", new String(Base64.decode(answer.getString("data"), Base64.NO_PADDING), StandardCharsets.UTF_8));
        }
        return answer;
    }

    /**
     * A JSON write is a PUT of the string's UTF-8 bytes, and the id becomes the path under DB.
     */
    private static JSONObject putJson(Page page, String id, String json) throws Exception {
        return putData(page, id, "PUT", json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /**
     * Reads the whole response stream and decodes it as UTF-8, for JSON bodies only; attachments
     * are compared as raw bytes.
     */
    private static String body(WebResourceResponse response) throws Exception {
        return new String(Page.readAll(response.getData()), StandardCharsets.UTF_8);
    }

    @Test
    public void documentsWrittenInOneRunAreThereAfterTheAppStartsAgain() throws Exception {
        Page page = Page.start();
        assertEquals(201, putJson(page, "product-1", "{\"type\":\"product\"}").getInt("status"));
        // The first page is taken through pause, stop and destroy, so the second start can only
        // see what the store kept.
        page.controller.pause().stop().destroy();

        page = Page.start();
        // The document must also exist as a file under the app's files directory, not only in the
        // running store.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "velnetro.cblite2/docs/product-1").isFile());
        // substring(3) drops the "OK " of the bridge answer, leaving a JSON array with one
        // document per requested id.
        assertEquals("product", new JSONArray(page.call("getDocuments", "[{\"identifiers\":[\"product-1\"]}]").substring(3))
                .getJSONObject(0).getString("type"));
    }

    @Test
    public void thePageReadsAndWritesTheStoreOfNativeCodeThroughItsWebViewClientAndBridge() throws Exception {
        Page page = Page.start();
        // A PUT without _rev creates the document, and the decoded data of the answer holds the
        // new rev.
        JSONObject created = putJson(page, "p", "{\"title\":\"Holiday\"}");
        assertEquals("Created", created.getString("statusText"));
        String rev = new JSONObject(created.getString("data")).getString("rev");
        WebResourceResponse read = Page.request(page.webView(), "GET", DB + "p");
        assertEquals(200, read.getStatusCode());
        // The rev from the write equals _rev in a GET, and the native client reads the same title,
        // so page and native code share one store.
        assertEquals(rev, new JSONObject(body(read)).getString("_rev"));
        assertEquals("Holiday", DatabaseManager.INSTANCE.getClient().getDocument("p").getProperties().get("title"));

        // The same body is sent twice. The first write replaces that rev, which makes the second
        // one stale, so it gets 409 with error "conflict".
        String update = "{\"_rev\":\"" + rev + "\",\"title\":\"Summer\"}";
        assertEquals(201, putJson(page, "p", update).getInt("status"));
        JSONObject stale = putJson(page, "p", update);
        assertEquals(409, stale.getInt("status"));
        assertEquals("conflict", new JSONObject(stale.getString("data")).getString("error"));

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        // A path of the form doc/name stores an attachment. Its bytes and content type come back
        // unchanged through GET.
        assertEquals(201, putData(page, "photo/source", "PUT", png, "image/png").getInt("status"));
        WebResourceResponse attachment = Page.request(page.webView(), "GET", DB + "photo/source");
        assertEquals("image/png", attachment.getMimeType());
        assertArrayEquals(png, Page.readAll(attachment.getData()));
        JSONArray rows = new JSONObject(body(Page.request(page.webView(), "GET", DB + "_all_docs"))).getJSONArray("rows");
        // The rows come out as "p" and then "photo", so the attachment PUT also made a document
        // named photo.
        assertEquals("p photo", rows.getJSONObject(0).getString("id") + " " + rows.getJSONObject(1).getString("id"));

        // The store does not serve PATCH, and the answer is a 500 with reason phrase "Internal
        // error".
        WebResourceResponse failed = Page.request(page.webView(), "PATCH", DB + "p");
        assertEquals(500, failed.getStatusCode());
        assertEquals("Internal error", failed.getReasonPhrase());
    }

    @Test
    public void getDocumentsByTypeByIdentifierOrAllGroupedByType() throws Exception {
        Page page = Page.start();
        putJson(page, "a", "{\"type\":\"product\"}");
        putJson(page, "b", "{\"type\":\"image\"}");
        putJson(page, "c", "{\"type\":\"image\"}");
        putJson(page, "d", "{}");

        // When types is given, only documents of those types come back: a is not returned although
        // its id was asked for.
        assertEquals("[\"b\",\"c\"]", ids(new JSONArray(page.call("getDocuments", "[{\"types\":[\"image\"],\"identifiers\":[\"a\"]}]").substring(3))));
        // Ids asked as d, a, x come back in store order a, d, and the unknown x is left out.
        assertEquals("[\"a\",\"d\"]", ids(new JSONArray(page.call("getDocuments", "[{\"identifiers\":[\"d\",\"a\",\"x\"]}]").substring(3))));
        // With no filter the answer is an object keyed by type. d has no type, so only product and
        // image are keys, giving length 2.
        JSONObject all = new JSONObject(page.call("getDocuments", "[{}]").substring(3));
        assertEquals(2, all.length());
        assertEquals("[\"b\",\"c\"]", ids(all.getJSONArray("image")));

        // a document changed by the page is read again, not taken from the cache
        putJson(page, "a", "{\"_rev\":\"" + all.getJSONArray("product").getJSONObject(0).getString("_rev") + "\",\"type\":\"box\"}");
        // The new type shows up as a "box" group holding at least one document.
        assertTrue(page.call("getDocuments", "[{}]").contains("\"box\":[{"));
    }

    /**
     * Gathers the _id of each document into a JSON array string, so both order and content are
     * checked by one equals.
     */
    private static String ids(JSONArray documents) throws Exception {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < documents.length(); i++) {
            ids.put(documents.getJSONObject(i).getString("_id"));
        }
        return ids.toString();
    }

    @Test
    public void createScreenshotStoresTheDrawnPageAsTheCoverPreviewOfTheDocument() throws Exception {
        Page.connectivity(null, false); // offline: the cover's upload waits, the document stays as stored
        Page page = Page.start();
        putJson(page, "cover", "{\"product\":\"a\"}");
        // The page's script navigates to 'screenshot-ready', which is the signal createScreenshot
        // waits for before it draws the 40x30 view.
        String html = "<body style='background:#1565c0'><script>location.href = 'screenshot-ready'</script></body>";
        // On success the action answers with the document id it wrote.
        assertEquals("OK \"cover\"", page.call("createScreenshot", new JSONArray().put(new JSONObject()
                .put("id", "cover").put("html", html).put("width", 40).put("height", 30)).toString()));

        JSONObject cover = new JSONObject(body(Page.request(page.webView(), "GET", DB + "cover")));
        assertEquals("a", cover.getString("product"));
        // The stored document keeps its product field and gains image fields. They are joined into
        // one string so a single assertion shows every mismatch.
        assertEquals("image 1 cover.jpg imported 40x30", cover.getString("type") + " " + cover.getInt("imageType") + " "
                + cover.getString("fileName") + " " + cover.getString("status") + " " + cover.getInt("width") + "x" + cover.getInt("height"));
        WebResourceResponse source = Page.request(page.webView(), "GET", DB + "cover/source");
        assertEquals("image/jpeg", source.getMimeType());
        byte[] jpeg = Page.readAll(source.getData());
        // Bytes are masked with 0xFF because Java bytes are signed. For example 0xFF, 0xD8 gives
        // 255 << 8 | 216 = 0xFFD8, the JPEG start marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
        // the off-screen view is released once the picture is taken
        assertTrue(shadowOf(Page.Script.loaded).wasDestroyCalled());
    }

    @Test
    public void createScreenshotAnswersAnErrorWithoutReadySignalOrSize() throws Exception {
        Page page = Page.start();
        // Without a script the ready signal never comes, and after 5 seconds the action answers
        // this error.
        assertEquals("ERROR \"Screenshot webview did not fire ready event for 5 seconds\"",
                page.call("createScreenshot", "[{\"id\":\"c\",\"html\":\"<p>no script</p>\",\"width\":40,\"height\":30}]"));
        // A zero height is rejected with the size in the message.
        assertEquals("ERROR \"Invalid screenshot size 40x0\"",
                page.call("createScreenshot", "[{\"id\":\"c\",\"html\":\"<p>x</p>\",\"width\":40,\"height\":0}]"));
        // Neither failing call stored document c.
        assertEquals(404, Page.request(page.webView(), "GET", DB + "c").getStatusCode());
    }
}
