package app.form.loader;

import org.json.JSONObject;

import app.feedback.core.SessionFlag;
import app.feedback.core.sdk.network.ApiEndpoints;
import app.feedback.sdk.core.net.ApiConfig;
import app.rules.marker.Marker;
import app.rules.marker.SdkSubmissionDispatcher;
import net.rentarex.ResponseListener;
import net.rentarex.Sender;
import net.rentarex.VolleySender;

/**
 * Talks to the feedback service: its config (addresses and the request builder of the submission
 * dispatcher), the sender and the posting of feedback.
 */
public final class RetryManager {
    public final Sender requestSender;
    public final Marker marker;
    public final SessionFlag sessionFlag;
    public final ApiConfig apiConfig;

    public RetryManager(Sender requestSender, Marker marker, SessionFlag sessionFlag) {
        this.requestSender = requestSender;
        this.marker = marker;
        this.sessionFlag = sessionFlag;
        this.apiConfig = new ApiEndpoints(((SdkSubmissionDispatcher) marker).requestBuilder);
    }

    /** Posts one feedback to the service. */
    public void submit(JSONObject payload, ResponseListener listener) {
        String url = apiConfig.baseUrl + apiConfig.feedbackPath;
        ((VolleySender) requestSender).send(apiConfig.requestFactory.post(url, payload), listener);
    }
}
