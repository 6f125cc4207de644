/*
 * Base for album actions. It reads the album id from the request's "album" object and can strip a
 * scheme prefix from it. The three-argument constructor passes true as the base flag; the
 * four-argument one passes the caller's choice.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetAlbumAction extends PluginAction {

    public GetAlbumAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    public GetAlbumAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext, boolean runOnBackground) {
        super(cordovaWebView, args, callbackContext, runOnBackground);
    }

    /**
     * Returns null when the arguments, the "album" object or its "id" is missing or JSON null.
     * Otherwise the id is read with optString, so a numeric id comes back as its string form.
     */
    public String getAlbumId() throws JSONException {
        final JSONObject arguments = getArgumentObject();
        if (arguments == null) {
            return null;
        }
        final JSONObject album = arguments.optJSONObject("album");
        if (album == null) {
            return null;
        }
        final boolean nullId = album.isNull("id");
        if (nullId) {
            return null;
        } else {
            return album.optString("id");
        }
    }

    public String getAlbumIdWithoutScheme() throws JSONException {
        String albumId = getAlbumId();
        if (albumId == null || "".equals(albumId)) {
            return null;
        }
        final int start = albumId.indexOf("://");
        if (start > -1) {
            albumId = albumId.substring(start + 3);
            if ("".equals(albumId)) {
                albumId = null;
            }
        }
        return albumId;
    }
}
