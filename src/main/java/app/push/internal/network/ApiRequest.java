/*
 * Describes one push service call; subclasses name the method and may add parameters or parse the
 * answer. getParams fills application and hwid from the core's preferences before buildParams, so
 * subclasses can add to or replace them. parseResponse returns null unless overridden.
 */
package app.push.internal.network;

import app.push.PushwooshCore;
import app.push.core.PushPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of the push service: its method name, its parameters and what its answer holds.
 */
public abstract class ApiRequest<T> {
    public abstract String getMethod();

    public void buildParams(JSONObject params) throws JSONException {
    }

    public T parseResponse(JSONObject response) throws JSONException {
        return null;
    }

    public String getHwid() {
        return PushwooshCore.instance.prefs.hwid.value;
    }

    /**
     * Every request names the app and a device, this one unless the request names another.
     */
    public JSONObject getParams() throws JSONException {
        JSONObject params = new JSONObject();
        // Requires init to have run, since the core instance supplies the preferences.
        PushPreferences prefs = PushwooshCore.instance.prefs;
        params.put("application", prefs.appCode.value);
        params.put("hwid", getHwid());
        buildParams(params);
        return params;
    }
}
