/*
 * Assigns an album to the current import screen under the given "id", parsing the album from the
 * "album" object on the calling thread. setAlbumForFragment then runs on the UI thread, and its
 * boolean result decides whether success or "Could not set album" is returned.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;
import app.photos.json.CollectionJson;
import app.webfragment.ui.CordovaWebFragment;
import app.webfragment.ui.ImportFragment;
import imaging.model.ItemGroup;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action SetImportAlbum
 */
public class SetImportAlbumAction extends PluginAction {

    public SetImportAlbumAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context, true);
    }

    @Override
    public void perform() throws JSONException {
        CordovaWebFragment fragment = getCordovaInterface();
        if (!(fragment instanceof ImportFragment)) {
            // When the host is not an ImportFragment, the call returns without sending any result.
            return;
        }

        final ImportFragment importFragment = (ImportFragment) fragment;
        final JSONObject json = getArgumentObject();

        final String id = json.optString("id");
        JSONObject albumJson = json.optJSONObject("album");
        final ItemGroup album = new CollectionJson().parseCollection(albumJson);

        // The parsed album and id are final so the UI-thread task can capture them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (importFragment.setAlbumForFragment(id, album)) {
                    sendEmptySuccess();
                } else {
                    sendError("Could not set album");
                }
            }
        });
    }
}
