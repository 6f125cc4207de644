/*
 * Builds a read-only text field. show() makes the TextView and styles it from the theme. For
 * header fields it then enlarges the text to the title size. It fills the view from the model's
 * value: a value that is not a String clears the text, an HTML model goes through setHtml, and
 * anything else goes through setParagraphText. reset, setHtml and setParagraphText all write to
 * the TextView that show() creates, so show() must run before any of them.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.widget.TextView;

import a.a.a.a.a.a.view.ParagraphView;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.feedback.sdk.ui.image.loader.ImageRequest;

/**
 * A field that only shows text: a paragraph (HTML when the model says so) or a header.
 */
public final class ParagraphFieldView extends FieldLayout<FieldModel> implements ParagraphView {
    public TextView textView;

    public ParagraphFieldView(Context context, FieldModel model) {
        super(context, model);
    }

    @Override
    public void show() {
        textView = new TextView(getContext());
        style(textView, theme);
        if (model.type == FieldType.HEADER) {
            // This is set after style(), so the title size wins over any size the style sets.
            textView.setTextSize(theme.fonts.titleSize);
        }
        addView(textView);
        if (!(model.value instanceof String)) {
            reset();
        } else if (model.isHtml()) {
            setHtml((String) model.value, null);
        } else {
            setParagraphText((String) model.value);
        }
    }

    @Override
    public void reset() {
        textView.setText(null);
    }

    @Override
    public void setImage(ImageRequest imageSource, Bitmap bitmap) {
    }

    @Override
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
    }

    @Override
    public void setParagraphText(String text) {
        textView.setText(text);
    }
}
