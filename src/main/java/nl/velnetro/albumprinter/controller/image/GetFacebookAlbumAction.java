/*
 * Loads a Facebook album list, or the photos of one album, through the Graph API and returns it to
 * the Cordova caller as collection JSON. perform goes straight to openAlbum when there is a
 * current, unexpired access token with the required permissions. Otherwise sendResult asks for
 * photo permissions, and the login callback from createLoader calls openAlbum afterwards.
 * openAlbum either pages through the user's albums, or loads one album's name and then pages
 * through its photos. Each page's items are appended to one shared ItemGroup and the next request
 * starts from the response callback, so the reply goes out only after the last page. A failed
 * request reports an error and then asks for permissions again through sendResult.
 */
package nl.velnetro.albumprinter.controller.image;

import android.os.Bundle;

import app.facebook.photos.FacebookPhotos;
import app.photos.json.CollectionJson;
import imaging.model.Item;
import imaging.model.ItemGroup;
import imaging.model.QueuedItem;
import app.plugin.action.PluginAction;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFacebookAlbumAction extends GetAlbumAction {

    public static final Logger logger = LoggerFactory.getLogger(GetFacebookAlbumAction.class);


    public GetFacebookAlbumAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, false);
    }


    /**
     * A null id means the album list, which is gathered under a parent group keyed by
     * getAlbumId(). Any other id is used as a Graph album id, and that album's photos are loaded.
     */
    public void openAlbum(String id) throws JSONException {
        if (id == null) {
            ItemGroup dummyParent = new ItemGroup();
            dummyParent.itemKey = getAlbumId();
            // fetchAlbums appends to this list on every page, so the list must exist before the
            // first call.
            dummyParent.items = new ArrayList();
            fetchAlbums(dummyParent, null);
        } else {
            loadSingleAlbum(id);
        }
    }


    // Follows the paging cursor until all photos of the album are collected
    public void fetchPhotos(final ItemGroup group, String cursor) {
        Bundle params = new Bundle();
        params.putString("fields", "id,source,picture");
        // The first request has no cursor. Later requests pass the previous page's after cursor,
        // so the recursion walks the pages in order.
        if (cursor != null) {
            params.putString("after", cursor);
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), group.itemKey + "/photos", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() == null) {
                    try {
                        JSONObject result = response.getJSONObject();

                        JSONArray photos = result.getJSONArray("data");
                        for (int i = 0; i < photos.length(); i++) {
                            JSONObject photo = photos.getJSONObject(i);
                            Item item = new QueuedItem();
                            item.itemKey = photo.optString("id");
                            item.itemUrl = "facebook://photo?photoId=" + item.itemKey;
                            item.itemName = photo.optString("picture");
                            group.items.add(item);
                        }

                        // Only a "next" link means another page follows; an empty or last page
                        // may come without "paging". If "cursors" is missing, getJSONObject throws
                        // and the catch below reports a parse error.
                        if (result.has("paging") && result.getJSONObject("paging").has("next")) {
                            String newCursor = result.getJSONObject("paging").getJSONObject("cursors").getString("after");
                            // The same group is passed on, so photos from earlier pages stay in
                            // group.items. For example, pages of 25 and 3 photos end in one reply
                            // with 28 items.
                            fetchPhotos(group, newCursor);
                        } else {
                            CollectionJson collectionJson = new CollectionJson();
                            // Serialization happens only after the last page, so the caller gets
                            // the whole album in a single success message.
                            JSONObject json = collectionJson.toJson(group);
                            dispatchPhotos(GetFacebookAlbumAction.this, json);
                        }
                    }
                    catch (JSONException ex) {
                        sendError(photoParseError("Error in JSON parsing: " + ex.getLocalizedMessage()));
                    }
                } else {
                    // The error is sent first, then sendResult restarts the permission request,
                    // whose login callback opens the album again.
                    sendError(photoRequestError("facebook request failed " + response.getError().getException()));
                    sendResult();
                }
            }
        }).executeAsync();
    }


    // Follows the paging cursor until all albums of the user are collected
    public void fetchAlbums(final ItemGroup group, String cursor) {
        Bundle params = new Bundle();
        params.putString("fields", "name,id,count");
        if (cursor != null) {
            params.putString("after", cursor);
        }
        // Albums come from me/albums, the user of the current access token, with name, id and
        // count requested for each album.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/albums", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() == null) {
                    JSONObject result = response.getJSONObject();
                    try {
                        JSONArray albums = result.getJSONArray("data");
                        for (int i = 0; i < albums.length(); i++) {
                            // The current token is read for each album and embedded in the cover
                            // URL below, so these cover URLs depend on that token staying valid.
                            String token = AccessToken.getCurrentAccessToken().getToken();
                            JSONObject album = albums.getJSONObject(i);
                            String albumID = album.getString("id");

                            ItemGroup albumGroup = new ItemGroup();
                            albumGroup.itemKey = "facebook://" + albumID;
                            albumGroup.groupTitle = album.getString("name");
                            albumGroup.itemName = "https://graph.facebook.com/v2.4/" + albumID + "/picture?type=album&access_token=" + token;
                            group.items.add(albumGroup);
                        }

                        // The paging rule is the same as for photos: only a next link triggers
                        // another request, which reuses the same group so that all pages end up in
                        // one reply.
                        if (result.has("paging") && result.getJSONObject("paging").has("next")) {
                            String newCursor = result.getJSONObject("paging").getJSONObject("cursors").getString("after");
                            fetchAlbums(group, newCursor);
                        } else {
                            CollectionJson collectionJson = new CollectionJson();
                            JSONObject json = collectionJson.toJson(group);
                            dispatchAlbums(GetFacebookAlbumAction.this, json);
                        }
                    } catch (JSONException ex) {
                        sendError(albumParseError("Error in JSON parsing: " + ex.getLocalizedMessage()));
                    }
                } else {
                    sendError(albumRequestError("facebook request failed " + response.getError().getException()));
                    sendResult();
                }
            }
        }).executeAsync();
    }

    /**
     * Builds the login callback used by sendResult. A successful login opens the given album, or
     * the album list when albumId is null. A cancel is reported with error code 1, and a Facebook
     * error with its message.
     */
    public FacebookCallback<LoginResult> createLoader(String albumId) {
        return new  FacebookCallback<LoginResult>(){
            @Override
            public void onSuccess(LoginResult result) {
                try {
                    openAlbum(albumId);
                } catch (JSONException ex) {
                    sendError(genericError(ex.getLocalizedMessage()));
                }
            }

            @Override
            public void onCancel() {
                sendError(buildError2(1, "User cancelled the login flow"));
            }

            @Override
            public void onError(FacebookException error) {
                sendError(genericError(error.getLocalizedMessage()));
            }
        };
    }

    /**
     * Fetches only the album's id and name, then starts photo paging with a fresh group keyed by
     * the bare album id. A failed lookup therefore never reaches fetchPhotos.
     */
    public void loadSingleAlbum(final String albumId) {
        Bundle params = new Bundle();
        params.putString("fields", "id,name");

        new GraphRequest(AccessToken.getCurrentAccessToken(), albumId, params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() == null) {
                    JSONObject result = response.getJSONObject();
                    ItemGroup group = new ItemGroup();
                    group.itemKey = albumId;
                    // optString gives an empty title instead of throwing when name is absent.
                    group.groupTitle = result.optString("name");
                    group.items = new ArrayList();
                    fetchPhotos(group, null);
                } else {
                    sendError(albumDetailRequestError("facebook request failed " + response.getError().getException()));
                    sendResult();
                }
            }
        }).executeAsync();
    }

    @Override
    public void perform() throws JSONException {
        // A token, an expiry check and the permissions that FacebookPhotos checks are all needed
        // before any Graph request. Without them the user goes through the permission flow first.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired() && FacebookPhotos.hasRequiredPermissions()) {
            openAlbum(getAlbumIdWithoutScheme());
        } else {
            sendResult();
        }
    }

    /**
     * Starts the Facebook permission request for the current album id, with createLoader's
     * callback continuing to openAlbum. Any exception from this is only logged.
     */
    public void sendResult() {
        try {
            String albumId = getAlbumIdWithoutScheme();
            FacebookPhotos.requestPhotoPermissions(getActivity(), getActivity().getResultCallbacks(), createLoader(albumId));
        } catch (Exception ex) {
            logger.error("GetFacebookAlbumAction", ex);
        }
    }

    /**
     * Only buildError2 carries a caller-chosen error code. The helpers below all build a generic
     * error from the message.
     */
    public static JSONObject buildError2(int code, String message) {
        return PluginAction.buildError(code, message);
    }

    public static JSONObject photoParseError(String message) {
        return PluginAction.buildGenericError(message);
    }

    public static JSONObject photoRequestError(String message) {
        return PluginAction.buildGenericError(message);
    }

    public static JSONObject genericError(String message) {
        return PluginAction.buildGenericError(message);
    }

    public static JSONObject albumParseError(String message) {
        return PluginAction.buildGenericError(message);
    }

    public static JSONObject albumRequestError(String message) {
        return PluginAction.buildGenericError(message);
    }

    public static JSONObject albumDetailRequestError(String message) {
        return PluginAction.buildGenericError(message);
    }

    /**
     * Both dispatch helpers send the collection JSON as the success result. They differ only in
     * which path calls them.
     */
    public static void dispatchPhotos(GetFacebookAlbumAction action, JSONObject albums) {
        action.sendSuccess(albums);
    }

    public static void dispatchAlbums(GetFacebookAlbumAction action, JSONObject albums) {
        action.sendSuccess(albums);
    }
}
