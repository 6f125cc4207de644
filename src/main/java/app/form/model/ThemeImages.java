/*
 * Holds up to four optional drawable resource ids for a form theme and can travel through a
 * Parcel. The masked constructor blanks the chosen slots before delegating to the plain one.
 * CREATOR and writeToParcel keep the four ids in the same order. equals and hashCode compare all
 * four ids, nulls included.
 */
package app.form.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Drawable resource ids of a form's own images, null where the form has none: the first and
 * second make the full and empty parts of the progress bar (Theme.buildLayerDrawable).
 */
public final class ThemeImages implements Parcelable {
    public final Integer firstResId;
    public final Integer secondResId;
    public final Integer thirdResId;
    public final Integer fourthResId;

    public ThemeImages(Integer firstResId, Integer secondResId, Integer thirdResId, Integer fourthResId) {
        this.firstResId = firstResId;
        this.secondResId = secondResId;
        this.thirdResId = thirdResId;
        this.fourthResId = fourthResId;
    }

    /**
     * Every image whose bit is set in the mask (1 first, 2 second, 4 third, 8 fourth) is none.
     */
    public ThemeImages(Integer firstResId, Integer secondResId, Integer thirdResId, Integer fourthResId, int defaultsMask) {
        // Example: mask 5 sets bits 1 and 4, so the first and third ids become null and the others
        // are kept. FeedbackApi passes 15, which blanks all four.
        this((defaultsMask & 1) != 0 ? null : firstResId, (defaultsMask & 2) != 0 ? null : secondResId,
                (defaultsMask & 4) != 0 ? null : thirdResId, (defaultsMask & 8) != 0 ? null : fourthResId);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            // The ids are read in the order writeToParcel wrote them; reordering either side would
            // swap ids. readValue brings nulls back as null.
            return new ThemeImages((Integer) in.readValue(null), (Integer) in.readValue(null),
                    (Integer) in.readValue(null), (Integer) in.readValue(null));
        }

        @Override
        public Object[] newArray(int size) {
            return new ThemeImages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records null as well as numbers, so empty slots survive the round trip.
        parcel.writeValue(firstResId);
        parcel.writeValue(secondResId);
        parcel.writeValue(thirdResId);
        parcel.writeValue(fourthResId);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThemeImages)) {
            return false;
        }
        ThemeImages other = (ThemeImages) o;
        // Objects.equals treats two nulls as equal, so two instances with no images compare equal.
        return Objects.equals(firstResId, other.firstResId) && Objects.equals(secondResId, other.secondResId)
                && Objects.equals(thirdResId, other.thirdResId) && Objects.equals(fourthResId, other.fourthResId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstResId, secondResId, thirdResId, fourthResId);
    }
}
