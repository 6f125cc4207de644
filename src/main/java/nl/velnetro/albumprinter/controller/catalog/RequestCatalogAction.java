/*
 * Loads catalog data for the web layer, using the "action" argument to decide what to load. The
 * catalog config comes from the application; without one, the request fails at once. "articles"
 * replies with the article list wrapped in a JSON object. "spines" replies with the spine string.
 * "init" loads both and replies with an empty success. Every load is wrapped by trackLoading,
 * which raises a shared idling counter, registers the action with its plugin, and undoes both when
 * the load ends.
 */
package nl.velnetro.albumprinter.controller.catalog;

import android.support.test.espresso.idling.CountingIdlingResource;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import app.plugin.action.PluginAction;
import core.shared.app.catalog.CatalogConfig;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.MainApplication;
import nl.velnetro.albumprinter.catalog.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestCatalogAction extends PluginAction {

    /**
     * Shared by all instances. It rises once per trackLoading call and falls when that Single
     * terminates or is disposed, so Espresso treats the app as busy while any catalog load is
     * open.
     */
    public static final CountingIdlingResource catalogLoading = new CountingIdlingResource("CATALOG_LOADING");

    public static final Logger LOG = LoggerFactory.getLogger(RequestCatalogAction.class);

    /**
     * Set when trackLoading's Single is subscribed, and disposed in its finally step.
     */
    public Disposable disposable;

    public RequestCatalogAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() throws JSONException {
        final CatalogConfig config = ((MainApplication) getActivity().getApplication()).getPushwooshConfig();
        if (config == null) {
            sendError("Vendor is not selected");
            return;
        }
        Single<?> single;
        Consumer<Object> onSuccess;
        Consumer<Throwable> onError;
        // Each branch fills single, onSuccess and onError. An unrecognised action gets an error
        // reply and nothing is subscribed.
        String action = (String) getArgumentObject().get("action");
        switch (action) {
            case "articles":
                single = trackLoading(config.getArticles())
                        .doOnError(error -> LOG.error("Failed to load article data for " + config.vendorName, error));
                // Unchecked cast, which relies on getArticles emitting a List of Article.
                onSuccess = result -> sendArticles((List<Article>) result);
                onError = this::sendError;
                break;
            case "spines":
                single = trackLoading(config.getSpines())
                        .doOnError(error -> LOG.error("Failed to load spine table", error));
                onSuccess = result -> sendSuccess((String) result);
                onError = this::sendError;
                break;
            // Zips both loads into a Pair, so "init" succeeds only after both finish and fails if
            // either fails. The pair itself is dropped. A single trackLoading wraps the zip, so
            // the counter rises by one, not two.
            case "init":
                single = trackLoading(Single.zip(
                        config.getArticles(),
                        config.getSpines(),
                        Pair::new
                ));
                onSuccess = result -> sendEmptySuccess();
                onError = this::sendError;
                break;
            default:
                sendError("Unsupported action: " + action);
                return;
        }
        // Subscribing starts the load. The doFinally step added by trackLoading then runs after
        // success, error or disposal.
        single.subscribe(onSuccess, onError);
    }

    /**
     * Serialises the list with Gson using its runtime class. A null list is sent as {"articles":
     * null} rather than an empty array.
     */
    public final void sendArticles(List<Article> articles) {
        Gson serializer = new Gson();
        JsonObject json = new JsonObject();
        json.add("articles", articles == null ? JsonNull.INSTANCE : serializer.toJsonTree(articles, articles.getClass()));
        sendSuccess(json);
    }

    // Marks the catalog as loading and keeps the action registered until the request ends.
    public final <T> Single<T> trackLoading(Single<T> single) {
        // The counter and the registration change as soon as this is called, before any
        // subscription. Their only undo is the doFinally below.
        catalogLoading.increment();
        getPlugin().register(this);
        return single.doOnSubscribe(disposable -> this.disposable = disposable)
                .doFinally(() -> {
                    getPlugin().unregister(this);
                    disposable.dispose();
                    catalogLoading.decrement();
                });
    }
}
