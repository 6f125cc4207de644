/*
 * Editor for EmailItem fields. setValue takes a String, writes it into the model, marks the model
 * dirty, then passes it to the page presenter as a single-element list with the field's id and
 * type.
 */
package form.field.editor;

import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import java.util.List;
import a.a.a.a.a.a.model.EmailItem;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

public final class TextFieldEditor extends BaseFieldEditor {
    public TextFieldEditor(EmailItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.checkNotNullParameter(null, "fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.checkNotNullParameter(null, "pagePresenter");

        }
    }

    @Override
    public void setValue(Object newValue) {
        // Casting before the null check means a non-String argument fails with ClassCastException,
        // and null fails at the Kotlin check.
        String value = (String)newValue;
        if (newValue == null) {
            Intrinsics.checkNotNullParameter(null, "newValue");
        }

        EmailItem item = (EmailItem)this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(item, "fieldModel");
        // Storing the value and setting the dirty flag come before the presenter call, so a
        // throwing updateField leaves the model already changed.
        item.value = value;
        item.dirty = true;
        PagePresenter presenter = this.pagePresenter;
        String fieldId = ((EmailItem)this.fieldModel).id;
        FieldModel model = this.fieldModel;
        Intrinsics.checkNotNullExpressionValue(model, "fieldModel");
        FieldType fieldType = model.type;
        Intrinsics.checkNotNullExpressionValue(fieldType, "fieldModel.fieldType");
        // For "x" the presenter gets ["x"]. A presenter that is not a FormPageView throws
        // ClassCastException on the next line.
        List values = AppUtilsKt.singletonList(value);
        ((FormPageView)presenter).updateField(fieldId, fieldType, values);

    }
}
