/*
 * Turns a page's navigation JSON into PickerOptions by handing it straight to
 * AppUtils.parseToolbarConfig.
 */
package common.ui.navigation.config;

import android.content.Context;

import app.upload.webview.PickerOptions;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation config of a page, as setupNavigation sends it: the same parser as openPage's.
 */
public final class NavbarConfigParser {
    public static PickerOptions parse(Context context, JSONObject config) throws JSONException {
        // A JSONException from the parser reaches the caller unchanged.
        return AppUtils.parseToolbarConfig(context, config);
    }
}
