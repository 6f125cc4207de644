package app.form.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtilsKt;

import java.util.Objects;

@SuppressWarnings({"WeakerAccess", "MemberVisibilityCanBePrivate"})
public final class Theme implements Parcelable {

    /**
     * Color set for the theme. These parameters can be overidden by specifying
     * custom values using the constructor
     * {@link Theme#Theme(ThemeColors, ThemeFonts, ThemeImages)}
     */
    public final ThemeColors colors;

    /**
     * Font set for the theme. These parameters can be overidden by specifying
     * custom values using the constructor
     * {@link Theme#Theme(ThemeColors, ThemeFonts, ThemeImages)}
     */
    public final ThemeFonts fonts;

    /**
     * Image set for the theme. These parameters can be overidden by specifying
     * custom values using the constructor
     * {@link Theme#Theme(ThemeColors, ThemeFonts, ThemeImages)}
     */
    public final ThemeImages images;

    // progress bar layers built from the theme images, created once
    public LayerDrawable cachedDrawable;

    // Typefaces are not compared in equals, not parceled and not carried by copy, so they start
    // null on every new or unparceled Theme.
    public Typeface titleTypeface;
    public Typeface bodyTypeface;

    /**
     * Create a Theme specifying the colors, fonts and images
     * @param colors to be used for this theme
     * @param fonts to be used for this theme
     * @param images to be used for this theme
     */
    @SuppressWarnings({"UnnecessaryDefaultEnumArguments"})
    public Theme(ThemeColors colors, ThemeFonts fonts, ThemeImages images) {
        this.colors = colors;
        this.fonts = fonts;
        this.images = images;
    }

    /**
     * Every part whose bit is set in the mask is replaced by its default
     */
    public Theme(ThemeColors colors, ThemeFonts fonts, ThemeImages images, int defaultsMask) {
        // Mask bits: 1 colors, 2 fonts, 4 images. A set bit ignores the argument and builds the
        // all-default instance instead.
        this((defaultsMask & 1) != 0 ? new ThemeColors(0, 0, 0, 0, 0, 0, 0, 0, 255) : colors,
                (defaultsMask & 2) != 0 ? new ThemeFonts(0, false, 0, 0, 0, 31) : fonts,
                (defaultsMask & 4) != 0 ? new ThemeImages(null, null, null, null, 15) : images);
    }

    /**
     * Default constructor using the default colors, fonts and images
     * @see Theme#Theme(ThemeColors, ThemeFonts, ThemeImages)
     */
    public Theme() {
        // Mask 7 replaces all three parts, so the null arguments are never stored.
        this(null, null, null, 7);
    }

    // Here a set bit keeps the source theme's part, the reverse of the constructor masks. For
    // example, i = 6 takes colors from the arguments and keeps the theme's fonts and images. The
    // result is a new Theme, so cachedDrawable and typefaces are not copied.
    public static Theme copy(Theme theme, ThemeColors colors, ThemeFonts fonts, ThemeImages images, int i) {
        if ((i & 1) != 0) {
            colors = theme.colors;
        }
        if ((i & 2) != 0) {
            fonts = theme.fonts;
        }
        if ((i & 4) != 0) {
            images = theme.images;
        }
        return theme.copyWith(colors, fonts, images);
    }

    public Theme copyWith(ThemeColors colors, ThemeFonts fonts, ThemeImages images) {
        return new Theme(colors, fonts, images);
    }

    // After the first success the cached drawable is returned for any later context. When either
    // image id is null, or its resource does not decode to a bitmap, it returns null without
    // caching, so later calls try again.
    public LayerDrawable buildLayerDrawable(Context context) {
        // generate a drawable layer for the progress if enabled
        if (cachedDrawable != null) {
            return cachedDrawable;
        }
        if (images.firstResId == null || images.secondResId == null) {
            return null;
        }
        // Both images are scaled to a 50dp square with filtering.
        int width = AppUtilsKt.dpToPx(context, 50);
        int height = AppUtilsKt.dpToPx(context, 50);
        Bitmap firstImage = BitmapFactory.decodeResource(context.getResources(), images.firstResId);
        Bitmap secondImage = BitmapFactory.decodeResource(context.getResources(), images.secondResId);
        if (firstImage == null || secondImage == null) {
            return null;
        }
        Drawable progressDrawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(firstImage, width, height, true));
        Drawable backgroundDrawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(secondImage, width, height, true));
        // Index 0 (background) and index 1 (secondary progress) share one drawable built from the
        // second image. Index 2 (progress) uses the first image. The ids below are what
        // ProgressBar looks up.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, backgroundDrawable, progressDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        cachedDrawable = layerDrawable;
        return layerDrawable;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Theme)) {
            return false;
        }
        Theme other = (Theme) o;
        // Only colors, fonts and images take part; cachedDrawable and typefaces are ignored.
        return Objects.equals(colors, other.colors) && Objects.equals(fonts, other.fonts)
                && Objects.equals(images, other.images);
    }

    @Override
    public int hashCode() {
        // Combines as ((colors * 31) + fonts) * 31 + images, consistent with the fields equals
        // compares.
        int result = Objects.hashCode(colors) * 31;
        result = (result + Objects.hashCode(fonts)) * 31;
        return result + Objects.hashCode(images);
    }

    @Override
    public String toString() {
        return "UbInternalTheme(colors=" + colors + ", fonts=" + fonts + ", images=" + images + ")";
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parts are written back to back with no markers. CREATOR must read colors, fonts and
        // images in this same order.
        colors.writeToParcel(parcel, 0);
        fonts.writeToParcel(parcel, 0);
        images.writeToParcel(parcel, 0);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Theme((ThemeColors) ThemeColors.CREATOR.createFromParcel(in),
                    (ThemeFonts) ThemeFonts.CREATOR.createFromParcel(in),
                    (ThemeImages) ThemeImages.CREATOR.createFromParcel(in));
        }

        @Override
        public Object[] newArray(int size) {
            return new Theme[size];
        }
    };
}
