package form.field.editor;

import app.form.button.PagePresenter;
import g.n.c.Intrinsics;
import form.field.editor.base.BaseFieldEditor;
import a.a.a.a.a.a.model.TextItem;

public final class HeaderFieldEditor extends BaseFieldEditor {
    public HeaderFieldEditor(TextItem fieldModel, PagePresenter pagePresenter) {
        super(fieldModel, pagePresenter);

        if (fieldModel == null) {
            Intrinsics.a("fieldModel");

        } else if (pagePresenter == null) {
            Intrinsics.a("headerPresenter");

        }
    }

    @Override
    public void setValue(Object newValue) {
        // A non-String argument throws ClassCastException from this cast; null passes the cast and
        // reaches the branch.
        if ((String)newValue == null) {
            Intrinsics.a("newValue");
            return;
        }
    }
}
