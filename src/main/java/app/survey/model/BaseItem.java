package app.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Base Item for a survey
 */
public abstract class BaseItem implements Parcelable {

    /** Title of the survey item */
    public String title;

    /** Tags associated with the item */
    public List<String> tags;

    public BaseItem() {}

    /**
     * Reads title then tags. Subclasses must call this first and write these two fields first in
     * writeToParcel, or every later field shifts.
     */
    public BaseItem(Parcel in) {
        this.title = in.readString();
        this.tags = in.createStringArrayList();
    }

    /**
     * Getter for item title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter for item title
     *
     * @param title title of the item
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Tags setter. */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
