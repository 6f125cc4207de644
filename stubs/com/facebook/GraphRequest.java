// Stand-in for the Facebook SDK's com.facebook.GraphRequest: a GET to the graph at the setting velnetro.facebookGraphUrl (default the SDK's https://graph.facebook.com) with the token as access_token.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public static final String GRAPH_URL_SETTING = "velnetro.facebookGraphUrl";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String path;
    private final Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.path = graphPath;
        this.parameters = parameters;
        this.method = httpMethod;
        this.callback = callback;
    }

    /** Sends the request on this thread, then calls the callback. */
    public GraphResponse executeAndWait() {
        GraphResponse response = send();
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    /** Sends the request in the background; the callback runs on the main thread. */
    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        // Starts a new thread for each call and returns nothing, unlike the Facebook SDK, which
        // runs the request on its executor and returns a GraphRequestAsyncTask.
        new Thread(() -> {
            GraphResponse response = send();
            if (callback != null) {
                main.post(() -> callback.onCompleted(response));
            }
        }).start();
    }

    private GraphResponse send() {
        // Appends the path as given with no API version segment, while the Facebook SDK puts its
        // graph version in front of the path.
        Uri.Builder url = Uri.parse(System.getProperty(GRAPH_URL_SETTING, "https://graph.facebook.com")).buildUpon()
                .appendEncodedPath(String.valueOf(path));
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                url.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
        }
        if (accessToken != null) {
            url.appendQueryParameter("access_token", accessToken.getToken());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            connection.setRequestMethod(method.name());
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            JSONObject error = json.optJSONObject("error");
            return error != null ? new GraphResponse(null, new FacebookRequestError(error.optString("message"))) : new GraphResponse(json, null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
    }
}
