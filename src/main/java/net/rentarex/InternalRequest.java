/*
 * Turns Volley's raw network responses into the SDK's HttpResponse and hands them on.
 * parseNetworkResponse sorts each reply by status: 4xx and 5xx become Volley errors, so Volley
 * calls the error listener given to the constructor. Every other status becomes a ParsedResponse
 * with cache headers. deliverResponse then passes successful results to the stored success
 * listener.
 */
package net.rentarex;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class InternalRequest extends Request<HttpResponse> {

    public Response.Listener<HttpResponse> successListener;

    public InternalRequest(int method, String url, Response.Listener<HttpResponse> successListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.successListener = successListener;
    }

    public static final class ParsedResponse implements HttpResponse {
        public String errorMessage;
        public final int statusCode;
        public final String body;

        /**
         * The body is always decoded as UTF-8, whatever charset the response headers declare.
         */
        public ParsedResponse(NetworkResponse networkResponse) {
            statusCode = networkResponse.statusCode;
            Map<String, String> headers = networkResponse.headers;
            byte[] data = networkResponse.data;
            body = new String(data, StandardCharsets.UTF_8);
        }

        @Override
        public String body() {
            return body;
        }

        @Override
        public Integer statusCode() {
            return statusCode;
        }

        @Override
        public String errorMessage() {
            return errorMessage;
        }
    }

    @Override
    public Response<HttpResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        int status = networkResponse.statusCode;
        // The inclusive range 400 to 599 marks failures, so 404 or 503 go to the error path while
        // 200 or 302 are parsed as successes.
        if (status >= 400 && status <= 599) {
            return Response.error(new VolleyError(networkResponse));
        }
        return Response.success(new ParsedResponse(networkResponse), HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    public void deliverResponse(HttpResponse response) {
        Response.Listener<HttpResponse> listener = successListener;
        // The listener is read once into a local, and nothing is delivered while it is null.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
