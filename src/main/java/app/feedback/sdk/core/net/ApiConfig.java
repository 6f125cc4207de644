/*
 * Groups the service's address parts and its request builder in one object that is handed to both
 * the form and the campaign callers.
 */
package app.feedback.sdk.core.net;

import net.rentarex.RequestBuilder;

/**
 * Where the feedback service lives and how its addresses are built: a form is baseUrl + formPath
 * + id, feedback is posted to baseUrl + feedbackPath, the campaigns of an app are baseUrl +
 * campaignsPath with the app id, their targeting options baseUrl + targetingOptionsPath. The base
 * address is the setting velnetro.feedbackUrl. Requests are made by requestFactory.
 */
public class ApiConfig {
    public static final String BASE_URL_SETTING = "velnetro.feedbackUrl";

    /**
     * Read from the JVM system properties when each instance is constructed; if the property is
     * unset, the built-in default address is used.
     */
    public final String baseUrl = System.getProperty(BASE_URL_SETTING, "https://feedback.service.example/");
    public final String formPath = "forms/";
    public final String feedbackPath = "feedback";
    /**
     * A format pattern in which %s takes the app id, so app id "a1" gives "apps/a1/campaigns".
     */
    public final String campaignsPath = "apps/%s/campaigns";
    public final String targetingOptionsPath = "targeting-options";
    public final RequestBuilder requestFactory;

    public ApiConfig(RequestBuilder requestFactory) {
        this.requestFactory = requestFactory;
    }
}
