/*
 * Editor for TextFieldModel fields. setValue accepts a String, stores it in the model, sets the
 * dirty flag, and reports the new value to the page presenter under the field's id and type, as a
 * one-element list.
 */
package form.field.editor;

import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import java.util.List;
import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

public final class StringFieldEditor extends BaseFieldEditor {
    public StringFieldEditor(TextFieldModel fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.checkNotNullParameter(null, "fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.checkNotNullParameter(null, "pagePresenter");

        }
    }

    @Override
    public void setValue(Object newValue) {
        // The cast happens first, so a non-String throws ClassCastException before the null check;
        // null then throws from the Kotlin check.
        String value = (String)newValue;
        if (newValue == null) {
            Intrinsics.checkNotNullParameter(null, "newValue");
        }

        FieldModel model = (TextFieldModel)this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(model, "fieldModel");
        // Model state changes before the presenter call, so the value stays stored and dirty even
        // if updateField throws.
        model.value = value;
        model.dirty = true;
        PagePresenter presenter = this.pagePresenter;
        // This reads the same field again, so the id comes from the model that was just written.
        model = (TextFieldModel)this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(model, "fieldModel");
        String fieldId = model.id;
        FieldModel typedModel = this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(typedModel, "fieldModel");
        FieldType fieldType = typedModel.type;
        Intrinsics.checkNotNullExpressionValue(fieldType, "fieldModel.fieldType");
        // For "hello" the presenter receives ["hello"]. The presenter must be a FormPageView, or
        // the cast below throws.
        List values = AppUtilsKt.singletonList(value);

        ((FormPageView)presenter).updateField(fieldId, fieldType, values);
    }
}
