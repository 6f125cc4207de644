/*
 * After Page.start, asks the feedback module's dependency container for each part the app
 * registers. It checks the configured values and which lookups give the same instance. Lookups go
 * through one helper that uses the container's default getter.
 */
package nl.velnetro.albumprinter;

import android.database.sqlite.SQLiteDatabase;

import app.feedback.core.AppInfo;
import app.feedback.core.PlayStoreInfo;
import app.feedback.core.db.CampaignStore;
import app.feedback.core.FeedbackModule;
import app.inject.DiContainer;
import app.rules.marker.Marker;
import app.rules.marker.SdkSubmissionDispatcher;

import net.rentarex.RequestBuilder;
import net.rentarex.Sender;
import net.rentarex.VolleySender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Looks the type up in the module's container with its default arguments. Callers cast the
     * result.
     */
    private static Object get(Class<?> type) {
        return DiContainer.get$default(FeedbackModule.INSTANCE.container, type);
    }

    @Test
    public void startRegistersTheFeedbackModulesParts() {
        Page.start();

        AppInfo appInfo = (AppInfo) get(AppInfo.class);
        assertEquals("YOUR_USABILLA_APP_ID", appInfo.id);
        RequestBuilder requestBuilder = (RequestBuilder) get(RequestBuilder.class);
        // Every request built carries the app id and the version taken from AppInfo as headers.
        assertEquals("YOUR_USABILLA_APP_ID", requestBuilder.headers.get("app-id"));
        assertEquals(appInfo.version, requestBuilder.headers.get("app-version"));
        // The submission dispatcher registered for Marker uses that same builder instance.
        assertSame(requestBuilder, ((SdkSubmissionDispatcher) get(Marker.class)).requestBuilder);
        Sender sender = (Sender) get(Sender.class);
        assertTrue(sender instanceof VolleySender);
        // A second lookup returns the same sender, so the container holds one instance.
        assertSame(sender, get(Sender.class));
        CampaignStore store = (CampaignStore) get(CampaignStore.class);
        // The campaign store uses the container's SQLiteDatabase, which is already open.
        assertSame(get(SQLiteDatabase.class), store.database);
        assertTrue(store.database.isOpen());
        PlayStoreInfo playStore = (PlayStoreInfo) get(PlayStoreInfo.class);
        assertEquals("market://details?id=nl.albumprinter.smartphone.editor", playStore.intent.getDataString());
        // No app resolves the store intent in this test, so isAvailable is false.
        assertFalse(playStore.isAvailable);
    }
}
