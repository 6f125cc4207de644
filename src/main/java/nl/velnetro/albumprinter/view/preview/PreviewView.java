/*
 * Shows one queued image as a preview tile with an overlay and a selection button. setImage stores
 * the item, loads it from the media store, FacebookPhotos or Glide depending on its key or
 * address, then calls refreshSelectionState, which checks the app-wide ImageQueue to colour the
 * overlay and pick the button drawable. The child views are found in onFinishInflate, so that must
 * run before either method.
 */
package nl.velnetro.albumprinter.view.preview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.v4.content.ContextCompat;

import app.facebook.photos.FacebookPhotos;
import app.core.AppServices;
import imaging.model.ImageQueue;
import imaging.model.QueuedItem;

import nl.albumprinter.smartphone.editor.R;

public class PreviewView extends FrameLayout {

    public ImageView previewImage;
    public View overlayView;
    public ImageView selectButton;
    public QueuedItem image;

    private void setCameraRollImage(QueuedItem image) {
        // strip the "asset://" prefix to get the media id
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.itemKey.substring(8));
        RequestBuilder request = Glide.with(getContext()).asDrawable();
        // The model is assigned and marked as set directly on the builder before into() starts the
        // load, with the placeholder shown until it completes.
        request.model = uri;
        request.isModelSet = true;
        request.apply(RequestOptions.k().placeholder(R.drawable.placeholder));
        request.into(previewImage);
    }

    private void setFacebookImage(String url) {
        FacebookPhotos.PhotoCallback callback = new PhotoLoadedCallback(this);
        // The load runs asynchronously, so setImage refreshes the selection state before the photo
        // arrives.
        FacebookPhotos.loadPhoto(url, new FacebookPhotos.PhotoData(), callback).executeAsync();
    }

    private void setRemoteImage(String url) {
        RequestBuilder request = Glide.with(getContext()).asDrawable();
        request.model = url;
        request.isModelSet = true;
        request.apply(RequestOptions.k().placeholder(R.drawable.placeholder));
        request.into(previewImage);
    }

    public void setImage(QueuedItem image) {
        this.image = image;

        // The null check must come first, and only keys with the asset prefix are read from the
        // device media store.
        if (image.itemKey != null && image.itemKey.startsWith("asset://")) {
            setCameraRollImage(image);
        } else {
            // itemUrl takes precedence, and itemName is the fallback address.
            String url = image.itemUrl != null ? image.itemUrl : image.itemName;
            if (url == null) {
                // With no address at all, any image left from an earlier call is cleared.
                previewImage.setImageBitmap(null);
            } else if (url.startsWith("facebook://")) {
                setFacebookImage(url);
            } else {
                setRemoteImage(url);
            }
        }
        refreshSelectionState();
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshSelectionState() {
        ImageQueue queue = AppServices.INSTANCE.delegate;

        // refresh the selection state
        if (queue.contains(image)) {
            overlayView.setBackgroundColor(getResources().getColor(R.color.preview_overlay_selected_color));
            if (queue.containsKey(image)) {
                selectButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.preview_selected_used));
            } else {
                selectButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.preview_selected));
            }
        } else {
            overlayView.setBackgroundColor(getResources().getColor(R.color.preview_overlay_deselected_color));
            selectButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.preview_deselected));
        }
    }

    public QueuedItem getImage() {
        return image;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        previewImage = findViewById(R.id.preview_image);
        overlayView = findViewById(R.id.preview_overlay);
        selectButton = findViewById(R.id.preview_button);
    }

    /**
     * Loads the Facebook photo into this preview once its address is known.
     */
    public static class PhotoLoadedCallback implements FacebookPhotos.PhotoCallback {
        /**
         * The preview that setFacebookImage passes in when it starts the load.
         */
        public final PreviewView preview;

        public PhotoLoadedCallback(PreviewView preview) {
            this.preview = preview;
        }
    }
}
