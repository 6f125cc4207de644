/*
 * Tracks which adapter positions are selected, keyed by position in insertion order, so
 * getSelectedPositions lists them in the order they were first selected.
 */
package app.gallery.picker;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public LinkedHashMap<Integer, Boolean> selected = new LinkedHashMap<>();

    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>(selected.size());
        for (Map.Entry<Integer, Boolean> pair : this.selected.entrySet()) {
            selectedPositions.add(pair.getKey());
        }
        return selectedPositions;
    }

    public void setSelected(int position, boolean sel) {
        // Deselecting removes the key rather than storing false, so only selected positions stay
        // in the map; the changed row is then redrawn.
        if (sel) {
            this.selected.put(position, true);
        } else {
            this.selected.remove(position);
        }
        notifyItemChanged(position);
    }
}
