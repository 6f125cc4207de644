/*
 * Checks the inbox screen against a local PushServer that holds two messages. The page opens the
 * inbox through the bridge, and the test builds the started activity itself and waits for it to
 * load. Rows are read back as title, read state, text and icon resource. The base URL property
 * decides which server the inbox talks to, so a test switches it between openings to an address
 * that fails or to a server with no messages.
 */
package nl.velnetro.albumprinter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.kit.base.util.di.ServiceLocator;
import app.push.PushwooshCore;

import com.google.gson.JsonParser;

import nl.albumprinter.smartphone.editor.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushInboxTest {
    private static PushServer service;

    @BeforeClass
    public static void startService() throws Exception {
        // Messages m1 and m2 are loaded once for the class; the server tracks read state per
        // vendor and device hwid.
        service = new PushServer();
        service.inbox(JsonParser.parseString("[{'inbox_id':'m1','title':'Sale','text':'20% off'},{'inbox_id':'m2','title':'Shipped','text':'On its way'}]"
                .replace('\'', '"')).getAsJsonArray());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void pointTheAppAtTheService() {
        System.setProperty(PushwooshCore.BASE_URL_SETTING, service.url());
    }

    /** The page's openPushwooshInbox (it gets no answer), and the screen that it starts, once loaded. */
    private static Activity openInbox(Page page) {
        // The action is executed directly with callback id Velnetro0.
        page.page().webViewHolder.pluginManager.exec("Velnetro", "openPushwooshInbox", "Velnetro0", "[]");
        Page.settle();
        Intent started = shadowOf(page.app).getNextStartedActivity();
        // The started intent is not launched by Robolectric, so the activity is built from it. Up
        // to 400 settles wait until the list has an empty view set, which the test takes as
        // loading finished.
        Activity inbox = Robolectric.buildActivity(VelnetroInboxActivity.class, started).setup().get();
        for (int i = 0; i < 400 && ((ListView) inbox.findViewById(R.id.inbox_list)).getEmptyView() == null; i++) {
            Page.settle();
        }
        Page.settle();
        return inbox;
    }

    private static String row(Activity inbox, int n) {
        View row = ((ListView) inbox.findViewById(R.id.inbox_list)).getChildAt(n);
        // A white background means read and any other colour unread; the icon is shown as the
        // resource id its drawable was created from.
        return ((TextView) row.findViewById(R.id.inbox_item_title)).getText()
                + (((ColorDrawable) row.getBackground()).getColor() == 0xFFFFFFFF ? " (read) " : " (unread) ")
                + ((TextView) row.findViewById(R.id.inbox_item_text)).getText() + " "
                + shadowOf(((ImageView) row.findViewById(R.id.inbox_item_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theInboxShowsTheMessagesAndOpeningOneReadsIt() {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        Activity inbox = openInbox(page);
        assertEquals("Messages", ((Toolbar) inbox.findViewById(R.id.inbox_toolbar)).getTitle());
        assertEquals("Sale (unread) 20% off " + R.drawable.inbox_item_icon, row(inbox, 0));
        assertEquals("Shipped (unread) On its way " + R.drawable.inbox_item_icon, row(inbox, 1));

        ((ListView) inbox.findViewById(R.id.inbox_list)).getChildAt(0).performClick();
        Page.settle();
        assertEquals("Sale (read) 20% off " + R.drawable.inbox_item_icon, row(inbox, 0));
        assertEquals("OK 1", page.call("getPushwooshInboxUnreadCount", "[]"));
        assertEquals("{m1=read}", service.device("VelnetroNL", ServiceLocator.deviceInfo.hwid.value).inboxStatus.toString());
    }

    @Test
    public void aMessageReadWhileTheServiceIsAwayStaysReadAndAFailureOrNoMessagesShowTheEmptyView() throws Exception {
        Page page = Page.start();
        page.call("setCurrentVendor", "[\"VelnetroNL\"]");
        openInbox(page);
        // At this address the loading fails, and the empty view shows a failure text that is not
        // the no-messages text.
        System.setProperty(PushwooshCore.BASE_URL_SETTING, "http://127.0.0.1:9/");
        Activity inbox = openInbox(page);
        View empty = inbox.findViewById(R.id.inbox_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        String failure = ((TextView) inbox.findViewById(R.id.inbox_empty_text)).getText().toString();
        assertTrue(failure, !failure.isEmpty() && !failure.equals("You have no messages yet"));
        // Marked read while the inbox cannot reach the server.
        com.pushwoosh.inbox.PushwooshInbox.readMessage("m2", null);
        Page.settle();

        // the service still counts m2 unread; this device read it
        System.setProperty(PushwooshCore.BASE_URL_SETTING, service.url());
        inbox = openInbox(page);
        assertEquals("Shipped (read) On its way " + R.drawable.inbox_item_icon, row(inbox, 1));
        // The unread count still answers 2, although row m2 shows read.
        assertEquals("OK 2", page.call("getPushwooshInboxUnreadCount", "[]"));

        // A server with no messages leads to the empty view with the no-messages text and image;
        // it is stopped only after the inbox has loaded.
        PushServer none = new PushServer();
        System.setProperty(PushwooshCore.BASE_URL_SETTING, none.url());
        inbox = openInbox(page);
        none.stop();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.inbox_empty).getVisibility());
        assertEquals("You have no messages yet", ((TextView) inbox.findViewById(R.id.inbox_empty_text)).getText().toString());
        assertEquals(shadowOf(((ImageView) inbox.findViewById(R.id.inbox_empty_image)).getDrawable()).getCreatedFromResId(), R.drawable.inbox_empty);
    }
}
