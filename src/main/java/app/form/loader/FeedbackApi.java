/*
 * Connects the SDK to the feedback service in both directions. The constructor derives the
 * endpoint config from the marker's request builder. submit posts a JSON payload through the
 * sender to the base URL plus the feedback path. parse turns the service's form JSON into a
 * FormModel with its theme, texts, pages and typed fields. It wraps the result in a success
 * response, or in a ParseError when the JSON or a colour is bad. color and field are the helpers
 * parse relies on.
 */
package app.form.loader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import a.a.a.a.a.a.model.EmailItem;
import a.a.a.a.a.a.model.EmptyItem;
import a.a.a.a.a.a.model.HtmlTextItem;
import a.a.a.a.a.a.model.MultiSelectItem;
import a.a.a.a.a.a.model.NoteItem;
import a.a.a.a.a.a.model.RatingItem;
import a.a.a.a.a.a.model.ScreenshotItem;
import a.a.a.a.a.a.model.SelectItem;
import a.a.a.a.a.a.model.StarItem;
import a.a.a.a.a.a.model.TextItem;
import app.feedback.client.core.sdk.form.FormType;
import app.feedback.client.core.sdk.page.model.PageModel;
import app.feedback.core.SessionFlag;
import app.feedback.core.FeedbackModule;
import app.feedback.sdk.core.result.Response;
import app.feedback.sdk.core.result.ResponseError;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.feedback.sdk.ui.form.field.model.base.IntegerFieldModel;
import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;
import app.form.model.FormModel;
import app.form.model.Theme;
import app.form.model.ThemeColors;
import app.form.model.ThemeDefaults;
import app.form.model.ThemeFonts;
import app.form.model.ThemeImages;
import app.image.ImageSource;
import app.image.type.ImageSourceType;
import app.feedback.core.sdk.network.ApiEndpoints;
import app.feedback.sdk.core.net.ApiConfig;
import app.rules.marker.Marker;
import app.rules.marker.SdkSubmissionDispatcher;
import net.rentarex.ResponseListener;
import net.rentarex.Sender;
import net.rentarex.VolleySender;

/**
 * Talks to the feedback service: its config (addresses and the request builder of the submission
 * dispatcher), the sender, the reading of the forms it serves and the posting of feedback.
 */
public final class FeedbackApi {
    public final Sender requestSender;
    public final Marker marker;
    public final SessionFlag sessionFlag;
    public final ApiConfig apiConfig;

    public FeedbackApi(Sender requestSender, Marker marker, SessionFlag sessionFlag) {
        this.requestSender = requestSender;
        this.marker = marker;
        this.sessionFlag = sessionFlag;
        // The marker must be an SdkSubmissionDispatcher; any other Marker fails this cast with a
        // ClassCastException.
        this.apiConfig = new ApiEndpoints(((SdkSubmissionDispatcher) marker).requestBuilder);
    }

    /** Posts one feedback to the service. */
    public void submit(JSONObject payload, ResponseListener listener) {
        // The sender must be a VolleySender, because the cast on the next line requires that type.
        String url = apiConfig.baseUrl + apiConfig.feedbackPath;
        ((VolleySender) requestSender).send(apiConfig.requestFactory.post(url, payload), listener);
    }

