/*
 * Row for a folder entry that shows only the group title; the entry passed to bind must be an
 * ItemGroup or the cast throws, and click handling comes from PickerViewHolder.
 */
package app.gallery.picker.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pushwoosh.inbox.R;

import imaging.model.ItemGroup;
import imaging.model.Item;

import app.gallery.picker.PickerAdapter;

public class FolderHolder extends PickerViewHolder {
    public TextView title;

    public static FolderHolder create(ViewGroup group, PickerAdapter.ItemListener listener) {
        // Inflated with a null root, so the layout's own root parameters are not resolved against
        // the list at this point.
        return new FolderHolder(LayoutInflater.from(group.getContext()).inflate(nl.albumprinter.smartphone.editor.R.layout.import_folder, null), group, listener);
    }

    @Override
    public void bind(Context context, Item entry, int position) {
        this.item = entry;
        this.position = position;
        title.setText(((ItemGroup) entry).groupTitle);
    }

    public FolderHolder(View itemView, ViewGroup group, PickerAdapter.ItemListener listener) {
        super(itemView, group, listener);
        title = itemView.findViewById(R.id.title);
    }
}
