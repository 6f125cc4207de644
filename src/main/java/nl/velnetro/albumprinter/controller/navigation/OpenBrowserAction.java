/*
 * Opens the "url" argument outside the web view, either as a plain external view intent or in a
 * Custom Tab, and can first append campaign tracking parameters. openInCustomTab throws
 * UnsupportedOperationException when no Custom Tabs browser can take the link, and perform answers
 * that by starting a plain ACTION_VIEW intent instead.
 */
package nl.velnetro.albumprinter.controller.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import android.support.v4.content.ContextCompat;

import app.plugin.action.PluginAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;
import nl.albumprinter.smartphone.editor.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Action OpenBrowser
 */
public class OpenBrowserAction extends PluginAction {

    public OpenBrowserAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() throws JSONException {

        // getString throws JSONException when "url" is missing, so perform fails before anything
        // is opened.
        Uri.Builder b = Uri.parse(getArgumentObject().getString("url")).buildUpon();

        // The builder stays unbuilt until here so tracking parameters can still be added to the
        // query.
        if (getArgumentObject().optBoolean("attachTracking", false)) {
            ((MainApplication) getActivity().getApplication()).getCampaignTracker().appendTrackingParams(b);
        }

        if (getArgumentObject().optBoolean("external", false) ) {
            Uri uri = b.build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened activity out of the history stack once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            getActivity().startActivity(intent);
        }
        else {
            try {
                openInCustomTab(b.build());
            } catch (UnsupportedOperationException e) {
                // Only this exception triggers the fallback; other failures from starting the tab
                // propagate.
                LOG.error("Failed to open Chrome Custom Tabs", e);

                Uri uri = b.build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                getActivity().startActivity(intent);
            }
        }

        sendEmptySuccess();
    }

    public final void openInCustomTab(Uri uri) {

        List<String> packages = getCustomTabPackages(getActivity());
        if (packages.size() == 0) {
            throw new UnsupportedOperationException();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        // A null session binder is still put in the extras, because the presence of this key is
        // what marks the intent as a Custom Tabs request.
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        // The toolbar color comes from R.color.primary. The theme-aware getColor overload exists
        // only from API 23 (M), so older devices use the single-argument form.
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                getActivity().getResources().getColor(R.color.primary, getActivity().getTheme()) :
                getActivity().getResources().getColor(R.color.primary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        if (Build.VERSION.SDK_INT >= 22) {
            Uri referrer = Uri.parse("android-app://" + getActivity().getPackageName());
            intent.putExtra(Intent.EXTRA_REFERRER, referrer);
        }

        // With exactly one provider the intent is pinned to it; with several, the system picks
        // among the handlers.
        if (packages.size() == 1) {
            intent.setPackage(packages.get(0));
        }

        try {
            CordovaApp app = getActivity();
            intent.setData(uri);
            ContextCompat.startActivity(app, intent, null);
        } catch (ActivityNotFoundException e) {
            // A missing handler becomes the same exception as having no providers, so perform's
            // fallback covers both cases.
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * @param context  The context.
     * @return List of packages names that support Custom Tabs.
     */
    public static List<String> getCustomTabPackages(Context context) {

        PackageManager pm = context.getPackageManager();
        // Finds the activities that would handle a plain web view intent, using a fixed sample
        // http address; MATCH_DEFAULT_ONLY limits the result to activities that accept implicit
        // intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.example.com")), PackageManager.MATCH_DEFAULT_ONLY);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A package counts only if it also exposes a service for the Custom Tabs action.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        return packagesSupportingCustomTabs;
    }
}
