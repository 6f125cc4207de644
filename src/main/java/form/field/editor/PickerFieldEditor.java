/*
 * Edits a select field by index. Picking an item stores the index as the model's value, marks the
 * model changed and tells the page view to redraw that field.
 */
package form.field.editor;

import a.a.a.a.a.a.model.SelectItem;
import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.util.AppUtilsKt;

/**
 * Edits a SelectItem: the item picked at index n of the list (0 the empty entry, n the n-th
 * option) is its value.
 */
public final class PickerFieldEditor extends FieldPresenter<SelectItem, Integer> {
    public PickerFieldEditor(SelectItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);
    }

    @Override
    public void selectItem(int index) {
        // The index is used as the value unchanged, so picking 2 stores 2.
        setValue(index);
    }

    @Override
    public void setValue(Integer value) {
        fieldModel.value = value;
        fieldModel.dirty = true;
        ((FormPageView) pagePresenter).updateField(fieldModel.id, fieldModel.type, AppUtilsKt.singletonList(String.valueOf(value)));
    }
}