    /**
     * The form of a service's JSON: its texts ("buttonText" on the toolbar, "headerText" and
     * "altText" on the pages that ask for them), "colors" (#RRGGBB by part), and "pages", each
     * with "name", "type" (form or end), "useHeader", "useAltText", "playStoreRating" and
     * "fields"; the picture given becomes the screenshot field's value. The custom variables go
     * with it.
     */
    public Response<FormModel> parse(String formId, JSONObject json, Bitmap header, ThemeDefaults defaults) {
        try {
            FormModel model = new FormModel(FormType.PASSIVE_FEEDBACK);
            model.formId = formId;
            // optString returns an empty string for a missing key, so absent texts become empty
            // rather than null.
            model.setDescription(json.optString("description"));
            model.setHeaderText(json.optString("headerText"));
            model.setButtonText(json.optString("buttonText"));
            model.setFooterText(json.optString("footerText"));
            model.setAltText(json.optString("altText"));
            model.setCancelText(json.optString("cancelText"));
            model.setCloseText(json.optString("closeText"));
            JSONObject colors = json.optJSONObject("colors");
            // Each colour falls back on its own. Without a "colors" object every part takes its
            // default, and a part missing from the object takes only that part's default. A string
            // that Color.parseColor cannot read throws IllegalArgumentException, which is caught
            // below as a parse error.
            model.config = new Theme(new ThemeColors(color(colors, "background", "#FFFFFF"), color(colors, "title", "#212121"),
                    color(colors, "button", "#00897B"), color(colors, "icon", "#757575"), color(colors, "text", "#212121"),
                    color(colors, "divider", "#DDDDDD"), color(colors, "hint", "#9E9E9E"), color(colors, "shadow", "#33000000")),
                    new ThemeFonts(), new ThemeImages(null, null, null, null, 15));
            // The custom variables are copied at parse time, so later changes to them do not reach
            // this model.
            model.setExtras(new HashMap<>(FeedbackModule.INSTANCE.customVariables));
            List<PageModel> pages = new ArrayList<>();
            // Unlike the other keys, this one is required: a missing or non-array "pages" throws
            // JSONException, and the whole parse fails.
            JSONArray pagesJson = json.getJSONArray("pages");
            for (int i = 0; i < pagesJson.length(); i++) {
                JSONObject pageJson = pagesJson.getJSONObject(i);
                // A page without a "type" is taken to be a form page.
                PageModel page = new PageModel(pageJson.optString("name"), pageJson.optString("type", "form"),
                        pageJson.optBoolean("useHeader"), pageJson.optBoolean("useAltText"));
                // A missing playStoreRating reads as 0.
                page.playStoreRating = pageJson.optInt("playStoreRating");
                JSONArray fields = pageJson.optJSONArray("fields");
                // A page without a "fields" array is kept with no fields.
                for (int j = 0; fields != null && j < fields.length(); j++) {
                    FieldModel field = field(fields.getJSONObject(j));
                    // Every screenshot field on every page gets the same picture. It is compressed
                    // to PNG and Base64-encoded without line breaks, so ScreenshotFieldView can
                    // decode it in place. Without a picture, the field keeps whatever its
                    // constructor set.
                    if (field instanceof ScreenshotItem && header != null) {
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        header.compress(Bitmap.CompressFormat.PNG, 100, png);
                        ((ScreenshotItem) field).value = new ImageSource(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), ImageSourceType.BASE64);
                    }
                    page.fields.add(field);
                }
                pages.add(page);
            }
            model.pages = pages;
            // A null defaults argument is replaced with a fresh ThemeDefaults, so applyStyle
            // always receives an instance.
            model.applyStyle(defaults != null ? defaults : new ThemeDefaults());
            return new Response.SuccessResponse<>(model);
        } catch (JSONException | IllegalArgumentException e) {
            // The form id and the exception message go into the error text, so a failed parse can
            // be traced back to its form.
            return new Response.ErrorResponse<>(new ResponseError.ParseError("Parse form " + formId + ": " + e.getMessage()));
        }
    }

    private static int color(JSONObject colors, String part, String fallback) {
        // For example, colors {"button":"#FF5722"} gives that colour for the button and "#FFFFFF"
        // for the background.
        return Color.parseColor(colors == null ? fallback : colors.optString(part, fallback));
    }

    private static FieldModel field(JSONObject json) throws JSONException {
        // Dispatches on "type". A missing or unknown type yields an EmptyItem rather than an error
        // from this switch.
        switch (json.optString("type")) {
            case "header":
                return new TextItem(json);
            case "text":
                return new TextFieldModel(json);
            case "email":
                return new EmailItem(json);
            case "paragraph":
                return new HtmlTextItem(json);
            case "rating":
                return new RatingItem(json, false);
            case "star":
                return new StarItem(json);
            case "mood":
                return new IntegerFieldModel(json);
            case "choice":
                return new SelectItem(json);
            case "checkbox":
                return new MultiSelectItem(json);
            case "toggle":
                return new NoteItem(json);
            case "screenshot":
                return new ScreenshotItem(json);
            default:
                return new EmptyItem(json);
        }
    }
}
