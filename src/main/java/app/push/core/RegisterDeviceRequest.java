/*
 * Builds the registerDevice request body. It adds the push token and a "sounds" array of audio
 * names found in two places: fields of the app's generated R$raw class, read by reflection, and
 * files directly under the www/res asset folder. Both scans are best-effort, so a failure in
 * either one still sends the request with whatever names were already collected.
 */
package app.push.core;

import app.push.utils.common.Logger;
import app.push.utils.platform.Environment;
import app.util2.CommonUtils;

import android.content.res.AssetManager;
import android.util.TypedValue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDeviceRequest extends BaseRequest {

    public String pushToken;

    public RegisterDeviceRequest(String token) {
        super();
        pushToken = token;
    }

    @Override
    public String getMethod() {
        return "registerDevice";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // The base parameters go in first, then the token and sounds are added on top of them.
        super.buildParams(params);
        params.put("push_token", pushToken);
        ArrayList<String> soundsList = new ArrayList<>();
        // sounds bundled as raw resources of the app
        try {
            String packageName = Environment.instance.appInfo.getPackageName();
            // The class is looked up by the runtime package name, so the raw resources found are
            // the host app's own. If the class is absent, the exception ends this block with no
            // raw sounds added.
            Class clazz = Class.forName(packageName + ".R$raw");
            Field[] rawElements = clazz.getFields();
            for (Field rawElement : rawElements) {
                String s = rawElement.getName();
                int resId = Environment.instance.resourceLookup.getIdentifier(s, "raw");
                TypedValue res = new TypedValue();
                if (Environment.instance.resourceLookup.getContext() != null) {
                    // The resource value is resolved to its file path (for example
                    // "res/raw/beep.mp3"), so isAudioFile can judge by the file's extension and
                    // not by the field name.
                    Environment.instance.resourceLookup.getContext().getResources().getValue(resId, res, true);
                }
                if (CommonUtils.isAudioFile(res.string.toString())) {
                    soundsList.add(s);
                }
            }
        } catch (Exception e) {
        }

        // sounds bundled as plain files under www/res in the assets
        try {
            AssetManager assets = Environment.instance.assetSource.getAssets();
            if (assets != null) {
                String[] list = assets.list("www/res");
                for (String s : list) {
                    String[] ss = assets.list("www/res/" + s);
                    // An entry whose own listing is empty is taken as a file and not a folder. So
                    // "beep.mp3" can be added, while a subfolder with contents is skipped.
                    if (ss.length == 0 && CommonUtils.isAudioFile(s)) {
                        soundsList.add(s);
                    }
                }
            }
        } catch (IOException e) {
            Logger.exception(e);
        } catch (Exception e) {
        }
        // The key is always written, as an empty array when neither scan found a sound.
        params.put("sounds", new JSONArray(soundsList));
    }
}
