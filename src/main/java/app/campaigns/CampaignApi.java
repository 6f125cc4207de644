/*
 * Pairs a request sender with the service's address config for campaign calls. It turns the
 * service's JSON campaign objects into Campaign values, keeping the order they were given in.
 */
package app.campaigns;

import app.feedback.sdk.core.net.ApiConfig;
import app.targeting.Campaign;
import net.rentarex.Sender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the feedback service about campaigns: its config (addresses and request builder), the
 * sender, and the reading of the campaigns it answers.
 */
public final class CampaignApi {
    public final Sender requestSender;
    public final ApiConfig endpoints;

    public CampaignApi(Sender requestSender, ApiConfig endpoints) {
        this.requestSender = requestSender;
        this.endpoints = endpoints;
    }

    /** A campaign is {"id", "app_id", "targeting_id", "name", "description", "config"}; id and targeting_id are required. */
    public Collection<Campaign> parseCampaigns(List<JSONObject> campaigns) throws JSONException {
        ArrayList<Campaign> result = new ArrayList<>();
        for (JSONObject campaign : campaigns) {
            // getString throws JSONException when id or targeting_id is absent, so one bad object
            // aborts the whole list. Absent optional fields become null, status is set to 0 and no
            // targeting options are attached.
            result.add(new Campaign(campaign.getString("id"), campaign.optString("app_id", null), 0,
                    campaign.getString("targeting_id"), campaign.optString("name", null),
                    campaign.optString("description", null), campaign.optString("config", null), null));
        }
        return result;
    }
}
