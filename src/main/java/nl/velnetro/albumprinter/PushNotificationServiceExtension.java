/*
 * When a Pushwoosh notification is opened, reads the "campaign" object from the message's custom
 * JSON data, turns its primitive-valued entries into campaign parameters and stores them as a
 * push-notification campaign through CampaignStore. Messages lacking a context, custom data or a
 * campaign object get only the base handling.
 */
package nl.velnetro.albumprinter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import android.content.Context;
import android.support.annotation.Keep;

import app.tracking.CampaignStore;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import java.util.ArrayList;
import java.util.Map;

import nl.velnetro.albumprinter.controller.tracking.Campaign;
import nl.velnetro.albumprinter.controller.tracking.CampaignSource;

@Keep
public final class PushNotificationServiceExtension extends NotificationServiceExtension {

    @Override
    public void onMessageOpened(final PushMessage message) {
        // The base handler runs first, whatever the custom data holds.
        super.onMessageOpened(message);
        final Context context = getApplicationContext();
        if (context != null && message != null && message.getCustomData() != null) {
            // get returns null when the key is absent, which skips storing.
            final JsonObject campaign = (JsonObject) new Gson().fromJson(message.getCustomData(), JsonObject.class).get("campaign");
            if (campaign != null) {
                // only primitive values become campaign parameters
                final ArrayList<Map.Entry> primitives = new ArrayList<>();
                for (final Object item : campaign.entrySet()) {
                    final Map.Entry entry = (Map.Entry) item;
                    // Nested objects and arrays are skipped; only entries whose value is a JsonPrimitive are
                    // kept.
                    if (entry.getValue() instanceof JsonPrimitive) {
                        primitives.add(entry);
                    }
                }
                // The list is sized to the primitive count, and each value becomes a string via
                // getAsString, so {"source":"mail","n":3,"tags":[1]} yields source=mail and n=3.
                final ArrayList<Campaign.Param> params = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(primitives, 10));
                for (final Map.Entry entry : primitives) {
                    params.add(new Campaign.Param((String) entry.getKey(), ((JsonElement) entry.getValue())
                        .getAsString()));
                }
                // A new CampaignStore is built for each opened message from the application
                // context.
                new CampaignStore(context).store(new Campaign(CampaignSource.PushNotification, params));
            }
        }
    }

}
