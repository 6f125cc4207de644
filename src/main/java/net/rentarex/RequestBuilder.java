/*
 * Builds the SDK's outgoing HttpRequest objects on top of one shared header map. The constructor
 * fills that map once with app, SDK and device details. get and post each copy the map, so headers
 * added per request, such as the JSON content headers, never change the shared map. post turns its
 * JSON body into text when the request is created. Log output appears only when
 * DebugFlags.loggingEnabled is set.
 */
package net.rentarex;

import android.os.Build;
import android.util.Log;

import app.feedback.core.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import util.device.DebugFlags;

public final class RequestBuilder {

    /**
     * body starts null, so AdaptedRequest sends a GET with no body.
     */
    public static final class GetRequest implements HttpRequest {
        public final HashMap<String, String> headers;
        public String body;
        public final String url;
        public final String method = HttpMethod.GET.name();

        public GetRequest(String url, HashMap<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        @Override
        public String method() {
            return method;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public Map<String, String> headers() {
            return headers;
        }

        @Override
        public String body() {
            return body;
        }
    }

    /**
     * This map is shared by all requests from this builder and is copied before any per-request
     * change.
     */
    public final HashMap<String, String> headers = new HashMap<>();

    public RequestBuilder(AppInfo appInfo, String appId) {
        headers.put("app-version", appInfo.version);
        headers.put("app-name", appInfo.name);
        headers.put("sdk-version", "6.2.0");
        headers.put("os", "android");
        headers.put("sdk-build", String.valueOf(6));

        // The app-id header is left out entirely when no id is given.
        if (appId != null) {
            headers.put("app-id", appId);
        }

        // Manufacturer and model are joined by one space, for example "Maker Model".
        headers.put("device-model", Build.MANUFACTURER + " " + Build.MODEL);
        String osVersion = Build.VERSION.RELEASE;
        // os-version is added only when the platform reports a release string.
        if (osVersion != null) {
            headers.put("os-version", osVersion);
        }

        headers.put("app-bundle", "com.usabilla.sdk.ubform");
    }

    /**
     * Logs the method, URL and JSON, then returns the JSON text as the request body whether or not
     * logging is on. A null json throws NullPointerException at toString.
     */
    public final String logJson(String method, String url, JSONObject json) {
        String message = method + " " + url + "\n" + json;
        if (DebugFlags.loggingEnabled) {
            Log.i("UBInfo", message);
        }
        return json.toString();
    }

    public final HttpRequest get(String url) {
        String info = "GET " + url;
        if (DebugFlags.loggingEnabled) {
            Log.i("UBInfo", info);
        }
        // A copy, so later changes to one request's headers stay out of the shared map.
        HashMap<String, String> headers = new HashMap<>(this.headers);
        return new GetRequest(url, headers);
    }

    public final HttpRequest post(String url, JSONObject body) {
        String info = "POST " + url;
        if (DebugFlags.loggingEnabled) {
            Log.i("UBInfo", info);
        }
        HashMap<String, String> headers = new HashMap<>(this.headers);
        // These JSON headers go only into this request's copy, so GET requests never carry them.
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Accept", "application/json");

        return new HttpRequest() {
            public final String requestMethod = HttpMethod.POST.name();
            public final HashMap<String, String> requestHeaders;
            public final String requestBody;
            public final String requestUrl;

            {
                requestUrl = url;
                requestHeaders = headers;
                // The body is turned into a String once, here, so later changes to the JSONObject
                // do not change what is sent.
                requestBody = logJson(HttpMethod.POST.name(), url, body);
            }

            @Override
            public String method() {
                return requestMethod;
            }

            @Override
            public String url() {
                return requestUrl;
            }

            @Override
            public Map<String, String> headers() {
                return requestHeaders;
            }

            @Override
            public String body() {
                return requestBody;
            }
        };
    }
}
