package nl.velnetro.albumprinter.view;

import a.j.d.a.a_2;
import a.j.f.r;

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

/**
 * Requests whose host the handler matches are answered by the handler. All other requests get the
 * default WebViewClient behaviour.
 */
public class VelnetroWebViewClient extends WebViewClient {

    public final CouchBaseWebViewClient requestHandler = new CouchBaseWebViewClient();

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return requestHandler.matchesHost(request)
            ? requestHandler.handleRequest(request, null)
            : super.shouldInterceptRequest(view, request);
    }

    public final void attachJavascriptBridge(final WebView webView) {
        // Page scripts see this object as "couchbaseFallback". Only methods marked
        // @JavascriptInterface can be called from there.
        webView.addJavascriptInterface(this, "couchbaseFallback");
    }

    /**
     * Never throws to the page. On any exception the JSON holds only "error.message", which may be
     * null. "status", "headers" and "data" are set only after the whole body has been read.
     */
    @JavascriptInterface
    @Keep
    public final String putData(final String url, final String method, final byte[] payload, final String contentType) {
        r json = new r();
        try {
            WebResourceResponse response = requestHandler.doRequest(method, new URL(url), payload, contentType);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                a_2.a(response.getData(), stream);
            } finally {
                response.getData().close();
            }

            r headers = new r();

            Map<String, String> responseHeaders = response.getResponseHeaders();
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                headers.a(entry.getKey(), entry.getValue());
            }
            json.a("status", json.a(Integer.valueOf(response.getStatusCode())));
            json.a("statusText", json.a((Object) response.getReasonPhrase()));
            json.a("headers", headers);
            // No padding and no line breaks. For example, a 5-byte body becomes 7 characters
            // instead of 8, so the caller must decode without expecting "=".
            json.a("data", json.a((Object) Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP)));
        } catch (Exception exception) {
            r errorBody = new r();
            errorBody.a("message", errorBody.a((Object) exception.getMessage()));
            json.a("error", errorBody);
        }
        String jsonString = json.toString();
        return jsonString;
    }

}
