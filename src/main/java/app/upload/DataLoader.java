/*
 * Holds per-instance settings for the photo service: a base address, a random session id fixed for
 * the instance's life, one Gson and one OkHttpClient. It also wraps a Single so that its result is
 * logged.
 */
package app.upload;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.MainApplication;

import okhttp3.OkHttpClient;

/**
 * Client of the photo organiser service that images are uploaded to. The application keeps one
 * instance; its session id goes with every upload and is handed to the pages.
 */
public class DataLoader {

    public static final Logger LOGGER = LoggerFactory.getLogger(DataLoader.class);

    /**
     * The setting (a system property) that holds the service's base address, ending in "/".
     * Without it the service's own address is used.
     */
    public static final String BASE_URL_SETTING = "velnetro.photoOrganiserUrl";

    public final String baseUrl;
    public final String sessionId;
    public final Gson jsonConverter = new Gson();
    public final OkHttpClient httpClient = new OkHttpClient();

    public DataLoader(MainApplication application) {
        // Read once at construction, so changing the property later does not affect an existing
        // instance.
        baseUrl = System.getProperty(BASE_URL_SETTING, "https://storage.photo-service.example/api/v1/");
        // A new random UUID per instance, in the 36-character hyphenated form, so each DataLoader
        // is its own session.
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * The session id. Image records keep it in their errorMessage field, which is stored as
     * "photoOrganiserSessionId".
     */
    public String errorMessage() {
        return sessionId;
    }

    /**
     * The same call, logging its outcome under the given name.
     */
    public <T> Single<T> logged(Single<T> call, final String name) {
        // Logs only: the value or error passes through unchanged, and an error is logged with its
        // stack trace. With name "upload", success logs "upload succeeded".
        return call
                .doOnSuccess(result -> LOGGER.info(name + " succeeded"))
                .doOnError(error -> LOGGER.error(name + " failed", error));
    }
}
