/*
 * Runs the feedback form end to end against a local FeedbackServer. The server starts once per
 * class, and its URL goes into a system property that the feedback module reads when the app
 * starts. Before each test FORM is written into the file the server serves, and the list of
 * received answers is emptied. A test opens the form through the page's showFeedbackForm action,
 * builds the started screen with Robolectric, and polls until a form fragment appears or the
 * screen finishes. Helpers find field views by page and index, press the toolbar's next item, and
 * wait until the server holds a given number of answers.
 */
package nl.velnetro.albumprinter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.feedback.sdk.core.net.ApiConfig;
import app.feedback.sdk.core.ui.form.FormFragment;
import app.feedback.sdk.ui.form.field.view.FieldLayout;
import app.feedback.sdk.ui.form.field.view.MoodFieldView;
import app.feedback.sdk.ui.form.field.view.ParagraphFieldView;
import app.feedback.sdk.ui.form.field.view.StarFieldView;
import app.feedback.sdk.ui.form.field.view.TextFieldView;
import nl.albumprinter.smartphone.editor.R;
import nl.velnetro.albumprinter.feedback.UsabillaFeedbackActivity;
import server.FeedbackServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackFormTest {
    /**
     * Written with single quotes and turned into JSON in serveTheForm by replacing every single
     * quote, so no text in it may contain one. Page 0 requires mood and email. Page 1 sets
     * useAltText, so its button shows altText. The end page sets useHeader and playStoreRating 4
     * and holds one HTML paragraph and one plain paragraph.
     */
    private static final String FORM = "{'forms':{'app-feedback':{'buttonText':'Next','altText':'Send','headerText':'Close','pages':["
            + "{'type':'form','fields':[{'type':'mood','name':'mood','title':'Mood','required':true},{'type':'star','name':'stars'},"
            + "{'type':'email','name':'email','required':true}]},"
            + "{'type':'form','useAltText':true,'fields':[{'type':'choice','name':'product','options':[{'title':'Book','value':'book'}]}]},"
            + "{'type':'end','useHeader':true,'playStoreRating':4,'fields':[{'type':'paragraph','text':'<b>Thanks</b>'},"
            + "{'type':'paragraph','html':false,'text':'Write <b> for bold'}]}]}}}";
    /**
     * Temporary file the server reads its forms from. Tests rewrite it to serve broken forms.
     */
    private static File data;
    /**
     * Shared by all tests. Its feedback list holds every answer received, in arrival order.
     */
    private static FeedbackServer service;

    @BeforeClass
    public static void startService() throws Exception {
        data = File.createTempFile("feedback", ".json");
        service = new FeedbackServer(data);
        // the module reads the service's address when the app starts
        System.setProperty(ApiConfig.BASE_URL_SETTING, service.url());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void serveTheForm() throws Exception {
        // Rewritten before every test, so a test that served a broken form does not affect the
        // next.
        Files.write(data.toPath(), FORM.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Cleared so each test counts its own answers from zero.
        service.feedback.clear();
    }

    /** The page's showFeedbackForm, the screen it opens, and the form it loads. */
    private static UsabillaFeedbackActivity open(Page page) {
        // The action answers "OK null" and only starts the screen's intent. The screen is built
        // here from that intent.
        assertEquals("OK null", page.call("showFeedbackForm", "[]"));
        Intent started = shadowOf(page.app).getNextStartedActivity();
        assertEquals(UsabillaFeedbackActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, which begins loading the
        // form.
        UsabillaFeedbackActivity screen = Robolectric.buildActivity(UsabillaFeedbackActivity.class, started).setup().get();
        // Polls for up to 5 seconds, running queued work each round. It stops when a form fragment
        // is attached or the screen is finishing because the load failed, and returns the screen
        // either way so the caller decides which outcome is right.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !screen.isFinishing() && form(screen) == null; ) {
            Page.settle();
        }
        return screen;
    }

    private static FormFragment form(UsabillaFeedbackActivity screen) {
        // The screen's first fragment is taken as the form. It is null while the form is still
        // loading.
        return (FormFragment) screen.getSupportFragmentManager().getFragments().stream().findFirst().orElse(null);
    }

    private static FieldLayout<?> field(UsabillaFeedbackActivity screen, int page, int index) {
        // page selects the page presenter and index the child of its content view, so indexes
        // follow the order of that page's fields in FORM.
        return (FieldLayout<?>) form(screen).presenter.pagePresenters.get(page).pageView.content.getChildAt(index);
    }

    private static MenuItem next(UsabillaFeedbackActivity screen) {
        // The item is fetched before the action and returned afterwards, so callers read the title
        // it has on the page the form moved to.
        MenuItem item = screen.toolbar.getMenu().findItem(R.id.feedback_form_next);
        screen.toolbar.getMenu().performIdentifierAction(R.id.feedback_form_next, 0);
        Page.settle();
        return item;
    }

    /** Answers the first page: mood 5 of 5, 4 stars, an e-mail address. */
    private static void answer(UsabillaFeedbackActivity screen) {
        ((MoodFieldView) field(screen, 0, 0)).row.getChildAt(4).performClick();
        ((StarFieldView) field(screen, 0, 1)).stars.getView().setRating(4);
        ((TextFieldView) field(screen, 0, 2)).editText.setText("ann@example.com");
    }

    /**
     * Polls for up to 5 seconds and returns quietly on timeout, so callers assert the count
     * themselves. When nothing should arrive it waits the full 5 seconds.
     */
    private static void waitFor(FeedbackServer service, int count) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && service.feedback.size() < count; ) {
            Page.settle();
        }
    }

    @Test
    public void showFeedbackFormShowsTheServicesFormPageByPage() throws Exception {
        Page page = Page.start();
        UsabillaFeedbackActivity screen = open(page);
        assertTrue(field(screen, 0, 0) instanceof MoodFieldView);
        assertEquals("Next", screen.toolbar.getMenu().findItem(R.id.feedback_form_next).getTitle());

        // required fields unanswered: the page stays and says so
        next(screen);
        // With the required email unanswered, next keeps the form on page 0 and shows that field's
        // error.
        assertEquals(0, form(screen).formModel.currentPage);
        assertTrue(field(screen, 0, 2).errorView.isShown());

        answer(screen);
        // Page 1 has useAltText, so the button now reads altText "Send".
        assertEquals("Send", next(screen).getTitle());
        assertEquals(1, form(screen).layout.getCurrentItem());
        // On the second of three pages the progress bar reads 2.
        assertEquals(2, form(screen).layout.progressBar.getProgress());
        // the end page's paragraphs: HTML, and plain text where the form's html flag is false
        assertEquals("Thanks", ((ParagraphFieldView) field(screen, 2, 0)).textView.getText().toString());
        assertEquals("Write <b> for bold", ((ParagraphFieldView) field(screen, 2, 1)).textView.getText().toString());

        // The form closes on this local broadcast, not on a button.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("com.usabilla.closeForm"));
        Page.settle();
        assertTrue(screen.isFinishing());

        // a form that fails to load closes the screen: one the service lacks, one it cannot give whole
        Files.write(data.toPath(), "{\"forms\":{}}".getBytes(StandardCharsets.UTF_8));
        // A form id the service lacks finishes the screen.
        assertTrue(open(page).isFinishing());
        // A form with no pages finishes it as well.
        Files.write(data.toPath(), "{\"forms\":{\"app-feedback\":{\"buttonText\":\"Next\"}}}".getBytes(StandardCharsets.UTF_8));
        assertTrue(open(page).isFinishing());
    }

    @Test
    public void theAnswersWaitOfflineAndGoOutWhenTheConnectionReturns() throws Exception {
        Page page = Page.start();
        UsabillaFeedbackActivity screen = open(page);
        answer(screen);
        next(screen);
        // a row of the select's drop-down list is picked: row 0 is the empty entry, the options follow
        FieldLayout<?> select = field(screen, 1, 0);
        // Keeps the last AutoCompleteTextView among the field's children.
        AutoCompleteTextView dropdown = null;
        for (int i = 0; i < select.getChildCount(); i++) {
            dropdown = select.getChildAt(i) instanceof AutoCompleteTextView ? (AutoCompleteTextView) select.getChildAt(i) : dropdown;
        }
        android.widget.ListView list = new android.widget.ListView(screen);
        // The click listener is called directly with a new ListView as parent and view, at
        // position and id 1.
        dropdown.getOnItemClickListener().onItemClick(list, list, 1, 1);
        // With a null network type, sending is held: after the full wait the server still has no
        // answer.
        Page.connectivity(null, true);
        // Send moves to the end page, whose useHeader makes the button show headerText "Close".
        assertEquals("Close", next(screen).getTitle());
        waitFor(service, 1);
        assertEquals(0, service.feedback.size());

        Page.connectivity(ConnectivityManager.TYPE_WIFI, true);
        waitFor(service, 1);
        // Once Wi-Fi is reported the held answer goes out, exactly once.
        assertEquals(1, service.feedback.size());
        JsonObject sent = service.feedback.get(0);
        assertEquals("app-feedback", sent.get("form_id").getAsString());
        assertEquals("ann@example.com", sent.getAsJsonObject("data").get("email").getAsString());
        // Field values are keyed by field name. The fifth mood gives 5, which is also sent as the
        // top-level rating.
        assertEquals(5, sent.getAsJsonObject("data").get("mood").getAsInt());
        // A choice is sent as an array of option values.
        assertEquals("[\"book\"]", sent.getAsJsonObject("data").get("product").toString());
        assertEquals(5, sent.get("rating").getAsInt());
        // The visitor id comes from the application's SDK object.
        assertEquals(((MainApplication) page.app.getApplication()).getSdk().getVisitorId(),
                sent.getAsJsonObject("custom_variables").get("visitorId").getAsString());
        assertEquals("4.12.0", sent.getAsJsonObject("metadata").get("app_version").getAsString());
        assertEquals("YOUR_USABILLA_APP_ID", sent.get("app-id").getAsString());

        // the end page's button closes the form
        next(screen);
        // The end page's button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGoodRatingLeadsToTheStoresRatingPrompt() throws Exception {
        // The store intent is a market URI for the app's package.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=nl.albumprinter.smartphone.editor"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // the store app is on the device before the app starts
        shadowOf(((android.content.Context) ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext()).getPackageManager()).addResolveInfoForIntent(store, storeApp);
        Page page = Page.start();
        UsabillaFeedbackActivity screen = open(page);
        answer(screen);
        // The first next leaves page 0 and the second sends from page 1, reaching the end page
        // with the answer submitted.
        next(screen);
        next(screen);
        waitFor(service, 1);
        assertEquals(1, service.feedback.size());

        // The end page has playStoreRating 4 and the answers rate 5, and that combination shows
        // the rating prompt.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals("Rate " + page.app.getString(R.string.app_name), shadowOf(prompt).getTitle().toString());
        // The positive button starts an activity whose data is the store URI, and the feedback
        // screen stays open.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Page.settle();
        Intent opened = shadowOf(page.app).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertFalse(screen.isFinishing());
    }
}
