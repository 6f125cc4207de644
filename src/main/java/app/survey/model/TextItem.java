/*
 * Holds a text survey item that adds a free-text description to the title and tags kept by
 * BaseItem. It is passed between Android components as a Parcel: writeToParcel writes the fields,
 * and CREATOR rebuilds the item through the private Parcel constructor.
 */
package app.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text Item for a survey
 */
public class TextItem extends BaseItem implements Parcelable {

    /** Text description of the survey item. */
    public String description;

    /**
     * Parcelable methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order: title and tags are read back by the BaseItem
        // Parcel constructor, then description is read here.
        dest.writeString(this.title);
        dest.writeStringList(this.tags);
        dest.writeString(this.description);
    }

    /** Default constructor. */
    public TextItem() {}

    /** Parcel constructor. */
    private TextItem(Parcel in) {
        // The superclass reads title and tags first, so the description must be read after it.
        super(in);
        this.description = in.readString();
    }

    /** Creator */
    public static final Creator<TextItem> CREATOR = new Creator<TextItem>() {
        // Called by the framework to rebuild an item from a parcel written by writeToParcel.
        @Override
        public TextItem createFromParcel(Parcel in) {
            return new TextItem(in);
        }

        @Override
        public TextItem[] newArray(int size) {
            return new TextItem[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
