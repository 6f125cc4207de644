/*
 * Carries one image's URL; ParagraphView.setImage receives it together with the loaded bitmap.
 */
package app.feedback.sdk.ui.image.loader;

/**
 * An image a paragraph asks for, by its address.
 */
public final class ImageRequest {
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }
}
