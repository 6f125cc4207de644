/*
 * Reports whether the installed version code differs from the one saved on the previous call,
 * using the SDK's shared preferences, and then saves the current code.
 */
package nl.velnetro.albumprinter.controller.tracking;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.MainApplication;

import org.json.JSONArray;

public class GetUpdateInfoAction extends PluginAction {

    public GetUpdateInfoAction(CordovaPlugin plugin, JSONArray args, CallbackContext callbackContext) {
        super(plugin, args, callbackContext);
    }

    @Override
    public void perform() throws PackageManager.NameNotFoundException {
        SharedPreferences prefs = ((MainApplication)getActivity().getApplication()).getSdk().prefs;
        int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionCode;
        String versionCodeKey = "version_code";
        // 0 marks a first run with nothing stored: stored 0 gives false, stored 41 with installed
        // 42 gives true, stored 42 gives false.
        int previousVersionCode = prefs.getInt(versionCodeKey, 0);
        // Saving before replying means only the first call after an update returns true; later
        // calls see equal codes.
        prefs.edit().putInt(versionCodeKey, versionCode).apply();
        if(previousVersionCode==0|| previousVersionCode==versionCode) {
            sendSuccess(false);
        } else {
            sendSuccess(true);
        }
    }
}
