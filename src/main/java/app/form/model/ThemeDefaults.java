/*
 * Holds the default font and image sets, built through the masked constructors with masks 31 and
 * 15.
 */
package app.form.model;

public final class ThemeDefaults {

    public final ThemeFonts defaultFonts;

    public final ThemeImages defaultImages;

    public ThemeDefaults() {
        ThemeFonts fonts = new ThemeFonts(0, false, 0, 0, 0, 31);
        ThemeImages images = new ThemeImages(null, null, null, null, 15);
        defaultFonts = fonts;
        defaultImages = images;
    }
}
