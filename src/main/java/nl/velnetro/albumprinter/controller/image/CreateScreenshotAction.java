/*
 * Renders HTML sent by the web layer in an off-screen ScreenshotWebView of the requested size. It
 * then draws the view into a bitmap and saves it as a JPEG attachment on a cover-preview document
 * whose id is the request "id". perform builds the request on the UI thread, starts the page load
 * and posts a timeout. onScreenshotReady cancels that timeout, draws, saves and replies. If the
 * ready callback does not come in time, timeoutRunnable destroys the view and sends an error
 * instead. The fields screenshotRequest and webView carry state between these steps.
 */
package nl.velnetro.albumprinter.controller.image;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import app.util3.AppUtils;

import app.plugin.action.PluginAction;
import app.image.task.ImageManager;
import app.photos.json.PhotoMapper;
import imaging.model.ImageKind;
import imaging.model.ImageRecord;
import imaging.model.ImageStatus;
import imaging.model.Thumbnail;
import app.screenshot.ScreenshotWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateScreenshotAction extends PluginAction implements ScreenshotWebView.ScreenshotReadyListener {

    public static final Logger LOG = LoggerFactory.getLogger(CreateScreenshotAction.class);
    /**
     * Seconds, multiplied by 1000 for postDelayed, so 5 becomes 5000 ms.
     */
    private static final int READY_TIMEOUT_SECONDS = 5;
    /**
     * new Handler() binds to the Looper of the thread that constructs the action, so the timeout
     * runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Runs only if onScreenshotReady has not removed it first.
     */
    public final Runnable timeoutRunnable = () -> {
        // Destroy the previously given webview to stop loading it.
        getActivity().runOnUiThread(this.webView::destroy);
        String message = String.format(Locale.US, "Screenshot webview did not fire ready event for %d seconds", READY_TIMEOUT_SECONDS);
        LOG.warn(message);
        sendError(message);
    };
    /**
     * Holds the request's id, HTML and size, and after drawing also the bitmap. perform sets it
     * and onScreenshotReady reads it.
     */
    public Thumbnail screenshotRequest;
    public ScreenshotWebView webView;

    public PhotoMapper metadataStore = new PhotoMapper();

    public CreateScreenshotAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext);
    }

    @Override
    public void perform() throws JSONException {
        final JSONObject request = getArgumentObject();
        getActivity().runOnUiThread(() -> {
                    screenshotRequest = new Thumbnail();
                    screenshotRequest.setName(request.optString("id"));
                    screenshotRequest.setPath(request.optString("html"));
                    request.optString("baseUrl");
                    screenshotRequest.setWidth(request.optInt("width"));
                    screenshotRequest.setHeight(request.optInt("height"));

                    // With a width or height of zero or less, no view is created and the page
                    // gets an error.
                    if (screenshotRequest.getWidth() > 0 && screenshotRequest.getHeight() > 0) {
                        webView = new ScreenshotWebView(getActivity());

                        float density = getActivity().getResources().getDisplayMetrics().density;
                        // Initial scale is 100 divided by the screen density, truncated: density
                        // 2.0 gives 50, and density 2.625 gives 38.
                        int scale = (int) (100.0 / density);
                        webView.setInitialScale(scale);

                        webView.setOnScreenshotReadyListener(this);
                        // The view is not added to any layout here, so measure and layout give it
                        // its pixel size by hand.
                        webView.measure(screenshotRequest.getWidth(), screenshotRequest.getHeight());
                        webView.layout(0, 0, screenshotRequest.getWidth(), screenshotRequest.getHeight());
                        webView.setDrawingCacheEnabled(true);
                        webView.loadDataWithBaseURL("file:///android_asset/www/pages/", screenshotRequest.getPath(), "text/html", null, null);
                        // The timeout is posted only after the load is issued. The view's ready
                        // callback must arrive before it fires.
                        handler.postDelayed(timeoutRunnable, READY_TIMEOUT_SECONDS * 1000L);
                    } else {
                        sendError(String.format(Locale.US, "Invalid screenshot size %dx%d", screenshotRequest.getWidth(), screenshotRequest.getHeight()));
                    }
                }
        );
    }

    @Override
    public void onScreenshotReady() {
        // The timeout is cancelled first, so its error path cannot run once the success path has
        // started.
        handler.removeCallbacks(timeoutRunnable);
        Activity activity = getActivity();
        // Without an activity, the method returns with no reply sent.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
                    try {
                        // The bitmap uses the request's pixel size at 4 bytes per pixel in
                        // ARGB_8888, so 1000x800 takes 3,200,000 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(screenshotRequest.getWidth(), screenshotRequest.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        webView.draw(canvas);
                        screenshotRequest.setBitmap(bitmap);

                        // Properties are saved first. writeScreenshot then adds the attachment in
                        // a further revision on top of that save.
                        Document document = prepareCoverDocument(screenshotRequest);
                        writeScreenshot(screenshotRequest, document);
                        webView.destroyDrawingCache();
                        sendSuccess(screenshotRequest.getName());
                        ImageManager.getSharedInstance().attach(getActivity());
                    } catch (Exception ex) {
                        LOG.error("Could not create screenshot", ex);
                        sendError(AppUtils.stackTraceToString(ex));
                    } finally {
                        // The view is destroyed whether saving succeeded or threw.
                        webView.destroy();
                    }
                }
        );
    }

    /**
     * Builds an ImageRecord with the fixed file name "cover.jpg", kind COVER_PREVIEW and status
     * IMPORTED. It merges that record into the document's existing properties when a current
     * revision exists, or into an empty map for a new document. The "_rev" from the merged map is
     * passed as the previous revision; it is null for a new document.
     */
    public final Document prepareCoverDocument(Thumbnail screenshot) {
        ImageRecord record = new ImageRecord();
        record.setImageId(screenshot.getName());
        record.setFileName("cover.jpg");
        record.setKind(ImageKind.COVER_PREVIEW);
        record.setWidth(screenshot.getWidth());
        record.setHeight(screenshot.getHeight());
        record.setStatus(ImageStatus.IMPORTED);

        Document document = getDatabase().getDocument(record.getImageId());
        Map<String, Object> properties;
        if (document.getCurrentRevision() != null) {
            properties = new HashMap<>(document.getProperties());
        } else {
            properties = new HashMap<>();
        }
        metadataStore.toMap(record, properties);
        document.putProperties(properties, (String) properties.get("_rev"), false);
        return document;
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and stores the bytes as attachment "source" in a
     * new revision. The stream is closed in finally even if saving throws. The screenshot's bitmap
     * must already be set.
     */
    public final void writeScreenshot(final Thumbnail screenshot, final Document document) throws IOException {
        ByteArrayInputStream inputStream = null;
        try {
            Bitmap bitmap = screenshot.getBitmap();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            byte[] data = output.toByteArray();
            inputStream = new ByteArrayInputStream(data);
            UnsavedRevision attachments = document.createRevision();
            Attachment attachment = new Attachment(inputStream, "image/jpeg");
            attachments.addAttachment(attachment, "source");
            attachments.save();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
