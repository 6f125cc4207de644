/*
 * Base class for the picker rows: it keeps the item and position from the latest bind and
 * registers itself as the click and long-click handler of its root view, forwarding both to the
 * adapter's ItemListener.
 */
package app.gallery.picker.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import imaging.model.Item;

import app.gallery.picker.PickerAdapter;
import app.webfragment.ui.AlbumFragment;

public abstract class PickerViewHolder<T extends Item> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public T item;
    public PickerAdapter.ItemListener listener;
    public ViewGroup parent;
    public int position;

    public void bind(Context context, T item2, int position2) {
        this.item = item2;
        this.position = position2;
    }

    public PickerViewHolder(View view, ViewGroup group, PickerAdapter.ItemListener listener2) {
        super(view);
        // ImageHolder sizes its picture from this group's width.
        this.parent = group;
        this.listener = listener2;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(item, position);
        }
        // Returns false whatever the listener answers, so the long click is never reported as
        // consumed.
        return false;
    }
}
