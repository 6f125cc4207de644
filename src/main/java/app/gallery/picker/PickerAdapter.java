/*
 * Feeds a grid of picker items to a RecyclerView, building an image, album or folder row for each
 * item from its itemType and filling it through PickerViewHolder.bind. The span lookup it creates
 * lets a GridLayoutManager give album and folder rows the full width. The constructor sets that
 * width to 5 columns when the isTablet resource is true and 3 otherwise. Clicks, previews and long
 * clicks from every holder go to the one ItemListener passed in.
 */
package app.gallery.picker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.gallery.picker.holder.FolderHolder;
import app.gallery.picker.holder.ImageAlbumHolder;
import app.gallery.picker.holder.ImageHolder;
import app.gallery.picker.holder.PickerViewHolder;

import imaging.model.Item;

import java.util.List;

import nl.albumprinter.smartphone.editor.R;

public class PickerAdapter extends SelectableAdapter {
    public ItemListener listener;
    public List<Item> items;
    public Context context;
	
    public int spanCount;
	
    @Override
    public int getItemViewType(int position) {
        // With no list set, every position reports type 0, the image row.
        return items != null ? items.get(position).itemType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PickerViewHolder) holder).bind(context, items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds an album holder, 2 a folder holder and 0 an image holder; any other type
        // returns null.
        switch (viewType) {
            case 1:
                return ImageAlbumHolder.create(parent, listener);
            case 2:
                return FolderHolder.create(parent, listener);
            case 0:
                return ImageHolder.create(parent, listener);
        }
        return null;
    }

    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            
            @Override
			public int getSpanSize(int position) {
				if (position < items.size()) {
					int type = items.get(position).itemType;
					// albums and folders take a whole row, images a single cell
					if (type == 1 || type == 2) {
						return spanCount;
					}
					return 1;
				}
				// Positions at or past the end of the list get one cell.
				return 1;

            }
        };
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public PickerAdapter(Context context, ItemListener listener) {
        this.context = context;
        spanCount = context.getResources().getBoolean(R.bool.isTablet) ? 5 : 3;
        this.listener = listener;
    }

    public interface ItemListener {
        void onItemClick(Item item, int position);

        void onItemPreview(Item item, int position);

        boolean onItemLongClick(Item item, int position);
    }
}
