/*
 * Editor for TextItem models whose setValue only checks its argument: it must be a non-null
 * String, and neither the model nor the presenter is changed.
 */
package form.field.editor;

import app.form.button.PagePresenter;
import kotlin.jvm.internal.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import a.a.a.a.a.a.model.TextItem;

public final class HeaderFieldEditor extends BaseFieldEditor {
    public HeaderFieldEditor(TextItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.checkNotNullParameter(null, "fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.checkNotNullParameter(null, "headerPresenter");

        }
    }

    @Override
    public void setValue(Object newValue) {
        // The cast runs before the null test, so a non-String argument throws ClassCastException,
        // and null reaches the Kotlin check, which throws.
        if ((String)newValue == null) {
            Intrinsics.checkNotNullParameter(null, "newValue");
            return;
        }
    }
}
