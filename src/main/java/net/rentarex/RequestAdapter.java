/*
 * Bridges platform-neutral HttpRequest and ResponseListener objects to Volley. adapt maps the
 * method string to Volley's integer method code and wraps the one listener in a success adapter
 * and an error adapter. It then builds an AdaptedRequest that reads body and headers from the
 * wrapped HttpRequest only when Volley asks for them. Successful responses reach
 * listener.onSuccess unchanged. Volley errors, including the 4xx and 5xx statuses InternalRequest
 * turns into errors, reach listener.onError as an ErrorResponse.
 */
package net.rentarex;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

public final class RequestAdapter {

    /**
     * Forwards each Volley success straight to ResponseListener.onSuccess.
     */
    public static final class SuccessListener<T> implements Response.Listener<HttpResponse> {
        public final ResponseListener listener;

        public SuccessListener(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(HttpResponse response) {
            listener.onSuccess(response);
        }
    }

    public static final class ErrorListener implements Response.ErrorListener {
        public final ResponseListener listener;

        public ErrorListener(ResponseListener listener) {
            this.listener = listener;
        }

        public static final class ErrorResponse implements HttpResponse {

            public String body;

            public final String errorMessage;

            public final Integer statusCode;

            /**
             * statusCode is null when Volley has no network response, as when no connection was
             * made, and the message comes from the VolleyError itself.
             */
            public ErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                this.statusCode = response != null ? Integer.valueOf(response.statusCode) : null;
                this.errorMessage = error.getLocalizedMessage();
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
        public void onErrorResponse(VolleyError error) {
            // Each Volley failure is wrapped in a new ErrorResponse before reaching
            // ResponseListener.onError.
            listener.onError(new ErrorResponse(error));
        }
    }

    public static final class AdaptedRequest extends InternalRequest {
        public final HttpRequest request;

        /**
         * The Volley method code comes from returnCode, while the wrapped request stays available
         * for body and header lookups.
         */
        public AdaptedRequest(HttpRequest request, int method, Response.Listener<HttpResponse> successListener, Response.ErrorListener errorListener, int returnCode, String url, Response.Listener<HttpResponse> successResponse, Response.ErrorListener errorResponse) {
            super(returnCode, url, successResponse, errorResponse);
            this.request = request;
        }

        @Override
        public byte[] getBody() {
            String body = request.body();
            // The body is encoded as UTF-8, and a null body returns null so Volley sends no
            // request body.
            if (body != null) {
                return body.getBytes(Charset.forName("utf-8"));
            }
            return null;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = request.headers();
            // A null header map becomes an empty map, so Volley gets headers it can iterate.
            if (headers == null) {
                headers = Collections.emptyMap();
            }
            return headers;
        }
    }

    /**
     * Adapts the platform neutral {@link HttpRequest} to a functional Android {@link Request}.
     */
    public final InternalRequest adapt(HttpRequest request, ResponseListener listener) throws ConversionException {
        SuccessListener<HttpResponse> successListener = new SuccessListener<HttpResponse>(listener);
        ErrorListener errorListener = new ErrorListener(listener);
        int returnCode;
        // The switch matches exact, case-sensitive strings, and the codes follow Volley's
        // Request.Method values: "PATCH" gives 7, while "patch" falls to default. A null method
        // makes the String switch throw NullPointerException.
        switch (request.method()) {
            case "GET":
                returnCode = 0;
                break;
            case "POST":
                returnCode = 1;
                break;
            case "PUT":
                returnCode = 2;
                break;
            case "DELETE":
                returnCode = 3;
                break;
            case "HEAD":
                returnCode = 4;
                break;
            case "OPTIONS":
                returnCode = 5;
                break;
            case "TRACE":
                returnCode = 6;
                break;
            case "PATCH":
                returnCode = 7;
                break;
            // Unsupported methods such as "CONNECT" throw here. VolleySender catches this and
            // reports it through listener.onError.
            default:
                throw new ConversionException("Could not convert method");
        }

        // The same two listener adapters are passed twice, and returnCode also fills the method
        // argument.
        return new AdaptedRequest(request, returnCode, successListener, errorListener, returnCode, request.url(), successListener, errorListener);
    }
}
