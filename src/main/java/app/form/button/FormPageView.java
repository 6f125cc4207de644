/*
 * Lets a field editor report a changed value to its page; PagePresenter implements it.
 */
package app.form.button;

import java.util.List;

import app.feedback.sdk.ui.form.field.meta.type.FieldType;

/**
 * The page a field's editor tells of the field's new value: the field's id, its kind and its
 * values as text.
 */
public interface FormPageView {
    void updateField(String id, FieldType type, List values);
}
