/*
 * Editor for MultiSelectItem models typed to String values. setValue writes the string into the
 * model, marks it dirty, and forwards it to the page presenter as a one-element list keyed by the
 * field's id and type.
 */
package form.field.editor;

import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import java.util.ArrayList;
import a.a.a.a.a.a.model.MultiSelectItem;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

public final class SingleStringEditor extends BaseFieldEditor<MultiSelectItem, String> {
    public SingleStringEditor(MultiSelectItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.checkNotNullParameter(null, "fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.checkNotNullParameter(null, "pagePresenter");

        }
    }

    @Override
    public void setValue(String value) {
        // A null value throws from the Kotlin check, so the model is never given null.
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
        }

        MultiSelectItem item = this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(item, "fieldModel");
        // The model is updated and flagged dirty before the presenter is called, so a failure in
        // updateField still leaves the new value stored.
        item.value = value;
        item.dirty = true;
        PagePresenter pagePresenter = this.pagePresenter;
        String fieldId = this.fieldModel.id;
        FieldModel model = this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(model, "fieldModel");
        FieldType fieldType = model.type;
        Intrinsics.checkNotNullExpressionValue(fieldType, "fieldModel.fieldType");
        // For "red" the presenter receives a mutable ArrayList holding only "red".
        ArrayList values = CollectionsKt.arrayListOf(new String[]{value});
        ((FormPageView)pagePresenter).updateField(fieldId, fieldType, values);

    }
}
