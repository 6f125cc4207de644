/*
 * Holds the settings for a picker: its entries, current selection, count limits, title, cover and
 * page size. The constructor turns multi-select on, starts with an empty selection and a page size
 * of 13, and leaves the other fields at zero or null.
 */
package app.upload.webview;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class PickerOptions implements Serializable {

  public List<PickerEntry> entries;
  public List<PickerEntry> selection;
  public int maxCount;
  public PickerEntry cover;
  public String title;
  public boolean multiSelect;
  public int minCount;
  public int pageSize;

  public static final class PickerEntry {
    public final String name;
    public final Drawable icon;
    public final String value;

    public PickerEntry(final String name, final Drawable icon, final String value) {
      this.name = name;
      this.icon = icon;
      this.value = value;
    }
  }
  
  public PickerOptions() {
    multiSelect = true;
    // The empty list cannot be modified, so a new selection has to be assigned rather than added
    // to it.
    selection = Collections.emptyList();
    pageSize = 13;
  }
}
