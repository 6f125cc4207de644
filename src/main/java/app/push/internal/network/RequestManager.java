/*
 * Sends push service requests over HTTP on one background thread and reports results on the main
 * thread. sendRequest checks connectivity and either queues the message or hands it to post;
 * dispatch and send post to a given base address and report the outcome through done as well. post
 * turns every outcome, exceptions included, into a CallbackResult, and the HTTP post unwraps the
 * service's status and response fields.
 */
package app.push.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.kit.base.util.di.ServiceLocator;
import app.push.PushwooshCore;
import app.push.function.CallbackResult;
import app.push.function.ResultCallback;
import app.push.prefs.queue.ConnectedMessage;
import app.push.prefs.queue.QueuedMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts requests to the push service ({"request": params} to base address + method) on a
 * background thread; the callback runs on the main thread. The push core's instance is the
 * message dispatcher and request manager under their other names (DefaultMessageDispatcher).
 */
public class RequestManager {
    /**
     * One thread means requests go out one at a time, in the order they were handed in.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The base address that queued messages go to (dispatch) and requests sent with the default
     * mode (send).
     */
    public final String endpoint = PushwooshCore.baseUrl();
    /**
     * Both are read when an instance is made, so a later change to the base address reaches only
     * the static sendRequest path.
     */
    public final String defaultMode = endpoint;

    /**
     * A request made while the device is offline waits in the message queue until the network
     * comes back (NetworkChangeReceiver).
     */
    public static void sendRequest(final ApiRequest request, final ResultCallback callback) {
        QueuedMessage message = new QueuedMessage(request, callback);
        // Requires init; a null active network counts as offline just like a disconnected one.
        NetworkInfo network = ((ConnectivityManager) PushwooshCore.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            ServiceLocator.messageQueue.add(message);
            return;
        }
        // done is null here, so the callback hears every outcome, a lost connection included.
        post(message, PushwooshCore.baseUrl(), null);
    }

    public void dispatch(QueuedMessage message, String endpoint, app.push.callback.ResultCallback done) {
        post(message, endpoint, done);
    }

    public void send(ApiRequest request, String endpoint, app.push.callback.ResultCallback done) {
        // The wrapped message has no callback, so only done hears the result.
        post(new QueuedMessage(request, null), endpoint, done);
    }

    /**
     * The message's callback gets the answer, then done; where the service can't be reached and
     * done is given (a queued message), only done hears of it (ConnectedMessage).
     */
    static void post(final QueuedMessage message, final String endpoint, final app.push.callback.ResultCallback done) {
        executor.execute(() -> {
            Object result;
            try {
                // ApiException is caught before IOException so a service error keeps its own
                // message; any other failure, such as a malformed answer, becomes an ApiException.
                result = message.request.parseResponse(post(message.request, endpoint));
            } catch (ApiException e) {
                result = e;
            } catch (IOException e) {
                // An I/O failure means the service was not reached, so it is marked as a
                // ConnectedMessage.
                result = new ConnectedMessage(e.getMessage());
            } catch (Exception e) {
                result = new ApiException(e.getMessage());
            }
            final CallbackResult callbackResult = CallbackResult.from(result);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Example: with done given and a ConnectedMessage failure, the message callback is
                // skipped and only done is told; any other result reaches both, the callback
                // first.
                if (message.callback != null && (done == null || !(callbackResult.exception instanceof ConnectedMessage))) {
                    message.callback.process(callbackResult);
                }
                if (done != null) {
                    done.process(callbackResult);
                }
            });
        });
    }

    static JSONObject post(ApiRequest request, String endpoint) throws Exception {
        JSONObject body = new JSONObject().put("request", request.getParams());
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + request.getMethod()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For a non-200 status the error stream is read, which may be null; an empty body then
            // parses as an empty object.
            InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            JSONObject answer = bytes.size() == 0 ? new JSONObject() : new JSONObject(bytes.toString("UTF-8"));
            // Example: status 500 with no body throws "HTTP 500"; status 200 with status_code 210
            // and status_message "x" throws "x"; a missing status_code counts as 200.
            if (status != 200 || answer.optInt("status_code", 200) != 200) {
                throw new ApiException(answer.optString("status_message", "HTTP " + status));
            }
            JSONObject response = answer.optJSONObject("response");
            // A missing response field yields an empty object, so parseResponse never gets null.
            return response == null ? new JSONObject() : response;
        } finally {
            // disconnect runs even when writing, reading or parsing throws.
            connection.disconnect();
        }
    }
}
