/*
 * Opens or redirects web pages based on the "mode" argument. "redirect" loads a resolved URL into
 * the current fragment. "push", "push-replacing" and "modal" build a new fragment with createPage,
 * mark the calling fragment as its parent, and hand it to the activity on the UI thread.
 * createPage picks the fragment class from "type", and resolveUrl turns "src" into a full address;
 * CloseFlowAction reuses both.
 */
package nl.velnetro.albumprinter.controller.navigation;

import android.os.Bundle;

import app.plugin.action.PluginAction;
import app.image.task.ImageManager;
import app.upload.webview.PickerOptions;
import app.webfragment.ui.CordovaWebFragment;
import app.webfragment.ui.ImportFragment;
import app.webfragment.ui.KeyboardWebFragment;
import app.webfragment.ui.ProgressWebFragment;
import app.util3.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action OpenPage
 */
public class OpenPageAction extends PluginAction {

    public OpenPageAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() throws Exception {

        final CordovaWebFragment fragmentToOpen;

        try {
            final CordovaApp app = getActivity();

            final JSONObject json = getArgumentObject();
            // If "mode" is absent, it defaults to push.
            String mode = json.optString("mode", "push");

            if ("redirect".equals(mode)) {

                final String src = resolveUrl(getActivity(), json.getString("src"));

                getActivity().runOnUiThread(() -> {
                    CordovaWebFragment fragment = getCordovaInterface();
                    fragment.url = src;
                    fragment.webViewHolder.loadUrlIntoView(src, true);
                    // When the fragment has an arguments bundle, its "url" entry is updated to
                    // match; without one, only the field and the web view change.
                    Bundle args = fragment.getArguments();
                    if (args != null) {
                        args.putString("url", src);
                    }
                });

            } else {
                fragmentToOpen = createPage(getActivity(), json);
                String id = getCordovaInterface().readFragmentId();
                fragmentToOpen.setParentFragmentId(id);

                if ("push".equals(mode)) {
                    getActivity().runOnUiThread(() -> app.pushPage(fragmentToOpen));

                } else if ("push-replacing".equals(mode)) {
                    getActivity().runOnUiThread(() -> app.replacePage(fragmentToOpen));

                } else if ("modal".equals(mode)) {
                    getActivity().runOnUiThread(() -> app.openDialog(fragmentToOpen));
                } else {
                    // This is thrown before sendEmptySuccess, so an unknown mode produces no
                    // success reply.
                    throw new Exception("Mode not recognized. Expected push, push-replace or modal.");
                }
            }
            sendEmptySuccess();

            // The shared ImageManager is attached only after success has been sent.
            ImageManager.getSharedInstance().attach(app);
        } catch (JSONException e) {
            // Any JSONException, such as a missing "src", is rethrown as a plain Exception
            // carrying a usage message.
            throw new Exception("Invalid parameters in JSON, src(string) and mode(string) are required, params(object) is optional");
        }
    }

    public static CordovaWebFragment createPage(CordovaApp app, JSONObject json) throws JSONException {
        String src = resolveUrl(app, json.getString("src"));
        JSONObject navigationJson = json.optJSONObject("navigation");
        // A missing "navigation" object is replaced with an empty one before parsing.
        PickerOptions navigation = AppUtils.parseToolbarConfig(app, navigationJson == null ? new JSONObject() : navigationJson);
        JSONObject params = json.optJSONObject("params");
        boolean keepRunning = json.optBoolean("keepRunning", false);

        // "type" defaults to "default". Any value outside the three cases throws
        // IllegalArgumentException, which perform's JSONException handler does not catch.
        String type = json.optString("type", "default");

        final CordovaWebFragment fragment;
        switch (type) {
            case "textInput":
                fragment = new KeyboardWebFragment();
                break;
            case "photoImport":
                fragment = new ImportFragment();
                break;
            case "default":
                fragment = new ProgressWebFragment();
                break;
            default:
                throw new IllegalArgumentException("Unknown screen type: " + type);
        }

        fragment.setupArguments(src, navigation, params, keepRunning);

        return fragment;
    }

    public static String resolveUrl(CordovaApp app, String originalSrc) {
        String src;
        try {
            src = app.buildAppUrl(originalSrc);
        } catch (Exception e) {
            src = null;
        }

        if (src == null) {
            src = "";
        }

        if (!src.startsWith("http://") && !src.startsWith("https://")) {
            src = "pages/" + src;

            if (!src.startsWith("http://") && !src.startsWith("https://")) {
                src = "file:///android_asset/www/" + src;
            }
        }
        return src;
    }
}
