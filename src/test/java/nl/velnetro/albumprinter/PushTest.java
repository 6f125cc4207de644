/*
 * Checks the page's push event and inbox-count actions, the campaign data stored when a push is
 * opened, and device registration at start, all against a local push service. The service starts
 * once for the class with two inbox messages, and each test points the app at it through a system
 * property. Failure paths switch that property to an address where nothing answers. Registration
 * is watched through the event bus, with a subscriber attached before the start so that its first
 * event is caught.
 */
package nl.velnetro.albumprinter;

import android.content.Context;

import app.kit.base.util.di.ServiceLocator;
import app.push.PushwooshCore;
import app.push.core.PushPreferences;
import app.push.event.registration.RegistrationErrorEvent;
import app.push.event.registration.RegistrationSuccessEvent;
import app.push.internal.event.EventBus;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PushServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static PushServer service;

    @BeforeClass
    public static void startService() throws Exception {
        service = new PushServer();
        // The single quotes are swapped for double quotes to make valid JSON. This seeds two
        // messages, m1 and m2, which the service counts as unread at first.
        service.inbox(JsonParser.parseString("[{'inbox_id':'m1','title':'Sale'},{'inbox_id':'m2','title':'Shipped'}]".replace('\'', '"')).getAsJsonArray());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void pointTheAppAtTheService() {
        System.setProperty(PushwooshCore.BASE_URL_SETTING, service.url());
    }

    private static PushServer.Device device() {
        // Finds this app's device on the service by vendor name and the hwid the app reports.
        return service.device("VelnetroNL", ServiceLocator.deviceInfo.hwid.value);
    }

    @Test
    public void anEventReachesTheServiceForThisDevice() {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        // The service records the event together with the application, the hwid, the event name
        // and the attributes, in that key order.
        assertEquals("OK null", page.call("setPushwooshEvent", "[{\"eventName\":\"albumOrdered\",\"attributes\":{\"pages\":24}}]"));
        assertEquals("{\"application\":\"VelnetroNL\",\"hwid\":\"" + ServiceLocator.deviceInfo.hwid.value
                + "\",\"event\":\"albumOrdered\",\"attributes\":{\"pages\":24}}", device().events.get(0).toString());

        assertEquals("ERROR \"invalid arguments: []\"", page.call("setPushwooshEvent", "[]"));
        // no service answers there: the failure's message
        System.setProperty(PushwooshCore.BASE_URL_SETTING, "http://127.0.0.1:9/");
        String result = page.call("setPushwooshEvent", "[{\"eventName\":\"albumOrdered\"}]");
        assertTrue(result, result.startsWith("ERROR \"") && !result.contains("Unknown error"));
    }

    @Test
    public void theUnreadCountIsTheServicesUnreadInboxMessages() {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        assertEquals("OK 2", page.call("getPushwooshInboxUnreadCount", "[]"));
        // Marking m1 read on the service leaves 2 - 1 = 1 unread message.
        device().inboxStatus.put("m1", "read");
        assertEquals("OK 1", page.call("getPushwooshInboxUnreadCount", "[]"));

        System.setProperty(PushwooshCore.BASE_URL_SETTING, "http://127.0.0.1:9/");
        String result = page.call("getPushwooshInboxUnreadCount", "[]");
        // A failed count surfaces as the inbox exception's class name followed by its message.
        assertTrue(result, result.startsWith("ERROR \"com.pushwoosh.inbox.exception.InboxMessagesException: "));
    }

    @Test
    public void anOpenedPushStoresItsCampaignsPrimitives() throws Exception {
        Page.start();
        Context context = RuntimeEnvironment.getApplication();
        // Of the campaign object only the primitive values are kept, each as a string: "spring",
        // and 12 as "12". The nested object is dropped.
        com.pushwoosh.notification.NotificationServiceExtension.open(context, "{\"campaign\":{\"source\":\"spring\",\"week\":12,\"nested\":{\"a\":1}}}");
        // A payload without a campaign key adds nothing, so the stored list still holds a single
        // campaign.
        com.pushwoosh.notification.NotificationServiceExtension.open(context, "{\"other\":1}");
        assertEquals("[{\"campaignType\":\"PushNotification\",\"params\":[{\"name\":\"source\",\"value\":\"spring\"},{\"name\":\"week\",\"value\":\"12\"}]}]",
                context.getSharedPreferences("VELNETRO_CAMPAIGNS", Context.MODE_PRIVATE).getString("campaigns", null));
    }

    private static void waitFor(List<Object> events) {
        // Returns quietly after 400 rounds with no event; the caller's events.get(0) then fails.
        for (int i = 0; i < 400 && events.isEmpty(); i++) {
            Page.settle();
        }
    }

    @Test
    public void theStartRegistersTheDeviceWithItsTokenAndSounds() {
        List<Object> events = new ArrayList<>();
        // Subscribed before the start, so the registration event fired during the start is caught.
        EventBus.Subscriber subscriber = events::add;
        EventBus.subscribe(subscriber);
        Page.start();
        waitFor(events);
        PushPreferences prefs = PushwooshCore.instance.prefs;
        // The device is looked up by the app code and hwid stored in the push preferences, not by
        // vendor.
        PushServer.Device device = service.device(prefs.appCode.value, prefs.hwid.value);
        assertEquals(prefs.registrationId.value, device.token);
        assertEquals("[]", device.sounds.toString()); // the app bundles no sounds
        assertTrue(prefs.registered.get());
        assertTrue(prefs.lastRegistrationTime.get() > 0);
        // The success event carries the same token the service registered.
        assertEquals(device.token, ((RegistrationSuccessEvent) events.get(0)).data);

        // no service answers there: the error event, and the device is not marked registered
        prefs.registered.set(false);
        // Cleared so that get(0) below is the event from the second registration.
        events.clear();
        System.setProperty(PushwooshCore.BASE_URL_SETTING, "http://127.0.0.1:9/");
        // Runs registration again, this time toward the unreachable address.
        PushwooshCore.instance.pushStore.start(null);
        waitFor(events);
        assertTrue(events.get(0) instanceof RegistrationErrorEvent);
        assertFalse(prefs.registered.get());
    }
}
