package app.upload;

import app.net.b0;
import app.net.g0;
import app.net.y;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.IOException;

/**
 * Runs the request on the client for each subscriber and emits the response, whatever its status
 * code; a failed call is the error. T is only the type argument callers give.
 */
public final class CallOnSubscribe<T> implements SingleOnSubscribe<g0> {
    public final b0 request;
    public final y client;

    public CallOnSubscribe(b0 request, y client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void subscribe(SingleEmitter<g0> emitter) {
        g0 response;
        try {
            response = client.a(request).b();
        } catch (IOException e) {
            emitter.tryOnError(e);
            return;
        }
        emitter.onSuccess(response);
    }
}
