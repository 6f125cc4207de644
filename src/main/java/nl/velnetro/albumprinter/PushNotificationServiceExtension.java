package nl.velnetro.albumprinter;

import a.j.f.e_2;
import a.j.f.o;
import a.j.f.r;
import a.j.f.t;
import a.m.y.c_2;
import a.m.y.d_2;

import android.content.Context;
import android.support.annotation.Keep;

import app.tracking.CampaignStore;

import java.util.ArrayList;
import java.util.Map;

import nl.velnetro.albumprinter.controller.tracking.Campaign;
import nl.velnetro.albumprinter.controller.tracking.CampaignSource;

@Keep
public final class PushNotificationServiceExtension extends c_2 {

    @Override
    public void onMessageOpened(final d_2 message) {
        // The base handling always runs, even when the message carries no campaign data.
        super.onMessageOpened(message);
        final Context context = getApplicationContext();
        // Any missing piece means nothing is stored and the tap is otherwise ignored.
        if (context != null && message != null && message.v != null) {
            final r campaign = (r) new e_2().a(message.v, r.class).a_5.get("campaign");
            // A message without a "campaign" key stores nothing.
            if (campaign != null) {
                // only primitive values become campaign parameters
                final ArrayList<Map.Entry> primitives = new ArrayList<>();
                for (final Object item : campaign.i()) {
                    final Map.Entry entry = (Map.Entry) item;
                    // Nested objects and arrays are skipped; only entries whose value is a t are
                    // kept.
                    if ((o) entry.getValue() instanceof t) {
                        primitives.add(entry);
                    }
                }
                final ArrayList<Campaign.Param> params = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(primitives, 10));
                for (final Map.Entry entry : primitives) {
                    params.add(new Campaign.Param((String) entry.getKey(), ((o) entry.getValue())
                        .e()));
                }
                // One campaign is stored per opened message, tagged as coming from a push
                // notification.
                new CampaignStore(context).store(new Campaign(CampaignSource.PushNotification, params));
            }
        }
    }

}
