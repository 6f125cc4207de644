package form.field.editor;

import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import g.n.c.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import java.util.ArrayList;
import a.a.a.a.a.a.model.MultiSelectItem;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

/**
 * The type arguments let setValue take a String directly, so unlike the other editors no cast of
 * the argument is needed.
 */
public final class SingleStringEditor extends BaseFieldEditor<MultiSelectItem, String> {
    public SingleStringEditor(MultiSelectItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.a("fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.a("pagePresenter");

        }
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            Intrinsics.a("value");
        }

        MultiSelectItem item = (MultiSelectItem)this.fieldModel;
        Intrinsics.a(item, "fieldModel");
        // The model gets the value and the changed flag before the presenter call, so the model is
        // current even if updateField throws.
        item.value = value;
        item.dirty = true;
        // This presenter must be a FormPageView; the cast before updateField throws
        // ClassCastException otherwise.
        PagePresenter pagePresenter = this.pagePresenter;
        String fieldId = ((MultiSelectItem)this.fieldModel).id;
        FieldModel model = this.fieldModel;
        Intrinsics.a(model, "fieldModel");
        FieldType fieldType = model.type;
        Intrinsics.a(fieldType, "fieldModel.fieldType");
        ArrayList values = g.l.c_2.a(new String[]{value});
        ((FormPageView)pagePresenter).updateField(fieldId, fieldType, values);

    }
}
