/*
 * Drives the feedback module against a local FeedbackServer that answers with campaign JSON from a
 * temp file. Each test writes that file through serve, starts the app with Page.start, and
 * compares the campaigns in the module's CampaignStore with those loaded into the event engine.
 * The server URL reaches the module through a system property that is set before each test and
 * cleared after. The database singleton is reset so each test opens the database anew.
 */
package nl.velnetro.albumprinter;

import app.feedback.core.db.CampaignStore;
import app.feedback.core.FeedbackModule;
import app.feedback.sdk.core.net.ApiConfig;
import app.inject.DiContainer;
import app.rules.json.PercentageRule;
import app.rules.model.LeafNameRule;
import app.targeting.Campaign;
import app.targeting.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.FeedbackServer;

import static org.junit.Assert.assertEquals;

/** The feedback module's start-up stores the campaigns of the app id: the service runs before the app starts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CampaignsTest {
    private File data;
    private FeedbackServer service;

    @Before
    public void startService() throws Exception {
        // a new process: the module's database is opened anew, in this test's data folder
        java.lang.reflect.Field holder = app.feedback.core.db.DatabaseHolder.class.getDeclaredField("instance");
        // setAccessible lets the field be written whatever its access; set(null, null) works only
        // because the field is static.
        holder.setAccessible(true);
        holder.set(null, null);
        // The temp file starts empty; serve fills it before the app starts.
        data = File.createTempFile("feedback", ".json");
        service = new FeedbackServer(data);
        // Set before Page.start so the module is pointed at this test's server.
        System.setProperty(ApiConfig.BASE_URL_SETTING, service.url());
    }

    @After
    public void stopService() {
        service.stop();
        // Cleared so a later test does not inherit this server's address.
        System.clearProperty(ApiConfig.BASE_URL_SETTING);
        data.delete();
    }

    /** The service's campaigns of the app (id, targeting id, name) and targeting options (id, last modified). */
    private void serve(String[][] campaigns, String[][] targeting) throws Exception {
        // Values are inserted raw by String.format, so ids, names and times must not contain
        // quotes or backslashes; everything sits under the single app id the store is queried
        // with.
        StringBuilder json = new StringBuilder("{\"apps\": {\"YOUR_USABILLA_APP_ID\": {\"campaigns\": [");
        for (String[] c : campaigns) {
            json.append(String.format("{\"id\": \"%s\", \"targeting_id\": \"%s\", \"name\": \"%s\"},", (Object[]) c));
        }
        // Drops the trailing comma after the last campaign; with no campaigns nothing is dropped.
        json.setLength(json.length() - (campaigns.length > 0 ? 1 : 0));
        json.append("], \"targeting\": [");
        for (String[] t : targeting) {
            // Every targeting entry carries the same rule, a 50 percent rule over a child named
            // purchase, which the first test reads back.
            json.append(String.format("{\"id\": \"%s\", \"last_modified_at\": \"%s\", \"options\": {\"rule\":"
                    + " {\"percentage\": 50, \"children\": [{\"name\": \"purchase\"}]}}},", (Object[]) t));
        }
        json.setLength(json.length() - 1);
        // The file is rewritten whole, and the later serve calls rely on the server answering from
        // the new content.
        Files.write(data.toPath(), json.append("]}}}").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What the store holds, as "id name", once the module's requests are answered. */
    private static List<String> stored() {
        // Waits for the module's outstanding requests first, so the store reflects the latest
        // answer.
        Page.awaitRequests();
        List<String> stored = new ArrayList<>();
        for (Campaign campaign : ((CampaignStore) DiContainer.get$default(FeedbackModule.INSTANCE.container, CampaignStore.class)).getCampaigns("YOUR_USABILLA_APP_ID")) {
            stored.add(campaign.id + " " + campaign.name);
        }
        return stored;
    }

    /**
     * Reads the event engine's in-memory list directly with no wait, so each test compares it only
     * after stored() has waited.
     */
    private static List<String> loaded() {
        List<String> loaded = new ArrayList<>();
        for (Campaign campaign : FeedbackModule.INSTANCE.campaignManager.eventEngine.getCampaigns()) {
            loaded.add(campaign.id + " " + campaign.name);
        }
        return loaded;
    }

    @Test
    public void startStoresTheCampaignsWithTheirTargeting() throws Exception {
        // c3 points at t-none, for which no targeting entry exists.
        serve(new String[][]{{"c1", "t1", "Welcome"}, {"c2", "t2", "Checkout"}, {"c3", "t-none", "Untargeted"}},
                new String[][]{{"t1", "2026-01-01T10:00:00Z"}, {"t2", "2026-01-01T10:00:00+01:00"}});
        Page.start();

        // a campaign without targeting options is left out
        assertEquals(Arrays.asList("c1 Welcome", "c2 Checkout"), stored());
        // Java evaluates stored() first, and that call does the waiting, so loaded() sees the
        // settled engine.
        assertEquals(stored(), loaded());
        // Index 1 is c2, whose time carries a +01:00 offset; it must come back as the same text
        // and not be normalised to UTC.
        Campaign stored = ((CampaignStore) DiContainer.get$default(FeedbackModule.INSTANCE.container, CampaignStore.class)).getCampaigns("YOUR_USABILLA_APP_ID").get(1);
        assertEquals("2026-01-01T10:00:00+01:00", stored.targeting.lastModified);
        PercentageRule rule = (PercentageRule) stored.targeting.rule;
        assertEquals(50, rule.percentage);
        // Event is compared with equals, so two events built from the name purchase must be equal.
        assertEquals(new Event("purchase"), ((LeafNameRule) rule.mRule).ruleName);
    }

    @Test
    public void theStoredCampaignsFollowTheServiceAndServeOffline() throws Exception {
        serve(new String[][]{{"c1", "t1", "Welcome"}, {"c2", "t2", "Checkout"}, {"c3", "t3", "Survey"}},
                new String[][]{{"t1", "2026-01-01T10:00:00Z"}, {"t2", "2026-01-01T10:00:00Z"}, {"t3", "2026-01-01T10:00:00Z"}});
        Page.start();
        assertEquals(Arrays.asList("c1 Welcome", "c2 Checkout", "c3 Survey"), stored());

        // c1 gone: deleted; c2 newer: updated; c3 changed but not newer: kept; c4 new: inserted
        serve(new String[][]{{"c2", "t2", "Checkout 2"}, {"c3", "t3", "Survey 2"}, {"c4", "t4", "Rate us"}},
                new String[][]{{"t2", "2026-01-01T10:00:01Z"}, {"t3", "2026-01-01T11:00:00+01:00"}, {"t4", "2026-02-01T00:00:00Z"}});
        // initialize is called again directly, without restarting the page, to run another fetch
        // against the rewritten file.
        FeedbackModule.INSTANCE.campaignManager.initialize(RuntimeEnvironment.getApplication(), null);
        // t3's new time of 11:00 at +01:00 is 10:00Z, the same instant as before, so c3 keeps
        // "Survey"; t2 at 10:00:01Z is one second newer, so c2 becomes "Checkout 2".
        assertEquals(Arrays.asList("c2 Checkout 2", "c3 Survey", "c4 Rate us"), stored());
        assertEquals(stored(), loaded());

        // offline, the stored campaigns are used
        serve(new String[0][], new String[0][]);
        Page.connectivity(null, false);
        // Emptying the engine's list shows that whatever loaded() returns next came from the
        // store, not from the earlier fetch.
        FeedbackModule.INSTANCE.campaignManager.eventEngine.getCampaigns().clear();
        FeedbackModule.INSTANCE.campaignManager.initialize(RuntimeEnvironment.getApplication(), null);
        assertEquals(Arrays.asList("c2 Checkout 2", "c3 Survey", "c4 Rate us"), loaded());
        assertEquals(loaded(), stored());
    }
}
