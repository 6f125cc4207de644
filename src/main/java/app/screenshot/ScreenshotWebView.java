/*
 * Web view that signals, through a listener, when its loaded page says a screenshot can be taken.
 * The page does this by navigating to a fixed asset URL, which is caught and cancelled instead of
 * loaded. Requests for the host the imported upload client matches are answered by that client.
 */
package app.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.upload.webview.CouchBaseWebViewClient;

public class ScreenshotWebView extends WebView {
    public ScreenshotReadyListener listener;
    public final Handler handler = new Handler();

    @SuppressLint("SetJavaScriptEnabled")
    public ScreenshotWebView(Context context) {
        super(context);

        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null && "file:///android_asset/www/pages/screenshot-ready"
                        .equals(url)) {
                    // Runs the callback 200 ms later on the thread that built the view. Returning
                    // true keeps the marker URL from loading.
                    handler.postDelayed(listener::onScreenshotReady, 200);
                    return true;

                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (new CouchBaseWebViewClient().matchesHost(request)) {
                    return new CouchBaseWebViewClient().handleRequest(request, null);
                } else {
                    // Falling back to the default leaves the WebView to fetch the resource itself.
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
    }

    public void setOnScreenshotReadyListener(ScreenshotReadyListener listener) {
        this.listener = listener;
    }

    public interface ScreenshotReadyListener {
        void onScreenshotReady();
    }
}
