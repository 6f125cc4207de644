/*
 * Shows a native text field and the soft keyboard over the current web fragment, prefilled with
 * the "text" argument of the JavaScript call. The view work is posted to the UI thread while
 * success is sent straight away. Nothing happens if the current fragment is not a
 * KeyboardWebFragment or has no editText.
 */
package nl.velnetro.albumprinter.controller.system;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import app.plugin.action.PluginAction;
import app.webfragment.ui.KeyboardWebFragment;

import android.support.v4.app.Fragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowKeyboardAction extends PluginAction {

    public ShowKeyboardAction(CordovaPlugin plugin, JSONArray args, CallbackContext callbackContext) {
        super(plugin, args, callbackContext);
    }

    @Override
    public void perform() {


        final CordovaApp app = getActivity();
        // View changes must run on the UI thread, so they are posted here; the reply below goes
        // out before they run.
        app.runOnUiThread(() -> {
            Fragment fragment = app.getCurrentFragment();
            if (fragment instanceof KeyboardWebFragment) {
                final KeyboardWebFragment webFragment = (KeyboardWebFragment) fragment;
                String keyboardValue = null;
                try {
                    keyboardValue = getArgumentObject().optString("text", null);
                } catch (JSONException e) {
                    Log.e("ShowKeyboardAction", "failed to extract arguments", e);
                }

                EditText editText = webFragment.editText;

                if (editText != null) {

                    editText.setVisibility(View.VISIBLE);
                    // The fragment is removed as text watcher while the text is replaced, so the
                    // prefilled value does not reach it as a user edit.
                    editText.removeTextChangedListener(webFragment);
                    editText.setText(keyboardValue);
                    editText.addTextChangedListener(webFragment);
                    // Puts the cursor after the last character, e.g. index 3 for "abc"; with no
                    // text it goes to 0.
                    editText.setSelection(keyboardValue != null ? keyboardValue.length() : 0);
                    editText.requestFocus();
                    WebView webView = (WebView) webFragment.webViewHolder.getView();
                    if (webView != null) {
                        webView.setFocusable(false);
                    }
                    webFragment.showKeyboard();
                }
            }
        });

        sendEmptySuccess();
    }

}
