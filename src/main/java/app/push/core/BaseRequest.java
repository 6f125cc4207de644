/*
 * Adds the device's fixed type, language and time-zone offset to the parameters every request
 * carries.
 */
package app.push.core;

import app.push.internal.network.ApiRequest;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device request: it adds the device's type, language and time zone.
 */
public abstract class BaseRequest extends ApiRequest<Void> {
    @Override
    public void buildParams(JSONObject params) throws JSONException {
        params.put("device_type", 3);
        params.put("language", Locale.getDefault().getLanguage());
        // The raw offset is in milliseconds and ignores daylight saving; UTC+2 gives 7200000 /
        // 1000 = 7200 seconds.
        params.put("timezone", TimeZone.getDefault().getRawOffset() / 1000);
    }
}
