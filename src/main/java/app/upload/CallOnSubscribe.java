/*
 * Turns a blocking OkHttp call into a Single. Each subscription makes a new Call and executes it
 * on the subscribing thread.
 */
package app.upload;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.IOException;

/**
 * Runs the request on the client for each subscriber and emits the response, whatever its status
 * code; a failed call is the error. T is only the type argument callers give.
 */
public final class CallOnSubscribe<T> implements SingleOnSubscribe<Response> {
    public final Request request;
    public final OkHttpClient client;

    public CallOnSubscribe(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void subscribe(SingleEmitter<Response> emitter) {
        Response response;
        try {
            // A Call can run only once, so building one per subscription lets a retry resubscribe.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            // tryOnError does not send the error to the global handler when the subscriber has
            // already gone.
            emitter.tryOnError(e);
            return;
        }
        emitter.onSuccess(response);
    }
}
