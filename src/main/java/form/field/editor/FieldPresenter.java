/*
 * Adds to a field editor the page data that owns the field, public access to the model, and a rule
 * that each subclass turns an item index into a value.
 */
package form.field.editor;

import app.feedback.sdk.core.ui.page.data.PageData;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.form.button.PagePresenter;
import form.field.editor.base.BaseFieldEditor;

/**
 * The editor of a field as its view sees it: the field's model, the page that owns the field (its
 * theme) and the pick of the view's item at an index.
 */
public abstract class FieldPresenter<M extends FieldModel, V> extends BaseFieldEditor<M, V> {
    public final PageData owner;

    protected FieldPresenter(M fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);
        // Captured once at construction, so it stays the page that was set when the editor was
        // built.
        this.owner = pagePresenter.page;
    }

    public final M getModel() {
        return fieldModel;
    }

    public abstract void selectItem(int index);
}
