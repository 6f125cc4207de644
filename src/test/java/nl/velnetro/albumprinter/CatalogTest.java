/*
 * Runs the requestCatalog page action against a local CatalogServer backed by a temp JSON file
 * with three vendors. The NL vendor has a photo book and prints, the BE vendor a calendar, and the
 * DE vendor no articles and no spines. Each test starts a Page, picks a vendor with
 * setCurrentVendor and reads replies of the form "OK <json>" or "ERROR <json>". The tests check
 * how backend articles map into the app's fields and that RequestCatalogAction.catalogLoading is
 * idle once requests end. The server lives for the whole class, but its URL is set again before
 * each test because one test swaps it for a silent socket.
 */
package nl.velnetro.albumprinter;

import core.shared.app.catalog.CatalogConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nl.velnetro.albumprinter.controller.catalog.RequestCatalogAction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CatalogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Written with single quotes; startBackend turns every ' into a double quote before writing,
     * so no value may contain an apostrophe.
     */
    private static final String BOOK = "{'id':'a1','title':'Book','articleType':'HardCoverPhotoBook','productInfo':'Hard cover',"
            + "'pageWidth':210,'pageHeight':297,'pageCount':24,'financial':{'price':24.95},'materials':[{'materialCode':'HC','quantity':1}],"
            + "'links':[{'rel':'previewImage','href':'p.png'},{'rel':'thumbnailImage','href':'t.png'}],'template':{'links':[{'href':'tpl.json'}]},"
            + "'vendorArticleID':'NL-1','visible':'true','articleExtras':{'extras':{'extraPages':{'id':'ep','options':[{'amountPrice':0.5,'increment':2,'maximumAmount':100}]},"
            + "'premiumLayFlat':{'id':'plf','options':[{'basePrice':10,'pagePrice':0.25}]},'coverType':{'options':[{'basePrice':5},{'basePrice':9}]}}}}";
    /**
     * visible is the upper-case text "TRUE", which the first test expects to come out false.
     */
    private static final String PRINTS = "{'id':'p1','articleType':'Prints','financial':{'price':0.19},'materials':[],'links':[],'visible':'TRUE',"
            + "'articleExtras':{'extras':{'printSize':{'id':'ps','options':[{'id':'4x6','amountPrice':0.19,'widthInches':4,'heightInches':6}]},"
            + "'paper':{'options':[{'id':'Glossy','pagePrice':0.02,'title':'Gloss'}]},'extraPages':{'id':'ep','options':[]}}}}";
    /**
     * A calendar with no visible field and an empty extraPages list; it must come back with empty
     * extras.
     */
    private static final String CALENDAR = "{'id':'b1','articleType':'Calendar','financial':{'price':19.99},'materials':[],'links':[],"
            + "'articleExtras':{'extras':{'extraPages':{'id':'ep','options':[]}}}}";
    private static CatalogServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        File data = File.createTempFile("catalog", ".json");
        // The Java "\\n" is a JSON newline escape, so after parsing each spines string holds a
        // real newline; the DE vendor has no spines key at all.
        Files.write(data.toPath(), ("{'VelnetroNL':{'articles':[" + BOOK + "," + PRINTS + "],'spines':'pages;mm\\n24;6'},"
                + "'VelnetroBE':{'articles':[" + CALENDAR + "],'spines':'pages;mm\\n24;7'},'VelnetroDE':{'articles':[]}}")
                .replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        backend = new CatalogServer(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointTheAppAtTheBackend() {
        // Set before every test, since catalogLoadingCountsTheRequestInFlight points it at a
        // socket that never answers.
        System.setProperty(CatalogConfig.BASE_URL_SETTING, backend.url());
    }

    private static JSONArray articles(Page page) throws Exception {
        // page.call returns a status word, a space and the JSON payload, so substring(3) drops "OK
        // ".
        String result = page.call("requestCatalog", "[{\"action\":\"articles\"}]");
        // The reply itself is the failure message, so an ERROR reply shows up in the test output.
        assertTrue(result, result.startsWith("OK "));
        return new JSONObject(result.substring(3)).getJSONArray("articles");
    }

    @Test
    public void articlesAreTheVendorsBackendArticlesInTheAppsTerms() throws Exception {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        JSONArray articles = articles(page);
        assertEquals(2, articles.length());

        JSONObject book = articles.getJSONObject(0);
        assertEquals("Hard cover", book.getString("description"));
        assertEquals("NL-1", book.getString("vendorArticleId"));
        // pageHeight 297 comes back as a tenth, 29.7, and sizeDescription "21x29" uses the
        // whole-number parts of 21.0 and 29.7, truncated rather than rounded.
        assertEquals(29.7, book.getJSONObject("size").getDouble("height"), 1e-4);
        assertEquals("21x29", book.getString("sizeDescription"));
        assertEquals(24.95, book.getDouble("price"), 1e-4);
        assertEquals("HC", book.getJSONArray("materials").getJSONObject(0).getString("id"));
        assertEquals("p.png", book.getString("previewImageUrl"));
        assertEquals("t.png", book.getString("thumbnailUrl"));
        assertEquals("tpl.json", book.getString("productTemplateUrl"));
        assertTrue(book.getBoolean("visible"));
        // 5 matches the basePrice of the first and cheaper coverType option, not the 9 of the
        // second.
        assertEquals(5, book.getDouble("photoCoverSurplus"), 1e-4);
        JSONObject bookExtras = book.getJSONObject("extras");
        // maximumAmount 100 becomes maxExtraPages, and premiumLayFlat's pagePrice 0.25 becomes
        // extraPagePrice on the next line.
        assertEquals(100, bookExtras.getJSONObject("extraPages").getInt("maxExtraPages"));
        assertEquals(0.25, bookExtras.getJSONObject("premiumLayFlat").getDouble("extraPagePrice"), 1e-4);
        assertFalse(bookExtras.has("printSize"));

        // only "true" is visible; prints get sizes in cm and paper keyed by lower-case id, no pages
        JSONObject prints = articles.getJSONObject(1);
        assertFalse(prints.getBoolean("visible"));
        assertFalse(prints.has("productTemplateUrl"));
        JSONObject size = prints.getJSONObject("extras").getJSONObject("printSize").getJSONArray("sizes").getJSONObject(0);
        // 4 by 6 inches become 10.16 by 15.24 cm at 2.54 cm per inch, described as "10x15" from
        // the whole parts.
        assertEquals(15.24, size.getJSONObject("size").getDouble("height"), 1e-4);
        assertEquals("10x15", size.getString("sizeDescription"));
        // Paper id "Glossy" is looked up as "glossy", and its pagePrice 0.02 becomes its price.
        assertEquals(0.02, prints.getJSONObject("extras").getJSONObject("paperStyles").getJSONObject("glossy").getDouble("price"), 1e-4);
        assertFalse(prints.getJSONObject("extras").has("extraPages"));
    }

    @Test
    public void spinesAreTheBackendsTextAndInitLoadsBoth() {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        // The spines text comes back JSON-quoted, with its newline escaped again as \n.
        assertEquals("OK \"pages;mm\\n24;6\"", page.call("requestCatalog", "[{\"action\":\"spines\"}]"));
        assertEquals("OK null", page.call("requestCatalog", "[{\"action\":\"init\"}]"));

        // a vendor the backend holds no spines for
        page.call("setCurrentVendor", "[\"VelnetroDE\"]");
        assertEquals("OK {\"articles\":[]}", page.call("requestCatalog", "[{\"action\":\"articles\"}]"));
        // The DE vendor has no spines entry, so the backend answers 404 and that HTTP status text
        // reaches the page.
        assertEquals("ERROR \"HTTP 404 Not Found\"", page.call("requestCatalog", "[{\"action\":\"spines\"}]"));
        // init fails as a whole when either of its requests fails, even though the articles
        // request alone succeeds.
        assertEquals("ERROR \"HTTP 404 Not Found\"", page.call("requestCatalog", "[{\"action\":\"init\"}]"));
        assertTrue(RequestCatalogAction.catalogLoading.isIdleNow());
    }

    @Test
    public void withoutAVendorOrAKnownActionNothingIsRequested() {
        Page page = Page.start();
        // Without setCurrentVendor, the action answers with an error before any request is made.
        assertEquals("ERROR \"Vendor is not selected\"", page.call("requestCatalog", "[{\"action\":\"articles\"}]"));
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        assertEquals("ERROR \"Unsupported action: prices\"", page.call("requestCatalog", "[{\"action\":\"prices\"}]"));
        // A missing action key surfaces as the JSONException's toString.
        assertEquals("ERROR \"org.json.JSONException: No value for action\"", page.call("requestCatalog", "[{}]"));
        assertTrue(RequestCatalogAction.catalogLoading.isIdleNow());
    }

    @Test
    public void anotherVendorGetsItsOwnCatalog() throws Exception {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        // Loading the NL catalog first makes sure the BE reply cannot come from what was loaded
        // earlier.
        assertEquals("a1", articles(page).getJSONObject(0).getString("id"));

        page.call("setCurrentVendor", "[\"VelnetroBE\"]");
        JSONArray articles = articles(page);
        assertEquals(1, articles.length());
        assertEquals("b1", articles.getJSONObject(0).getString("id"));
        // no extras for types other than photo books and prints
        assertEquals(0, articles.getJSONObject(0).getJSONObject("extras").length());
        assertEquals("OK \"pages;mm\\n24;7\"", page.call("requestCatalog", "[{\"action\":\"spines\"}]"));
    }

    @Test
    public void catalogLoadingCountsTheRequestInFlight() throws Exception {
        Page page = Page.start();
        // Port 0 picks a free port; the socket is bound but never answers, so a request connects
        // and then hangs in flight.
        try (ServerSocket slowBackend = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(CatalogConfig.BASE_URL_SETTING, "http://127.0.0.1:" + slowBackend.getLocalPort() + "/");
            page.call("setCurrentVendor", "[\"VelnetroNL\"]");
            // Calls exec directly with callback id "slow", so the eventual reply can be told apart
            // from other messages in page.take().
            page.page().webViewHolder.pluginManager.exec("Velnetro", "requestCatalog", "slow", "[{\"action\":\"spines\"}]");
            // accept waits up to 10 s for the app's connection; a timeout fails the test with
            // SocketTimeoutException.
            slowBackend.setSoTimeout(10000);
            try (Socket request = slowBackend.accept()) {
                // While the accepted connection is open and unanswered, catalogLoading must count
                // the request.
                assertFalse(RequestCatalogAction.catalogLoading.isIdleNow());
            }
        }
        String result = "";
        // Closing both sockets makes the request fail; polling lasts up to 500 × 20 ms = 10 s and
        // keeps the last message prefixed "slow ".
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(20);
            for (String message : page.take()) {
                result = message.startsWith("slow ") ? message : result;
            }
        }
        assertTrue(result, result.startsWith("slow ERROR "));
        // A failed request must also release the in-flight count.
        assertTrue(RequestCatalogAction.catalogLoading.isIdleNow());
    }
}
