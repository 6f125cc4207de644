/*
 * Row for an album entry: it shows the group title and loads a cover picture into the image view
 * with Glide. The entry must be an ItemGroup; its itemName is used as the picture's address when
 * present, and itemUrl otherwise.
 */
package app.gallery.picker.holder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pushwoosh.inbox.R;

import imaging.model.ItemGroup;
import imaging.model.Item;

import app.gallery.picker.PickerAdapter;

public class ImageAlbumHolder extends PickerViewHolder {
    public ImageView image;
    public TextView title;

    public static ImageAlbumHolder create(ViewGroup group, PickerAdapter.ItemListener listener) {
        // Inflated with a null root, as in the other holders, with the list passed on separately
        // to the base holder.
        return new ImageAlbumHolder(LayoutInflater.from(group.getContext()).inflate(nl.albumprinter.smartphone.editor.R.layout.import_album, null), group, listener);
    }

    @Override
    public void bind(Context context, Item entry, int position) {
        this.item = entry;
        this.position = position;
        ItemGroup item = (ItemGroup) entry;
        title.setText(item.groupTitle);
        String imageUrl = item.itemName;
        if (imageUrl == null) {
            imageUrl = item.itemUrl;
        }
        // When both fields are null, a null model is passed on to Glide.
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        request.apply(RequestOptions.i().b());
        request.into(image);
    }

    public ImageAlbumHolder(View itemView, ViewGroup group, PickerAdapter.ItemListener listener) {
        super(itemView, group, listener);
        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(com.pushwoosh.inbox.ui.R.id.image);
    }
}
