/*
 * Builds the catalog base address for one vendor and fetches that vendor's articles and spine
 * table from it as lazy Singles. Both requests go through fetch, which runs a blocking call on
 * this config's own HTTP client. A non-2xx reply becomes an error of the Single, and any other
 * reply gives the body as text.
 */
package core.shared.app.catalog;

import android.content.Context;

import app.core.Vendor;
import app.upload.HttpErrorException;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.List;

import nl.velnetro.albumprinter.catalog.Article;
import nl.velnetro.albumprinter.catalog.BackendResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The per-vendor configuration: the vendor and its catalog on the vendor's backend. MainApplication
 * builds a new one whenever the vendor changes (as PushwooshConfig).
 */
public class CatalogConfig {

    /**
     * The setting (a system property) that holds the catalog backend's base address, ending in
     * "/". Each vendor's catalog lies under its code.
     */
    public static final String BASE_URL_SETTING = "velnetro.catalogUrl";

    public final Vendor vendor;
    public final String vendorName;
    public final String baseUrl;
    public final OkHttpClient httpClient = new OkHttpClient();

    public CatalogConfig(Context context, Vendor vendor) {
        this.vendor = vendor;
        vendorName = vendor.code;
        // The vendor code and a slash are appended. For example, a setting of "B/" with vendor
        // code "abc" gives "B/abc/", and getArticles then asks for "B/abc/articles".
        baseUrl = System.getProperty(BASE_URL_SETTING, "https://catalog.velnetro.example/") + vendor.code + "/";
    }

    /**
     * The vendor's articles; the backend sends them as a JSON array of BackendResponse.Article.
     */
    public Single<List<Article>> getArticles() {
        // The body is parsed as an array of BackendResponse.Article and converted by
        // Article.fromResponse. A parse failure becomes the Single's error.
        return fetch("articles").map(body -> Article.fromResponse(new Gson().fromJson(body, BackendResponse.Article[].class)));
    }

    /**
     * The vendor's spine table, as the backend's text.
     */
    public Single<String> getSpines() {
        return fetch("spines");
    }

    // Requests on the subscribing thread; any status other than 2xx is an error.
    private Single<String> fetch(String path) {
        // Nothing is requested until subscription, and each subscription sends a new request.
        return Single.fromCallable(() -> {
            // Try-with-resources closes the response on every path, including the error throw.
            try (Response response = httpClient.newCall(new Request.Builder().url(baseUrl + path).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpErrorException(response.code(), response.message());
                }
                // The whole body is read into one string.
                return response.body().string();
            }
        });
    }
}
