/*
 * Parses the targeting-options response into TargetingOptionsModel objects and passes the outcome
 * to the callback, which in this package is a CampaignMerger. Errors from the request become a
 * ServerError that carries the server message, URL and status code. Parsing problems become a
 * ParseError.
 */
package app.campaigns;

import app.targeting.TargetingFactory;
import app.targeting.TargetingOptionsModel;
import app.rules.model.Rule;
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
import org.json.JSONObject;

import java.util.ArrayList;

public final class TargetingOptionsCallback implements ResponseListener {
    public final Function1 callback;
    public final HttpRequest request;


    @Override
    public void onError(HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        } else {
            // The error passes through reportError before the callback sees it.
            this.callback.invoke(AppUtilsKt.reportError((new ResponseError.ServerError(
                    StringBuilderFactory.newBuilder("Get targeting options. Server error ")
                            .append(response.errorMessage()).append(", request: ")
                            .append(this.request.url()).append(", code: ")
                            .append(response.statusCode()).toString()))));
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        } else {
            String errorMessage;

            try {
                ArrayList result = new ArrayList<TargetingOptionsModel>();
                String responseBody = response.body();
                JSONArray targetingOptionsJSON = new JSONArray(responseBody);
                int tOptionsArrayLength = targetingOptionsJSON.length();

                for (int tOptionIndex = 0; tOptionIndex < tOptionsArrayLength; tOptionIndex++) {
                    JSONObject targetingOption = targetingOptionsJSON.getJSONObject(tOptionIndex);
                    // Every element must contain options.rule as an object and an id string; a
                    // missing key throws, and the whole response fails.
                    JSONObject ruleJson = targetingOption
                            .getJSONObject("options")
                            .getJSONObject("rule");

                    TargetingFactory.Parser parser = TargetingFactory.parser;
                    Rule rule = parser.parse(ruleJson);

                    // last_modified_at is optional; when it is absent, the model gets null, and
                    // the merger then never marks that campaign for update.
                    String lastModified = targetingOption.has("last_modified_at") ?
                            targetingOption.getString("last_modified_at") : null;
                    String id = targetingOption.getString("id");
                    TargetingOptionsModel targetingOptionsModel = new TargetingOptionsModel(
                            rule, id, lastModified);

                    result.add(targetingOptionsModel);
                }

                this.callback.invoke(new Response.SuccessResponse(result));
            } catch (Exception e) {
                errorMessage = "Parsing targeting options triggered exception " + e;
                this.callback.invoke(AppUtilsKt.reportError((new ResponseError.ParseError(errorMessage))));
            }

        }
    }

    public TargetingOptionsCallback(Function1 callback, HttpRequest request) {
        this.callback = callback;
        this.request = request;
    }
}
