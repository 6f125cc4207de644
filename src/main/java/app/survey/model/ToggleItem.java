/*
 * Holds a toggle survey item that adds an on/off flag to the title and tags kept by BaseItem. It
 * is sent across Android components as a Parcel: writeToParcel writes the fields, and CREATOR
 * rebuilds the item through the private Parcel constructor.
 */
package app.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Toggle Item for a survey
 */
public class ToggleItem extends BaseItem implements Parcelable {

    /** is item enabled */
    public boolean enabled;

    /**
     * Parcelable methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringList(this.tags);
        // Parcel is written without a boolean method here, so the flag is stored as one byte: 1
        // for true, 0 for false.
        dest.writeByte(this.enabled ? (byte) 1 : 0);
    }

    /** Default constructor. */
    public ToggleItem() {}

    /** Constructor from parcel. */
    private ToggleItem(Parcel in) {
        // Reads title and tags first, matching the write order, so the byte read next is the flag.
        super(in);
        // Any nonzero byte counts as enabled.
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<ToggleItem> CREATOR = new Creator<ToggleItem>() {
        @Override
        public ToggleItem createFromParcel(Parcel in) {
            return new ToggleItem(in);
        }

        @Override
        public ToggleItem[] newArray(int size) {
            return new ToggleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
