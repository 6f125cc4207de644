/*
 * Turns the HTTP result of the campaign-list request into a Response for the callback. A failed
 * request becomes a ServerError whose message includes the app id, the server's message, the
 * request URL and the status code. A successful body is read as a JSON array of objects and handed
 * to the parser.
 */
package app.campaigns;

import app.targeting.Campaign;
import net.rentarex.HttpRequest;
import net.rentarex.HttpResponse;
import net.rentarex.ResponseListener;
import app.feedback.core.sdk.response.Response;
import app.feedback.core.sdk.response.ResponseError;
import app.util.AppUtilsKt;
import app.support.text.outline.StringBuilderFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class CampaignsResponseCallback implements ResponseListener {
    public final CampaignApi parser;
    public final Function1 callback;
    public final String appId;
    public final HttpRequest request;


    @Override
    public void onError(HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        } else {
            // The error is passed through reportError, and its result, not the raw ServerError, is
            // what the callback receives.
            this.callback.invoke(AppUtilsKt.reportError((new ResponseError.ServerError(
                    StringBuilderFactory.newBuilder("Get campaigns with appId ")
                            .append(this.appId)
                            .append(". Server error ")
                            .append(response.errorMessage())
                            .append(", request: ")
                            .append(this.request.url())
                            .append(", code: ")
                            .append(response.statusCode()).toString()))));
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        } else {
            ArrayList result = new ArrayList<Campaign>();

            try {
                // The body must be a JSON array; an array with no elements yields an empty
                // success, and the parser is not called.
                JSONArray campaignsJSON = new JSONArray(response.body());
                int campaignsSize = campaignsJSON.length();
                if (campaignsSize != 0) {
                    ArrayList<JSONObject> list = new ArrayList<>();
                    for(int campaignIndex=0; campaignIndex < campaignsSize; ++campaignIndex) {
                        // Any element that is not a JSON object throws JSONException, which turns
                        // the whole response into a ParseError.
                        JSONObject jsonObject = campaignsJSON.getJSONObject(campaignIndex);
                        list.add(jsonObject);
                    }

                    result.addAll(this.parser.parseCampaigns(list));
                }

                this.callback.invoke(new Response.SuccessResponse<ArrayList<Campaign>>(result));
            } catch (JSONException e) {
                this.callback.invoke(AppUtilsKt.reportError((new ResponseError.ParseError(
                        "Parsing campaigns triggered exception " + e))));
            }

        }
    }

    public CampaignsResponseCallback(CampaignApi parser, Function1 callback, String appId, HttpRequest request) {
        this.parser = parser;
        this.callback = callback;
        this.appId = appId;
        this.request = request;
    }
}
