/*
 * Base for editors that hold a field's model and the page presenter. Subclasses define setValue,
 * which writes the user's answer into the model.
 */
package form.field.editor.base;

import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.form.button.PagePresenter;

/**
 * Writes what the user answers into a field's model (setValue), on the page that shows the field.
 */
public abstract class BaseFieldEditor<M extends FieldModel, V> {
    public final M fieldModel;
    public final PagePresenter pagePresenter;

    protected BaseFieldEditor(M fieldModel, PagePresenter pagePresenter) {
        this.fieldModel = fieldModel;
        this.pagePresenter = pagePresenter;
    }

    public abstract void setValue(V value);
}
