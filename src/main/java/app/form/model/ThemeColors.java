package app.form.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Eight color ints. writeToParcel and CREATOR must list them in the same field order, because the
 * parcel holds only raw ints with no names.
 */
public final class ThemeColors implements Parcelable {

    /** Android Colors Int expected */
    public final int backgroundColor;
    /** Android Colors Int expected */
    public final int titleColor;
    /** Android Colors Int expected */
    public final int buttonColor;
    /** Android Colors Int expected */
    public final int iconColor;
    /** Android Colors Int expected */
    public final int textColor;
    /** Android Colors Int expected */
    public final int dividerColor;
    /** Android Colors Int expected */
    public final int hintColor;
    /** Android Colors Int expected */
    public final int shadowColor;
    /** The tint of a field's icons (a drop-down's arrow): the icon color */
    public final int tint;

    public ThemeColors(int backgroundColor, int titleColor, int buttonColor,
                       int iconColor, int textColor, int dividerColor, int hintColor, int shadowColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.buttonColor = buttonColor;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.dividerColor = dividerColor;
        this.hintColor = hintColor;
        this.shadowColor = shadowColor;
        this.tint = iconColor;
    }

    /**
     * Every color whose bit is set in the mask is replaced by 0
     */
    public ThemeColors(int backgroundColor, int titleColor, int buttonColor,
                       int iconColor, int textColor, int dividerColor, int hintColor, int shadowColor,
                       int defaultsMask) {
        // Mask bits: 1 background, 2 title, 4 button, 8 icon, 0x10 text, 0x20 divider, 0x40 hint,
        // 0x80 shadow. For example, mask 0x05 zeroes background and button and keeps the other
        // six.
        this((defaultsMask & 1) != 0 ? 0 : backgroundColor, (defaultsMask & 2) != 0 ? 0 : titleColor,
                (defaultsMask & 4) != 0 ? 0 : buttonColor, (defaultsMask & 8) != 0 ? 0 : iconColor,
                (defaultsMask & 0x10) != 0 ? 0 : textColor, (defaultsMask & 0x20) != 0 ? 0 : dividerColor,
                (defaultsMask & 0x40) != 0 ? 0 : hintColor, (defaultsMask & 0x80) != 0 ? 0 : shadowColor);
    }

    /**
     * Default noop constructor
     */
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    public ThemeColors() {
        // Mask 255 sets all eight bits, so every color is 0 whatever arguments are passed.
        this(0, 0, 0, 0, 0, 0, 0, 0, 255);
    }

    public final int getButtonColor() {
        return buttonColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getText() {
        return textColor;
    }

    public final int getHint() {
        return hintColor;
    }

    /** The background of a drop-down's list: the background color */
    public final int getDropDown() {
        return backgroundColor;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            // The eight reads map to the constructor's parameter order, which must match the write
            // order in writeToParcel.
            return new ThemeColors(in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new ThemeColors[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay in step with CREATOR.createFromParcel.
        parcel.writeInt(backgroundColor);
        parcel.writeInt(titleColor);
        parcel.writeInt(buttonColor);
        parcel.writeInt(iconColor);
        parcel.writeInt(textColor);
        parcel.writeInt(dividerColor);
        parcel.writeInt(hintColor);
        parcel.writeInt(shadowColor);
    }
}
