/*
 * ScreenshotFieldView decodes BASE64 sources itself and loads all other sources through a Uri.
 */
package app.image.type;

/**
 * What an ImageSource's text holds: the image itself in Base64, or a content URI to load it
 * from. Parcels store the ordinal, so the order must not change.
 */
public enum ImageSourceType {
    BASE64,
    URI
}
