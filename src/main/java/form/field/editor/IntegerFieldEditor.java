/*
 * Editor for StarItem rating models. setValue(int) stores an integer in the model and, for values
 * of at least 1, reports it to the page presenter as a one-element string list. The Object
 * overload sends any Number into the int path.
 */
package form.field.editor;

import app.form.button.FormPageView;
import app.form.button.PagePresenter;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import java.util.List;
import a.a.a.a.a.a.model.StarItem;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

public final class IntegerFieldEditor extends BaseFieldEditor {
    public IntegerFieldEditor(StarItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.checkNotNullParameter(null, "fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.checkNotNullParameter(null, "pagePresenter");

        }
    }

    public int getValue() {
        return ((StarItem)this.fieldModel).value;
    }

    public void setValue(int value) {
        // Example: 0 or -3 stores 1 and returns, while 4 stores 4 and sends ["4"] to the
        // presenter.
        if (value < 1) {
            // Values below 1 are clamped to 1 without notifying the presenter
            ((StarItem)this.fieldModel).setValue(1);
        } else {
            ((StarItem)this.fieldModel).setValue(value);
            PagePresenter presenter = this.pagePresenter;
            String fieldId = ((StarItem)this.fieldModel).id;
            FieldModel model = this.fieldModel;
            Intrinsics.checkNotNullExpressionValue(model, "fieldModel");
            FieldType fieldType = model.type;
            Intrinsics.checkNotNullExpressionValue(fieldType, "fieldModel.fieldType");
            List values = AppUtilsKt.singletonList(String.valueOf(value));
            ((FormPageView)presenter).updateField(fieldId, fieldType, values);

        }
    }

    @Override
    public void setValue(Object newValue) {
        // intValue truncates, so 3.7 becomes 3 and 0.5 becomes 0, which is then clamped to 1. Null
        // or a non-Number throws.
        this.setValue(((Number)newValue).intValue());
    }
}
