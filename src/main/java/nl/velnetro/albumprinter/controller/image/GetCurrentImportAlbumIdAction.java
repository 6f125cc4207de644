/*
 * Replies with the id of the album shown by the import screen. The id is set only when the current
 * web fragment is an ImportFragment whose AlbumFragment holds an album; in every other case the
 * reply is null.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;
import app.webfragment.ui.AlbumFragment;
import app.webfragment.ui.CordovaWebFragment;
import app.webfragment.ui.ImportFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class GetCurrentImportAlbumIdAction extends PluginAction {

    public GetCurrentImportAlbumIdAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        final CordovaWebFragment fragment = getCordovaInterface();
        String albumId = null;
        if (fragment instanceof ImportFragment) {
            final AlbumFragment albumFragment = ((ImportFragment) fragment).getAlbumFragment();
            if (albumFragment != null && albumFragment.getAlbum() != null) {
                albumId = albumFragment.getAlbum().getId();
            }
        }
        // A null id is still sent as a success, not an error.
        sendSuccess(albumId);
    }
}
