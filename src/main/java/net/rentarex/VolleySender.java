package net.rentarex;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import util.device.DebugFlags;

/**
 * {@link Sender} implementation using Android's Volley library to send {@link HttpRequest}s to the backend.
 * This implementation *should not* be used by the library consumers.
 */
public class VolleySender implements Sender {

    public static final QueueProvider QUEUE_PROVIDER = new QueueProvider();

    public final RequestQueue requestQueue;
    public final RequestAdapter requestAdapter;

    /**
     * The default socket timeout in milliseconds for non-POST/PATCH requests.
     */
    public final int shortTimeoutInMillis;
    /**
     * The default socket timeout in milliseconds for POST/PATCH requests.
     */
    public final int longTimeoutInMillis;
    /**
     * The default number of retries for non-POST/PATCH requests.
     */
    public int shortMaxRetried;
    /**
     * The default number of retries for POST/PATCH requests.
     */
    public final int longMaxNumberRetries;
    /**
     * The default backoff multiplier for all requests.
     */
    public float backoff;
    public final DefaultRetryPolicy shortRetry;
    public final DefaultRetryPolicy longRetry;

    public VolleySender(RequestQueue requestQueue, RequestAdapter requestAdapter) {
        this.requestQueue = requestQueue;
        this.requestAdapter = requestAdapter;
        shortTimeoutInMillis = 10000;
        longTimeoutInMillis = 20000;
        longMaxNumberRetries = 1;
        // Both policies are built once, from the field values at this point. Changing the public
        // fields afterwards does not affect them.
        shortRetry = new DefaultRetryPolicy(shortTimeoutInMillis, shortMaxRetried, backoff);
        longRetry = new DefaultRetryPolicy(longTimeoutInMillis, longMaxNumberRetries, backoff);
    }

    public void send(HttpRequest request, ResponseListener listener) {
        try {
            InternalRequest vRequest = requestAdapter.adapt(request, listener);
            String method = request.method();
            // POST and PATCH get the long policy (20000 ms, 1 retry). Every other method gets the
            // short policy (10000 ms).
            vRequest.setRetryPolicy(method.equals(HttpMethod.PATCH.name()) || method.equals(HttpMethod.POST.name()) ? longRetry : shortRetry);
            requestQueue.add(vRequest);
        } catch (ConversionException ce) {
            if (DebugFlags.loggingEnabled) {
                Log.e("UBError", "Could not convert request for usabilla internal HTTP client");
            }
            listener.onError(new RequestAdapter.ErrorListener.ErrorResponse(new VolleyError(ce.getMessage())));
        }
    }

    public static final class QueueProvider {

        public final RequestQueue invoke(Context context) {
            int sdkVersion = Build.VERSION.SDK_INT;
            return Volley.newRequestQueue(context);
        }
    }
}
