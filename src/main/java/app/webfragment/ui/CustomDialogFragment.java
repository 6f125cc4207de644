/*
 * Shows a full-screen, transparent dialog with an icon and a web view, which loads either an asset
 * page or inline HTML given in the arguments. The page closes the dialog by navigating to a
 * velnetro-dlg URL, and the rest of that URL becomes the result. Tapping the surrounding layout
 * closes it with an empty result. On dismiss it may reopen a KeyboardWebFragment host's keyboard
 * and reports dialogId and result to the host's Cordova callback.
 */
package app.webfragment.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import nl.velnetro.albumprinter.controller.ShowCustomDialogAction;
import nl.velnetro.albumprinter.view.VelnetroWebViewClient;
import nl.albumprinter.smartphone.editor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogFragment extends android.support.v4.app.DialogFragment {

  /**
   * Null unless the dialog was closed by a velnetro-dlg link or an outside tap. Null and empty
   * both leave "result" out of the payload.
   */
  public String result;

  /**
   * Must be a ShowCustomDialogAction DialogResultListener, because onDismiss casts it.
   */
  public DismissListener dismissListener;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final ViewGroup rootView =
        (ViewGroup) inflater.inflate(R.layout.customdialog_fragment, container, false);

    // Full-size window with a transparent background, so the web page covers the whole screen.
    mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    final ImageView image = rootView.findViewById(R.id.imageView_dialogicon);
    // The "image" argument names a drawable resource, which is looked up by name in the app
    // package.
    int resId = this.getResources().getIdentifier(getArguments().getString("image"), "drawable",
        this.getActivity().getPackageName());
    image.setImageResource(resId);

    VelnetroWebViewClient systemWebViewClient = new VelnetroWebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("velnetro-dlg://")) {
          CustomDialogFragment.this.result = url.substring(15, url.length());
          CustomDialogFragment.this.dismissInternal(false);
        }

        // Always returns true, so the dialog's web view never leaves the loaded page. Only
        // velnetro-dlg links have an effect.
        return true;
      }
    };

    WebView webview = rootView.findViewById(R.id.webview_alert);
    webview.getSettings().setJavaScriptEnabled(true);
    // The bridge is attached before any page loads, so scripts see it on first load.
    systemWebViewClient.attachJavascriptBridge(webview);
    webview.setWebViewClient(systemWebViewClient);

    Bundle bundle = getArguments();
    // "src" takes priority over "html"; with neither, the web view stays blank.
    if (null != bundle.get("src")) {
      webview.loadUrl("file:///android_asset/www/dialogs/" + getArguments().getString("src"));
    } else if (null != bundle.get("html")) {
      String html = bundle.getString("html");
      // baseUrl is appended under the www assets, so relative links in the HTML resolve there.
      webview.loadDataWithBaseURL("file:///android_asset/www/" + bundle.getString("baseUrl"),
          html, "text/html", "utf-8", null);
    }

    rootView.findViewById(R.id.weblayout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // An empty result means no "result" key is sent.
        result = "";
        dismissInternal(false);
      }
    });

    return rootView;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    // When the system dismissed the dialog (back press, outside touch), mDismissed is still false,
    // so the fragment is removed here with state loss allowed.
    if (!this.mDismissed) {
      dismissInternal(true);
    }

    if (dismissListener != null) {
      ShowCustomDialogAction.DialogLauncher.DialogResultListener cancelListener =
          (ShowCustomDialogAction.DialogLauncher.DialogResultListener) dismissListener;
      BaseToolbarFragment fragment = cancelListener.fragment;
      // The keyboard is reopened only if the host's edit field is visible.
      if (fragment instanceof KeyboardWebFragment) {
        KeyboardWebFragment frag = ((KeyboardWebFragment) fragment);
        EditText edit = frag.editText;
        if ((edit != null) && (edit.getVisibility() == View.VISIBLE)) {
          frag.showKeyboard();
        }
      }

      if (cancelListener.outer.host.hasCallback()) {
        final JSONObject payload = new JSONObject();
        try {
          payload.put("dialogId", cancelListener.dialogId);
          if (!TextUtils.isEmpty(result)) {
            payload.put("result", result);
          }
        } catch (final JSONException e) {
          e.printStackTrace();
        }
        // success is sent even when building the payload failed, so it may be partly filled.
        cancelListener.outer.host.callbackContext.success(payload);
      }
    }
  }

  public interface DismissListener {
  }
}
