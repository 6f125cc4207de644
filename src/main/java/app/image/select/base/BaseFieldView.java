/*
 * A base for field views driven by a FieldPresenter. The constructor passes the presenter's
 * fieldModel up to FieldLayout and keeps the presenter. rootView is the view itself, so content
 * added to rootView lands in this layout. Subclasses must build their background from the theme.
 */
package app.image.select.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.feedback.sdk.ui.form.field.view.FieldLayout;
import app.form.model.Theme;
import form.field.editor.FieldPresenter;

/**
 * The view of a field driven by its editor (fieldPresenter): show() adds what the field shows to
 * rootView, under the field's title.
 */
public abstract class BaseFieldView<T extends FieldPresenter> extends FieldLayout<FieldModel> {
    public final T fieldPresenter;
    public final ViewGroup rootView;

    protected BaseFieldView(Context context, T fieldPresenter) {
        super(context, fieldPresenter.fieldModel);
        this.fieldPresenter = fieldPresenter;
        this.rootView = this;
    }

    public abstract Drawable createBackground(Theme theme, Context context);
}
