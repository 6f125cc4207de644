/*
 * Holds one form page and moves it through a Parcel. The Parcel constructor reads in exactly the
 * order writeToParcel writes, so any change to one must be made in both.
 */
package app.feedback.sdk.core.ui.page.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.form.model.Theme;

/**
 * A page of a form: its name, its status (the PageStatus value of its "type"), whether the
 * toolbar shows the form's header or alternative text on it instead of the button text, and its
 * fields.
 */
public class PageData implements Parcelable {
    public String name;
    public String status;
    public boolean useHeader;
    public boolean useAltText;
    /** On the end page: the rating from which the store's rating prompt follows, 0 for none. */
    public int playStoreRating;
    public List<FieldModel> fields = new ArrayList<>();
    /**
     * fields starts empty and theme starts as a new Theme, so neither is null on a page built by
     * the public constructor.
     */
    public Theme theme = new Theme();

    public PageData(String name, String status, boolean useHeader, boolean useAltText) {
        this.name = name;
        this.status = status;
        this.useHeader = useHeader;
        this.useAltText = useAltText;
    }

    protected PageData(Parcel in) {
        name = in.readString();
        status = in.readString();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        useHeader = in.readByte() != 0;
        useAltText = in.readByte() != 0;
        playStoreRating = in.readInt();
        // The theme is written without a class name, so it is read back through Theme.CREATOR
        // directly rather than through readParcelable.
        theme = (Theme) Theme.CREATOR.createFromParcel(in);
        // The count written first drives the loop, so a count of 0 adds nothing. writeParcelable
        // stores each field's class name, which lets the FieldModel class loader rebuild each
        // field as its own subclass.
        for (int i = in.readInt(); i > 0; i--) {
            fields.add((FieldModel) in.readParcelable(FieldModel.class.getClassLoader()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(status);
        dest.writeByte((byte) (useHeader ? 1 : 0));
        dest.writeByte((byte) (useAltText ? 1 : 0));
        dest.writeInt(playStoreRating);
        theme.writeToParcel(dest, flags);
        dest.writeInt(fields.size());
        for (FieldModel field : fields) {
            dest.writeParcelable(field, flags);
        }
    }
}
