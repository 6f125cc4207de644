package app.push.internal.network;

import android.os.Handler;
import android.os.Looper;

import app.push.PushwooshCore;
import app.push.function.CallbackResult;
import app.push.function.ResultCallback;

import java.io.ByteArrayOutputStream;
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
 * background thread; the callback runs on the main thread.
 */
public class RequestManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void sendRequest(final ApiRequest request, final ResultCallback callback) {
        executor.execute(() -> {
            Object result;
            try {
                result = request.parseResponse(post(request));
            } catch (ApiException e) {
                result = e;
            } catch (Exception e) {
                result = new ApiException(e.getMessage());
            }
            final CallbackResult callbackResult = CallbackResult.from(result);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.process(callbackResult));
            }
        });
    }

    static JSONObject post(ApiRequest request) throws Exception {
        JSONObject body = new JSONObject().put("request", request.getParams());
        HttpURLConnection connection = (HttpURLConnection) new URL(PushwooshCore.baseUrl() + request.getMethod()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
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
            if (status != 200 || answer.optInt("status_code", 200) != 200) {
                throw new ApiException(answer.optString("status_message", "HTTP " + status));
            }
            JSONObject response = answer.optJSONObject("response");
            return response == null ? new JSONObject() : response;
        } finally {
            connection.disconnect();
        }
    }
}
