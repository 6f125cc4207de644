package net.rentarex;

/**
 * The interface for listening to possible {@link HttpResponse}s from a {@link Sender}.
 */
public interface ResponseListener {

    /**
     * Is called when a request was successful.
     */
    void onSuccess(HttpResponse response);

    /**
     * Is called when a request was not successful.
     */
    void onError(HttpResponse response);
}
