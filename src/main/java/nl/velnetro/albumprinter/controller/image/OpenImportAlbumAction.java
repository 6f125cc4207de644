/*
 * Shows an import album inside the ImportFragment's child fragment stack. perform acts only when
 * the current Cordova interface is an ImportFragment. It parses the album from the argument object
 * and posts the fragment work to the UI thread, where it runs only while that fragment's activity
 * is alive and the fragment is resumed. A matching current AlbumFragment is kept; otherwise a new
 * AlbumFragment carrying the album replaces it. Root albums clear the back stack, and nested
 * albums slide in and are pushed onto it.
 */
package nl.velnetro.albumprinter.controller.image;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import app.photos.json.CollectionJson;
import imaging.model.ItemGroup;
import app.plugin.action.PluginAction;
import app.webfragment.ui.AlbumFragment;
import app.webfragment.ui.CordovaWebFragment;
import app.webfragment.ui.ImportFragment;

import nl.albumprinter.smartphone.editor.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenImportAlbumAction extends PluginAction {
    public OpenImportAlbumAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, true);
    }

    @Override
    public void perform() throws JSONException {
        CordovaWebFragment actionInterface = getCordovaInterface();
        if (actionInterface instanceof ImportFragment) {
            final ImportFragment importFragment = (ImportFragment)actionInterface;
            JSONObject argumentObject = getArgumentObject();
            final String albumId = argumentObject.optString("id");
            CollectionJson jsonParser = new CollectionJson();
            final ItemGroup album = jsonParser.parseCollection(argumentObject.optJSONObject("album"));
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(importFragment.isActivityAlive() && importFragment.isResumed()) {
                        String key = album.itemKey;
                        // A missing key or a bare scheme marks a root album
                        boolean rootAlbum = key == null || key.endsWith("://");
                        FragmentManager manager = importFragment.getChildFragmentManager();
                        AlbumFragment currentFragment = importFragment.getAlbumFragment();
                        if (currentFragment != null) {
                            // TextUtils.equals also matches two null keys, so an identical album
                            // leaves the fragment untouched. Keys that differ only in case get the
                            // new album data through setAlbum instead of a new fragment.
                            if (TextUtils.equals(currentFragment.album.itemKey, album.itemKey)) {
                                return;
                            } else if (currentFragment.album.itemKey == null && album.itemKey == null) {
                                currentFragment.setAlbum(album);
                                return;
                            } else if (currentFragment.album.itemKey != null && currentFragment.album.itemKey.equalsIgnoreCase(album.itemKey)) {
                                currentFragment.setAlbum(album);
                                return;
                            }
                        }

                        if (rootAlbum && manager.getBackStackEntryCount() > 0) {
                            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                        AlbumFragment newFragment = new AlbumFragment();
                        // fragmentId takes the id argument, while the album itself travels as a
                        // serializable argument, so ItemGroup must stay Serializable.
                        newFragment.fragmentId = albumId;
                        Bundle params = new Bundle();
                        params.putSerializable("importAlbum", album);
                        newFragment.setArguments(params);
                        try {
                            FragmentTransaction transaction = manager.beginTransaction();
                            // Only a nested album opened over an existing fragment animates and
                            // gets a back-stack entry named import/<key>. The first fragment and
                            // root albums replace the container's content without one.
                            if (currentFragment != null && !rootAlbum) {
                                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left);
                                transaction.addToBackStack("import/" + album.itemKey);
                            }
                            transaction.replace(R.id.import_fragment_container,newFragment, null);
                            transaction.commit();
                        } catch (Exception ex) {
                            ImportFragment.logger.error("Fragment transaction error", ex);
                        }

                    }
                }
            });
        }
    }

}
