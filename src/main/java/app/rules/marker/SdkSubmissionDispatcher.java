/*
 * Holds an API-level source and a request builder. deviceInfo assembles the description of the
 * device and app that goes with a feedback as one JSONObject, built fresh on each call.
 */
package app.rules.marker;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.core.AppInfo;
import app.feedback.core.SdkVersionSource;
import net.rentarex.RequestBuilder;
import util.device.DeviceInfo;

/**
 * The Marker binding: the device's API level and the request builder that submissions are made
 * with.
 */
public final class SdkSubmissionDispatcher implements Marker {
  public final SdkVersionSource sdkVersion;
  public final RequestBuilder requestBuilder;

  public SdkSubmissionDispatcher(SdkVersionSource sdkVersion, RequestBuilder requestBuilder) {
    this.sdkVersion = sdkVersion;
    this.requestBuilder = requestBuilder;
  }

  /** What a feedback tells of the device and the app it was given in. */
  public JSONObject deviceInfo(Context context, AppInfo appInfo) throws JSONException {
    JSONObject info = new JSONObject();
    // org.json removes a key whose value is null, so a null name or version leaves that key out.
    info.put("app_name", appInfo.name);
    info.put("app_version", appInfo.version);
    // Manufacturer and model are joined by one space, so manufacturer "Acme" and model "X1" give
    // "Acme X1".
    info.put("device", Build.MANUFACTURER + " " + Build.MODEL);
    // The API level comes from sdkVersion rather than Build.VERSION and is stored as text, so 33
    // becomes "33".
    info.put("os_version", String.valueOf(sdkVersion.getSdkVersion()));
    info.put("network", DeviceInfo.INSTANCE.getNetworkStatus(context));
    // Each call passes a new Point and, below, a new MemoryInfo, so no measuring state is shared
    // between calls.
    info.put("screen", DeviceInfo.INSTANCE.getScreenSize(context, new Point()));
    // Storage figures come from a StatFs over android.os.Environment's data directory. They are
    // nested as their own object, as are the memory figures below.
    info.put("storage", new JSONObject(DeviceInfo.INSTANCE.getStorageStats(new StatFs(Environment.getDataDirectory().getPath()))));
    info.put("memory", new JSONObject(DeviceInfo.INSTANCE.getMemoryStats(context, new ActivityManager.MemoryInfo(), sdkVersion)));
    return info;
  }
}
