/*
 * Shows an editable text box for a text or e-mail field. show() styles the box and uses the field
 * title as its accessibility description. For an EmailItem it switches to e-mail input and shows
 * the placeholder as a hint. It then fills in the current value and sends every edit to an editor:
 * a TextFieldEditor for e-mail, or a StringFieldEditor for plain text.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import a.a.a.a.a.a.model.EmailItem;
import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;
import form.field.editor.StringFieldEditor;
import form.field.editor.TextFieldEditor;
import form.field.editor.base.BaseFieldEditor;

/**
 * A text or e-mail field: what is typed is its value, which its editor writes.
 */
public final class TextFieldView extends FieldLayout<TextFieldModel> {
    public EditText editText;

    public TextFieldView(Context context, TextFieldModel model) {
        super(context, model);
    }

    @Override
    public void show() {
        editText = new EditText(getContext());
        style(editText, theme);
        editText.setContentDescription(model.title);
        if (model instanceof EmailItem) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setHint(((EmailItem) model).placeholder);
        }
        editText.setText(model.value);
        BaseFieldEditor editor = model instanceof EmailItem ? new TextFieldEditor((EmailItem) model, page) : new StringFieldEditor(model, page);
        // The watcher is added after setText, so filling in the stored value is not written back
        // through the editor.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // This runs after each edit with the whole current text, not just the part that
                // changed.
                editor.setValue(text.toString());
            }
        });
        addView(editText);
    }
}
