/*
 * Holds a parcelable font setting: base size, bold flag, and title, subtitle and body sizes. The
 * masked constructor swaps the chosen values for defaults. writeToParcel and CREATOR must keep the
 * same five-int order.
 */
package app.form.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThemeFonts implements Parcelable {

    public final int fontSize;
    public final int getFontSize() {
        return fontSize;
    }

    /** The text size of a field's items: the body size */
    public final float getSize() {
        // Widens the int bodySize to float.
        return bodySize;
    }

    public final boolean bold;
    public final int titleSize;
    public final int subtitleSize;
    public final int bodySize;

    /**
     * Default constructor: bold text with title 18, subtitle 18 and body 16
     */
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    public ThemeFonts() {
        // Mask 31 sets all five bits, giving fontSize 0, bold true, title 18, subtitle 18 and body
        // 16.
        this(0, false, 0, 0, 0, 31);
    }

    public ThemeFonts(int fontSize, boolean bold, int titleSize, int subtitleSize, int bodySize) {
        this.fontSize = fontSize;
        this.bold = bold;
        this.titleSize = titleSize;
        this.subtitleSize = subtitleSize;
        this.bodySize = bodySize;
    }

    /**
     * Every value whose bit is set in the mask is replaced by its default
     */
    public ThemeFonts(int fontSize, boolean bold, int titleSize, int subtitleSize, int bodySize, int defaultsMask) {
        // Example: mask 0x14 keeps fontSize, bold and subtitleSize, and sets title 18 and body 16.
        // Bit 2 can only force bold to true.
        this((defaultsMask & 1) != 0 ? 0 : fontSize,
                (defaultsMask & 2) != 0 ? true : bold,
                (defaultsMask & 4) != 0 ? 18 : titleSize,
                (defaultsMask & 8) != 0 ? 18 : subtitleSize,
                (defaultsMask & 0x10) != 0 ? 16 : bodySize);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads the ints in the order writeToParcel writes them. Any nonzero bold value reads
            // back as true.
            return new ThemeFonts(in.readInt(), in.readInt() != 0, in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new ThemeFonts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(fontSize);
        parcel.writeInt(bold ? 1 : 0);
        parcel.writeInt(titleSize);
        parcel.writeInt(subtitleSize);
        parcel.writeInt(bodySize);
    }
}
