/*
 * Runs the import screen: a Cordova web view with an AlbumFragment container filling the remaining
 * height. Selected photos live in the app-wide queue of AppServices.INSTANCE.delegate. Select,
 * deselect, select-all and clearUnselectable change that queue, redraw the album grid, push
 * "onImportStatusChange" counts to the web side and broadcast "imageSelectionChanged", while
 * toggle dispatches to select or deselect. Other components toggle a photo via a local broadcast
 * registered in onAttach and removed in onDetach, and setAlbumForFragment routes loaded albums to
 * the matching AlbumFragment.
 */
package app.webfragment.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.AppServices;
import app.photos.json.ProductJson;

import android.support.v4.content.LocalBroadcastManager;

import imaging.model.ImageQueue;
import imaging.model.ItemGroup;
import imaging.model.QueuedItem;

import java.util.Collection;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.albumprinter.smartphone.editor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportFragment extends CordovaWebFragment implements CordovaInterface {

	public static final Logger logger = LoggerFactory.getLogger(ImportFragment.class);

	/**
	 * Set in onAttach and cleared in onDetach; while it is null, notifySelectionChanged sends
	 * nothing.
	 */
	public LocalBroadcastManager broadcastManager2;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);

		this.broadcastManager2 = LocalBroadcastManager.getInstance(context);
		// Each toggleSelection broadcast must carry the image as a serializable extra.
		this.broadcastManager2.registerReceiver(imageSelectedReceiver, new IntentFilter("velnetro.editor.import.toggleSelection"));
	}

	public void selectImage(final QueuedItem image) {
		// The queue is shared app-wide, so selections persist while the user moves between albums.
		final ImageQueue queue = AppServices.INSTANCE.delegate;
		queue.queue.add(image);

		// The thumbnail path is resolved before the grid redraws.
		loadThumbnail(image);
		getAlbumFragment().adapter.notifyDataSetChanged();
		refreshSelection();
		notifySelectionChanged();
	}

	public void loadThumbnail(final QueuedItem image) {
		// Only images without itemName are resolved; itemName then holds the thumbnail file path.
		if(image.itemName == null) {
			final String key = image.itemKey;
			if(key != null && key.startsWith("asset://")) {
				ContentResolver resolver = getCordovaApp().getContentResolver();
				int mediaId = Integer.parseInt(image.itemKey.substring(8));
				image.itemName = getThumbnailPath(resolver, mediaId);
				if(image.itemName == null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 2;
					// This asks the media store to produce a mini thumbnail, which is downsampled
					// by 2, then queries its path again. The returned bitmap is not used, and the
					// path may still come back null.
					MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, opts);
					image.itemName = getThumbnailPath(resolver, mediaId);
				}
			}
		}
	}

	public void deselectImage(final QueuedItem image) {
		final ImageQueue delegate = AppServices.INSTANCE.delegate;
		// Images whose key is in delegate.keys cannot be deselected; the call returns without any
		// redraw or event.
		if(delegate.keys.contains(image.itemKey)) {
			return;
		}
		delegate.queue.remove(image);
		getAlbumFragment().adapter.notifyDataSetChanged();
		refreshSelection();
		notifySelectionChanged();
	}

	public void toggleImage(final QueuedItem image) {
		if(AppServices.INSTANCE.delegate.queue.contains(image)) {
			deselectImage(image);
		} else {
			selectImage(image);
		}
	}

	public final void selectAllImages() {
		final ImageQueue queue = AppServices.INSTANCE.delegate;
		final Collection<QueuedItem> images = getAlbumFragment().selectedImages;
		for(final QueuedItem image : images) {
			loadThumbnail(image);
		}
		// Adds every photo of the album, including ones already queued.
		queue.queue.addAll(images);
		getAlbumFragment().adapter.notifyDataSetChanged();
		refreshSelection();
		notifySelectionChanged();
	}

	public void refreshSelection() {
		sendImportStatus(getAlbumFragment().selectedImages);
	}

	public void confirmSelectAll() {
		final Collection<QueuedItem> images = getAlbumFragment().selectedImages;
		// 200 or more photos needs confirmation, e.g. with 250 the message shows "250" for
		// {PHOTOS_COUNT}. Cancel only resends the unchanged status.
		if(images.size() >= 200) {
			new AlertDialog.Builder(getContext())
				.setMessage(getString(R.string.import_photos_select_all_warn_description).replace("{PHOTOS_COUNT}", Integer.toString(images.size())))
				.setTitle(R.string.import_photos_select_all_warn_title)
				.setCancelable(true)
				.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						refreshSelection();
					}
				})
				.setPositiveButton(R.string.action_continue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						selectAllImages();
					}
				}).show();
		} else {
			selectAllImages();
		}
	}

	@Override
	public void startActivityForResult(final CordovaPlugin command, final Intent intent, final int requestCode) {

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// params is parsed into the shared queue. A parse error is logged, and whatever was parsed
		// before it stays in the queue.
		final JSONObject params = this.params;
		if(params != null) {
			ProductJson productJson = new ProductJson();
			try {
				productJson.parseProduct(params, AppServices.INSTANCE.delegate);
			} catch(final JSONException e) {
				logger.error("Cannot deserialize ImportState", e);
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		createCount++;
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// webviewHeight is in dp, and missing means 0. For example, 200 dp at density 2.0 gives
		// 400 px.
		final int height = params.optInt("webviewHeight");
		final int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
		rootView.findViewById(R.id.web_container).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixelHeight));

		FrameLayout frameLayout = new FrameLayout(inflater.getContext());
		frameLayout.setId(R.id.import_fragment_container);
		// Zero height with weight 1 makes the album container fill the space left below the web
		// view.
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ViewGroup cordovaScreen = rootView.findViewById(R.id.cordova_screen_layout);
		cordovaScreen.addView(frameLayout);

		return rootView;
	}

	public void clearUnselectable() {
		final ImageQueue queue = AppServices.INSTANCE.delegate;
		// Removes from the queue each album photo for which the queue's containsKey is false.
		for(final QueuedItem image : getAlbumFragment().selectedImages) {
			if(!queue.containsKey(image)) {
				queue.queue.remove(image);
			}
		}
		getAlbumFragment().adapter.notifyDataSetChanged();
		refreshSelection();
		notifySelectionChanged();
	}

	public void sendImportStatus(final Collection<QueuedItem> selectedImages) {
		final JSONObject message = new JSONObject();
		final JSONObject folder = new JSONObject();
		final Collection<QueuedItem> queue = AppServices.INSTANCE.delegate.queue;

		try {
			// For a 10-photo album with 3 queued, plus 5 queued from other albums, this sends
			// selectedImagesCount 3, imagesCount 10 and totalSelectedImagesCount 8.
			int selected = 0;
			for(final QueuedItem item : selectedImages) {
				if(queue.contains(item)) {
					++selected;
				}
			}
			folder.put("selectedImagesCount", selected);
			folder.put("imagesCount", selectedImages.size());
			message.put("totalSelectedImagesCount", queue.size());
			message.put("folder", folder);
			getPlugin().sendEvent("onImportStatusChange", message);
		} catch(final JSONException e) {
			e.printStackTrace();
		}
	}


	public boolean setAlbumForFragment(final String fragmentId, final ItemGroup collection) {
		// Returns false if the collection is null, the fragment is not added, or no AlbumFragment
		// has that id; the first match wins.
		if(collection != null && isAdded()) {
			for(final Fragment fragment : getChildFragmentManager().getFragments()) {
				if(fragment instanceof AlbumFragment) {
					final AlbumFragment albumFragment = (AlbumFragment) fragment;
					if(fragmentId != null && fragmentId.equals(albumFragment.fragmentId)) {
						albumFragment.setAlbum(collection);
						return true;
					}
				}
			}
		}
		return false;
	}

	public String getThumbnailPath(final ContentResolver resolver, final int id) {
		String result = null;
		Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
		// The cursor is closed whenever one was returned. getColumnIndexOrThrow throws if the DATA
		// column is missing.
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
			}
			cursor.close();
		}
		return result;
	}

	@Override
	public String readFragmentId() {
		return "import";
	}

	@Override
	public boolean handleBackPressed() {
		// Nested child pages are popped first, then the status is resent for the album now shown.
		if(getChildFragmentManager().getBackStackEntryCount() > 0) {
			getChildFragmentManager().popBackStackImmediate();
			refreshSelection();
			return true;
		}
		return super.handleBackPressed();
	}

	public AlbumFragment getAlbumFragment() {
		// Null when the container holds no AlbumFragment, and the selection methods need one
		// there.
		return (AlbumFragment) getChildFragmentManager().findFragmentById(R.id.import_fragment_container);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public final BroadcastReceiver imageSelectedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// The extra must hold a QueuedItem.
			QueuedItem image = (QueuedItem) intent.getSerializableExtra("velnetro.editor.import.image");
			toggleImage(image);
		}
	};

	public final void notifySelectionChanged() {
		if(broadcastManager2 != null) {
			broadcastManager2.sendBroadcast(new Intent("velnetro.editor.import.imageSelectionChanged"));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(this.broadcastManager2 != null) {
			// Unregisters what onAttach registered and drops the manager, so no broadcasts go out
			// after detach.
			this.broadcastManager2.unregisterReceiver(imageSelectedReceiver);
			this.broadcastManager2 = null;
		}
	}
}
