/*
 * Wraps the Facebook SDK to check and request photo read permissions, and to build a Graph API
 * request that finds the widest version of one photo. The request's callback stores that version's
 * source URL in a caller-supplied PhotoData. When a callback is given, it also loads the URL into
 * a preview through Glide. loadPhoto only builds the GraphRequest, so the caller has to execute
 * it.
 */
package app.facebook.photos;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import android.app.Activity;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import nl.velnetro.albumprinter.view.preview.PreviewView;
import nl.albumprinter.smartphone.editor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotos {
	/**
	 * The same list is checked by hasRequiredPermissions and asked for at login, so adding a
	 * permission here affects both.
	 */
	public static List<String>	requiredPermissions	= Arrays.asList("user_photos", "email");

	public static boolean hasRequiredPermissions() {
		// Precondition: a user is logged in, so a current access token exists.
		return AccessToken.getCurrentAccessToken().permissions.containsAll(requiredPermissions);
	}

	public static class PhotoData {
		public String source;
	}

	public interface PhotoCallback {
	}

	public static GraphRequest loadPhoto(final String photoId, final PhotoData photoData, final PhotoCallback callback) {
		// The Graph path is read from the "photoId" query parameter of the argument, so callers
		// pass a URL-like string rather than a bare id.
		String photo = new UrlQuerySanitizer(photoId).getValue("photoId");
		Bundle params = new Bundle();
		params.putString("fields", "images");
		return new GraphRequest(AccessToken.getCurrentAccessToken(), photo, params, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				if(response.error == null) {
					try {
						JSONArray images = response.graphObject.getJSONArray("images");
						// Only a strictly wider entry replaces the source, so ties keep the first
						// one. For widths 720, 1080, 1080 the second entry wins, and entries
						// without a width count as 0.
						int maxWidth = 0;
						for(int i = 0; i < images.length(); i++) {
							JSONObject object = images.getJSONObject(i);
							int width = object.optInt("width");
							if(width > maxWidth) {
								photoData.source = object.optString("source");
								maxWidth = width;
							}
						}
					} catch(JSONException ignored) {
					}
				}
				// Runs even after an error response, so source may be null or whatever photoData
				// held before.
				if(callback != null) {
					String source = photoData.source;

					// Load the widest image into the preview, with a placeholder while loading
					PreviewView.PhotoLoadedCallback previewCallback = (PreviewView.PhotoLoadedCallback) callback;
					RequestBuilder request = Glide.with(previewCallback.preview.getContext()).asDrawable();
					request.model = source;
					// Glide refuses into() unless isModelSet is true, so it is set together with
					// the model.
					request.isModelSet = true;
					request.apply(RequestOptions.k().placeholder(R.drawable.placeholder));
					request.into(previewCallback.preview.previewImage);
				}
			}
		});
	}

	public static void requestPhotoPermissions(Activity activity, CallbackManager callbackManager, FacebookCallback<? super LoginResult> callback) {
		// The login result reaches callback only through callbackManager, so the activity must
		// pass its onActivityResult calls on to it.
		LoginManager.getInstance().logInWithReadPermissions(activity, requiredPermissions);
		LoginManager.getInstance().registerCallback(callbackManager, callback);
	}

}
