package app.gallery.picker.holder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.AppServices;
import app.gallery.picker.PickerAdapter;
import app.webfragment.ui.AlbumFragment;

import imaging.model.ImageQueue;
import imaging.model.Item;
import imaging.model.QueuedItem;

import nl.albumprinter.smartphone.editor.R;

public class ImageHolder extends PickerViewHolder {
    public Drawable checkedIcon;
    public Drawable usedIcon;
    public ImageView importImage;
    public ImageView overlay;
    public ImageView zoomButton;

    public static ImageHolder create(ViewGroup parent, PickerAdapter.ItemListener listener) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.import_image, null), parent, listener);
    }

    @Override
    public void bind(Context context, Item entry, int position) {
        RequestBuilder requestBuilder;

        QueuedItem queuedItem = (QueuedItem) entry;
        this.item = queuedItem;
        this.position = position;
        int imageDim = 0;
        // The cell size is a third of the parent width by integer division, so 1080 px gives 360;
        // before layout the width is 0, and so is the requested size.
        if (this.parent.getWidth() != 0) {
            imageDim = (int) Math.floor((double) (this.parent.getWidth() / 3));
        }
        String url = queuedItem.itemKey;
        // A null key takes the name-or-url path rather than the asset path.
        if (url == null || !url.startsWith("asset://")) {
            String imageUrl = ((QueuedItem) this.item).itemName;
            if (imageUrl == null) {
                imageUrl = ((QueuedItem) this.item).itemUrl;
            }
            if (imageUrl == null) {
                // With neither name nor url, the reused view is cleared so it does not keep an
                // earlier item's picture.
                this.importImage.setImageBitmap(null);
            } else {

				requestBuilder = Glide.with(context).asDrawable();
				requestBuilder.model = imageUrl;
                requestBuilder.isModelSet = true;
                requestBuilder.apply(RequestOptions.i().placeholder(R.drawable.placeholder).override(imageDim, imageDim));
                requestBuilder.into(this.importImage);
            }
        } else {
            // the part after "asset://" is appended to the MediaStore images uri
            requestBuilder = Glide.with(context).load(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, url.substring(8)));
            requestBuilder.apply(RequestOptions.i().placeholder(R.drawable.placeholder).override(imageDim, imageDim));
            requestBuilder.into(this.importImage);
        }
		ImageQueue queue = AppServices.INSTANCE.delegate;
        if (queue.queue.contains((QueuedItem) this.item)) {
            this.zoomButton.setVisibility(View.GONE);
            this.overlay.setVisibility(View.VISIBLE);
            if (queue.keys.contains(((QueuedItem) this.item).itemKey)) {
                this.overlay.setImageDrawable(this.usedIcon);
            } else {
                this.overlay.setImageDrawable(this.checkedIcon);
            }
        } else {
            // Both branches set visibility and the drawable because holders are reused; otherwise
            // a cell could keep an earlier item's overlay.
            this.zoomButton.setVisibility(View.VISIBLE);
            this.overlay.setVisibility(View.GONE);
            this.overlay.setImageDrawable(null);
        }
    }

    public ImageHolder(View itemView, ViewGroup parent, PickerAdapter.ItemListener listener) {
        super(itemView, parent, listener);
        this.importImage = itemView.findViewById(R.id.import_image);
        this.zoomButton = itemView.findViewById(R.id.zoom);
        // The click reads item and position when it happens, so it reports whatever the last bind
        // stored.
        this.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onItemPreview(item, position);
                }
            }
        });
        this.overlay = itemView.findViewById(R.id.import_overlay);
        // Both icons are loaded once per holder and reused on every bind.
        this.checkedIcon = android.support.v4.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_check);
        this.usedIcon = android.support.v4.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_check_used);
    }

}
