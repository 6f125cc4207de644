/*
 * Serves WebView requests whose host CouchBaseWebViewClient matches from that handler, and leaves
 * all others to default loading. The same handler is exposed to page JavaScript as
 * couchbaseFallback.putData. putData runs a request through doRequest and returns a JSON string
 * with status, statusText, headers and a base64 body. On failure it returns an error object
 * instead, so exceptions never propagate back into JavaScript.
 */
package nl.velnetro.albumprinter.view;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;

import android.support.annotation.Keep;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.upload.webview.CouchBaseWebViewClient;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Map;

public class VelnetroWebViewClient extends WebViewClient {

    public final CouchBaseWebViewClient requestHandler = new CouchBaseWebViewClient();

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // For hosts that don't match, the base WebViewClient result lets the WebView load the
        // request normally.
        return requestHandler.matchesHost(request)
            ? requestHandler.handleRequest(request, null)
            : super.shouldInterceptRequest(view, request);
    }

    public final void attachJavascriptBridge(final WebView webView) {
        // Only @JavascriptInterface methods of this object are callable from the page. @Keep stops
        // shrinking from renaming putData, which JavaScript calls by name.
        webView.addJavascriptInterface(this, "couchbaseFallback");
    }

    @JavascriptInterface
    @Keep
    public final String putData(final String url, final String method, final byte[] payload, final String contentType) {
        // On success the result looks like
        // {"status":200,"statusText":"OK","headers":{...},"data":"..."}. On any exception it is
        // {"error":{"message":...}}, because every success property is added only after all reads
        // have finished.
        JsonObject json = new JsonObject();
        try {
            WebResourceResponse response = requestHandler.doRequest(method, new URL(url), payload, contentType);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                ByteStreams.copy(response.getData(), stream);
            } finally {
                // The body stream is closed even when copying fails.
                response.getData().close();
            }

            JsonObject headers = new JsonObject();

            Map<String, String> responseHeaders = response.getResponseHeaders();
            // The header map holds one value per name, so a repeated header appears only once.
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                headers.addProperty(entry.getKey(), entry.getValue());
            }
            json.addProperty("status", Integer.valueOf(response.getStatusCode()));
            json.addProperty("statusText", response.getReasonPhrase());
            json.add("headers", headers);
            // The body is one unwrapped line without '=' padding. For example, 4 bytes give 6
            // characters instead of 8.
            json.addProperty("data", Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception exception) {
            JsonObject errorBody = new JsonObject();
            // A null exception message is stored as a JSON null.
            errorBody.addProperty("message", exception.getMessage());
            json.add("error", errorBody);
        }
        String jsonString = json.toString();
        return jsonString;
    }

}
