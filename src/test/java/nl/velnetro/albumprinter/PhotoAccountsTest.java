/*
 * Runs the photo account actions of the page bridge against local servers. A GraphServer built
 * once per class from a JSON file answers Facebook Graph requests, and a FileServer serves two
 * JPEGs. Google accounts and tokens live in Robolectric's AccountManager shadow. Each test starts
 * signed out of Facebook and signs in with logIn as it needs. Screens the app starts for sign-in
 * get their results from delayed main-looper posts queued before the page.call that starts them.
 */
package nl.velnetro.albumprinter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.image.task.source.DataUrlTask;
import imaging.model.ImageRecord;
import nl.albumprinter.smartphone.editor.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FileServer;
import server.GraphServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook albums and photos through the graph stand-in, Google Photos tokens, sign-in and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAccountsTest {
    /**
     * The scope under which Google Photos tokens are stored in, and looked up from, the account
     * manager.
     */
    private static final String PHOTOS = "oauth2:https://www.googleapis.com/auth/photoslibrary.readonly";
    private static GraphServer graph;
    private static FileServer files;

    @BeforeClass
    public static void startGraph() throws Exception {
        // Single quotes are swapped for double quotes before writing. pageSize 2 spreads both the
        // three albums and the three Holiday photos over two pages. {served} in image sources is
        // replaced with the file server's address once graph.served is set.
        File data = File.createTempFile("graph", ".json");
        Files.write(data.toPath(), ("{'token':'fb','pageSize':2,'albums':[{'id':'11','name':'Holiday','photos':["
                + "{'id':'21','picture':'s1','images':[{'width':100,'source':'{served}/small'},{'width':300,'source':'{served}/wide'},{'width':300,'source':'same'}]},"
                + "{'id':'22','picture':'s2'},{'id':'23','picture':'s3'}]},{'id':'12','name':'Family'},{'id':'13','name':'Garden'}]}")
                .replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        graph = new GraphServer(data);
        File site = Files.createTempDirectory("site").toFile();
        // Blank JPEGs 100x50 and 300x200 named after the paths in the image sources, so the
        // imported image can be recognised by its width.
        ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "jpg", new File(site, "small"));
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(site, "wide"));
        files = FileServer.start(site);
        // Set only after the file server has started, because its URL is known only then.
        graph.served = files.url();
    }

    @AfterClass
    public static void stopGraph() {
        graph.stop();
        files.stop();
    }

    @Before
    public void signedOut() {
        // Points the Facebook SDK's Graph URL at the local server and registers com.google as an
        // authenticator type for the account tests.
        System.setProperty(com.facebook.GraphRequest.GRAPH_URL_SETTING, graph.url());
        com.facebook.AccessToken.setCurrentAccessToken(null);
        shadowOf(AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication())).addAuthenticator("com.google");
    }

    /**
     * Sets the current Facebook token with the given permissions. The tests pass fb, the token in
     * the graph data, or stale, which the server rejects.
     */
    private static void logIn(String token, String... permissions) {
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken(token, Arrays.asList(permissions)));
    }

    /** The device answers the screen the app starts next, once the page's call is under way. */
    private static void answerLater(Page page, int resultCode, String... extras) {
        answerLater(200, page, resultCode, extras);
    }

    /**
     * extras come as key, value pairs, so their count must be even. The result goes to the next
     * started activity as read when the post runs, not when it is queued.
     */
    private static void answerLater(long delay, Page page, int resultCode, String... extras) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent data = new Intent();
            for (int i = 0; i < extras.length; i += 2) {
                data.putExtra(extras[i], extras[i + 1]);
            }
            Intent started = shadowOf(page.app).getNextStartedActivity();
            shadowOf(page.app).receiveResult(started, resultCode, data);
        }, delay);
    }

    @Test
    public void facebookAlbumsAndPhotosFollowThePaging() throws Exception {
        logIn("fb", "user_photos", "email");
        Page page = Page.start();
        JSONArray albums = new JSONObject(page.call("getFacebookAlbum", "[{}]").substring(3)).getJSONArray("items");
        assertEquals(3, albums.length());
        assertEquals("facebook://13", albums.getJSONObject(2).getString("id"));
        assertEquals("Garden", albums.getJSONObject(2).getString("name"));
        JSONObject album = new JSONObject(page.call("getFacebookAlbum", "[{album:{id:'facebook://11'}}]").substring(3));
        assertEquals("Holiday", album.getString("name"));
        assertEquals(3, album.getJSONArray("items").length());
        JSONObject photo = album.getJSONArray("items").getJSONObject(2);
        assertEquals("facebook://photo?photoId=23", photo.getString("source"));
        assertEquals("s3", photo.getString("thumbnail"));
        // an album without photos: its one page comes without paging
        assertEquals("OK {\"id\":\"12\",\"name\":\"Family\",\"type\":1,\"items\":[]}", page.call("getFacebookAlbum", "[{album:{id:'facebook://12'}}]"));
    }

    @Test
    public void facebookGraphErrorsAnswerCodeMinusOne() throws Exception {
        logIn("stale", "user_photos", "email");
        // substring(6) drops "ERROR "; a Graph error answers code -1 with the Graph message.
        JSONObject error = new JSONObject(Page.start().call("getFacebookAlbum", "[{}]").substring(6));
        assertEquals(-1, error.getInt("code"));
        assertTrue(error.getString("message"), error.getString("message").contains("Invalid OAuth access token"));
    }

    @Test
    public void withoutPermissionsFacebookLoginRunsAndTheRequestIsAnswered() {
        logIn("fb", "email");
        Page page = Page.start();
        // Having email but not user_photos, the call starts the Facebook login; the queued OK
        // result grants both, and the album is answered.
        answerLater(page, Activity.RESULT_OK, "access_token", "fb", "granted_permissions", "user_photos,email");
        assertTrue(page.call("getFacebookAlbum", "[{album:{id:'facebook://11'}}]").startsWith("OK {\"id\":\"11\",\"name\":\"Holiday\""));
        answerLater(page, Activity.RESULT_CANCELED);
        // With no token, the next call logs in again, and the cancelled result answers code 1.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        assertEquals("ERROR {\"code\":1,\"message\":\"User cancelled the login flow\"}", page.call("getFacebookAlbum", "[{}]"));
    }

    @Test
    public void aFacebookPhotoSourceIsItsWidestImage() {
        logIn("fb", "user_photos", "email");
        Page page = Page.start();
        ImageRecord image = new ImageRecord();
        image.sourceUrl = "facebook://photo?photoId=21";
        // Photo 21 has two images of width 300, and the first listed, wide, is the one resolved.
        assertEquals(files.url() + "/wide", new DataUrlTask(page.app, image, Collections.emptyList()).sourcePath(image));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFacebookPhotoImportsItsWidestImageAndShowsInThePreview() throws Exception {
        logIn("fb", "user_photos", "email");
        Page page = Page.start();
        String db = "http://couchbase.localhost/velnetro/";
        // An empty image library for product1 is written through the page's WebView before
        // importing into it.
        Page.putData(page.webView(), db + "product1", "PUT", "{\"library\":{\"images\":[]}}".getBytes(StandardCharsets.UTF_8), "application/json");
        String fb = "facebook://photo?photoId=21";
        assertEquals("OK [\"p\"]", page.call("import", "[{\"productId\":\"product1\",\"images\":[{\"id\":\"p\",\"thumbnail\":\"" + fb + "\",\"source\":\"" + fb + "\",\"rotation\":0,\"originalFileName\":\"p.jpg\"}]}]"));
        JSONObject doc = new JSONObject();
        // import answers the ids at once and fills the image document later, so this loop polls
        // every 50 ms, for up to 30 s, until a width appears, draining events each round.
        for (long end = System.currentTimeMillis() + 30000; doc.optInt("width") == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            page.take();
            doc = new JSONObject(new String(Page.readAll(Page.request(page.webView(), "GET", db + "p").getData()), StandardCharsets.UTF_8));
        }
        // the widest image is the source
        assertEquals(doc.toString(), 300, doc.getInt("width"));
        assertTrue(doc.getJSONObject("_attachments").has("source"));

        // the import page's zoom opens the preview of it
        String album = page.call("getFacebookAlbum", "[{\"album\":{\"id\":\"facebook://11\"}}]").substring(3);
        // A photoImport page shows the album JSON taken from getFacebookAlbum in a grid; zoom on
        // the first cell opens the preview.
        page.call("openPage", "[{\"src\":\"index.html\",\"type\":\"photoImport\",\"params\":{}}]");
        page.call("notifyReady", "[]");
        page.call("openImportAlbum", "[{\"id\":\"11\",\"album\":" + album + "}]");
        RecyclerView grid = page.app.findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.zoom).performClick();
        Page.settle();
        ImageView preview = page.app.findViewById(R.id.preview_image);
        // the placeholder (a 96-pixel bitmap) shows until the picture is loaded
        for (long end = System.currentTimeMillis() + 10000; !(preview.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() != 96) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            Page.settle();
        }
        // The preview ends with the 300-pixel wide source image.
        assertEquals(300, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void googlePhotosTokenAfterSignInAndConsent() {
        AccountManager accounts = AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication());
        Account me = new Account("me@example.com", "com.google");
        shadowOf(accounts).addAccount(me);
        Page page = Page.start();
        // A cancelled sign-in screen answers code 1.
        answerLater(page, Activity.RESULT_CANCELED);
        assertEquals("ERROR {\"code\":1,\"message\":\"User cancelled the sign-in flow\"}", page.call("getGooglePhotoAccessToken", "[]"));
        // signed in, then the consent screen, then the token
        answerLater(page, Activity.RESULT_OK, AccountManager.KEY_ACCOUNT_NAME, me.name);
        // The first screen is answered at 200 ms, the token is stored at 1000 ms and the second
        // screen is answered at 1500 ms. The call then answers that token.
        new Handler(Looper.getMainLooper()).postDelayed(() -> accounts.setAuthToken(me, PHOTOS, "granted"), 1000);
        answerLater(1500, page, Activity.RESULT_OK, AccountManager.KEY_ACCOUNT_NAME, me.name);
        assertEquals("OK \"granted\"", page.call("getGooglePhotoAccessToken", "[]"));
        // the saved account with the scope needs no screen
        assertEquals("OK \"granted\"", page.call("getGooglePhotoAccessToken", "[]"));
    }

    @Test
    public void signedInGoogleUserUntilSignOut() {
        AccountManager accounts = AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication());
        Account me = new Account("me@example.com", "com.google");
        shadowOf(accounts).addAccount(me);
        // Both a Photos token and an id_token are stored up front, so a single sign-in result
        // serves both later calls.
        accounts.setAuthToken(me, PHOTOS, "token");
        accounts.setAuthToken(me, "id_token", "id-me");
        Page page = Page.start();
        // Until a sign-in happens in this run, no user is reported, even with the account and
        // tokens stored.
        assertEquals("OK null", page.call("getSignedInGoogleUser", "[]"));
        answerLater(page, Activity.RESULT_OK, AccountManager.KEY_ACCOUNT_NAME, me.name);
        assertEquals("OK \"token\"", page.call("getGooglePhotoAccessToken", "[]"));
        assertEquals("OK \"id-me\"", page.call("getSignedInGoogleUser", "[]"));
        // Sign-out answers OK, and afterwards no user is reported.
        assertTrue(page.call("signOutGooglePhoto", "[]").startsWith("OK"));
        assertEquals("OK null", page.call("getSignedInGoogleUser", "[]"));
    }
}
