/*
 * Checks that the page's push-tag actions reach a local push service, read back, fail with real
 * messages and wait in a queue while offline. One service instance is started for the class, and
 * before each test the app is pointed at it through a system property; some tests then switch that
 * property to an address where nothing answers. The start helper opens the page and selects the
 * vendor, which the service uses as the key for devices. The tags helper reads what the service
 * stored, getTags runs a tags request and polls until its callback fires, and answer waits for a
 * late bridge reply by its callback id.
 */
package nl.velnetro.albumprinter;

import android.net.ConnectivityManager;

import app.kit.base.util.di.ServiceLocator;
import app.push.PushwooshCore;
import app.push.PushwooshPlatform;
import app.push.core.GetTagsForHwidRequest;
import app.push.core.GetTagsRequest;
import app.push.core.ResultForwardingCallback;
import app.push.exception.RegistrationException;
import app.push.function.CallbackResult;
import app.push.internal.network.RequestManager;
import com.pushwoosh.tags.TagsBundle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PushServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTagsTest {
    /**
     * An address where, as the tests expect, no push service answers, so requests sent there fail.
     */
    private static final String NOWHERE = "http://127.0.0.1:9/";
    /**
     * One instance serves every test of the class and lives from startService to stopService.
     */
    private static PushServer service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new PushServer();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void pointTheAppAtTheService() {
        // Runs before every test because several tests overwrite the property with NOWHERE;
        // without this, a later test would inherit the unreachable address whatever order the
        // tests run in.
        System.setProperty(PushwooshCore.BASE_URL_SETTING, service.url());
    }

    private static Page start() {
        Page page = Page.start();
        // The vendor has to be set before any push call, and the tags helper looks devices up
        // under this same vendor name.
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        return page;
    }

    private static String tags(String hwid) {
        PushServer.Device device = service.device("VelnetroNL", hwid);
        // Null when the service has no device for this hwid; otherwise the stored tags as JSON
        // text, such as {"plan":"gold","albums":3}.
        return device == null ? null : device.tags.toString();
    }

    /** The tags read back through GetTagsRequest (or another request), as the callback gets them. */
    private static CallbackResult getTags(GetTagsRequest request) {
        // The callback adds its one result to this list, so an empty list means the request has
        // not answered yet.
        List<CallbackResult> results = new ArrayList<>();
        RequestManager.sendRequest(request, new ResultForwardingCallback(PushwooshPlatform.INSTANCE.messenger, results::add));
        // Polls for up to 400 rounds. If nothing arrives, results.get(0) throws
        // IndexOutOfBoundsException, so the test fails instead of hanging.
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Page.settle();
        }
        return results.get(0);
    }

    private static String json(CallbackResult result) {
        // The cast to TagsBundle means this is only used on results that carry tags.
        return ((TagsBundle) result.data).toJson().toString();
    }

    /**
     * Bridge replies arrive as "<callbackId> <result>", so "offline OK null" gives "OK null".
     * Returns null after 100 rounds with no reply under that id.
     */
    private static String answer(Page page, String callbackId) {
        for (int i = 0; i < 100; i++) {
            Page.settle();
            for (String message : page.take()) {
                if (message.startsWith(callbackId + " ")) {
                    return message.substring(callbackId.length() + 1);
                }
            }
        }
        return null;
    }

    @Test
    public void tagsReachTheServiceAndReadBack() {
        Page page = start();
        // The bridge takes a JSON array whose single element is the tag object, and it answers "OK
        // null" on success.
        assertEquals("OK null", page.call("setPushwooshTags", "[{\"plan\":\"gold\",\"albums\":3}]"));
        String hwid = ServiceLocator.deviceInfo.hwid.value;
        assertEquals("{\"plan\":\"gold\",\"albums\":3}", tags(hwid));
        // Reads the same tags back from the service through a tags request, not through the page.
        assertEquals("{\"plan\":\"gold\",\"albums\":3}", json(getTags(new GetTagsRequest())));
        // the service out of reach: the tags last read
        System.setProperty(PushwooshCore.BASE_URL_SETTING, NOWHERE);
        assertEquals("{\"plan\":\"gold\",\"albums\":3}", json(getTags(new GetTagsRequest())));

        // An empty argument array is rejected with its own message, without any network call.
        assertEquals("ERROR \"invalid arguments: []\"", page.call("setPushwooshTags", "[]"));
        String result = page.call("setPushwooshTags", "[{\"plan\":\"silver\"}]");
        // With the service unreachable, the error carries the failure's real message and not the
        // generic "Unknown error".
        assertTrue(result, result.startsWith("ERROR \"") && !result.contains("Unknown error"));
    }

    @Test
    public void tagsUnreadFailWithoutACacheAndAreReadForTheDeviceNamed() {
        start().call("setPushwooshTags", "[{\"mine\":1}]");
        System.setProperty(PushwooshCore.BASE_URL_SETTING, NOWHERE);
        // Nothing was read in this test's app before the address became unreachable, so there is
        // no cached tag set to fall back on and the request fails.
        assertTrue(getTags(new GetTagsRequest()).exception instanceof RegistrationException);

        System.setProperty(PushwooshCore.BASE_URL_SETTING, service.url());
        // Reading for a named hwid returns that device's tags; "other" has none, so the result is
        // an empty object, and the service then holds an empty tag set for it.
        assertEquals("{}", json(getTags(new GetTagsForHwidRequest("other"))));
        assertEquals("{}", tags("other"));
    }

    @Test
    public void requestsMadeOfflineGoOutWhenTheConnectionComesBack() {
        Page page = start();
        // A null type stands for no connection, as StartTest's "no connection" answers show.
        Page.connectivity(null, true);
        // Goes through exec with the callback id "offline" instead of page.call, so a reply that
        // comes later can be waited for by that id.
        page.page().webViewHolder.pluginManager.exec("Velnetro", "setPushwooshTags", "offline", "[{\"plan\":\"gold\"}]");
        // While offline, no reply comes and the request waits as the queue's single entry.
        assertEquals(null, answer(page, "offline"));
        assertEquals(1, ServiceLocator.messageQueue.getAll().size());

        // When Wi-Fi comes back the queued request is sent, its late reply arrives, and the queue
        // empties.
        Page.connectivity(ConnectivityManager.TYPE_WIFI, true);
        assertEquals("OK null", answer(page, "offline"));
        assertEquals("{\"plan\":\"gold\"}", tags(ServiceLocator.deviceInfo.hwid.value));
        assertTrue(ServiceLocator.messageQueue.getAll().isEmpty());
    }

    @Test
    public void aQueuedRequestThatFindsNoServiceStaysQueued() {
        // Set before the start, so the queued request is flushed toward an address where nothing
        // answers.
        System.setProperty(PushwooshCore.BASE_URL_SETTING, NOWHERE);
        Page page = start();
        Page.connectivity(null, true);
        page.page().webViewHolder.pluginManager.exec("Velnetro", "setPushwooshTags", "offline", "[{\"plan\":\"gold\"}]");
        Page.connectivity(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(null, answer(page, "offline"));
        // The request is still queued; get(0) would throw on an empty queue.
        assertNotNull(ServiceLocator.messageQueue.getAll().get(0));
    }
}
