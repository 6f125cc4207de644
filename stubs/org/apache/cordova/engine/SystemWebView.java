// Stand-in for Apache Cordova's SystemWebView: the framework WebView that shows the page.
package org.apache.cordova.engine;

import android.content.Context;
import android.webkit.WebView;

public class SystemWebView extends WebView {
    public SystemWebView(Context context) {
        super(context);
    }
}
