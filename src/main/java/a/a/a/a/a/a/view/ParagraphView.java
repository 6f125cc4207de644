/*
 * Paragraph field view: it resets, shows a loaded bitmap for an image request, renders HTML
 * through an image getter, or sets plain text.
 */
package a.a.a.a.a.a.view;

import android.graphics.Bitmap;
import android.text.Html;

import a.a.a.a.a.a.view.field.FieldView;
import app.feedback.sdk.ui.image.loader.ImageRequest;

public interface ParagraphView extends FieldView
{
	void reset();
	void setImage(ImageRequest imageSource, Bitmap bitmap);
	void setHtml(String html, Html.ImageGetter imageGetter);
	void setParagraphText(String text);
}
