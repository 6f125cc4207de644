/*
 * Builds one CheckBox per option in show and ticks those whose value appears in the model's
 * comma-separated value. On every change, it recomputes the whole value from all boxes and writes
 * it through a SingleStringEditor bound to the model and its page.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import a.a.a.a.a.a.model.MultiSelectItem;
import app.feedback.sdk.ui.form.field.model.base.Option;
import form.field.editor.SingleStringEditor;

/**
 * A check box for each option, any of which may be ticked: the values ticked make its value, which
 * its editor writes.
 */
public final class CheckboxFieldView extends FieldLayout<MultiSelectItem> {
    public List<CheckBox> boxes;

    public CheckboxFieldView(Context context, MultiSelectItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        boxes = new ArrayList<>();
        // A null value means nothing is ticked; any other value is split on commas.
        List<String> ticked = model.value == null ? new ArrayList<>() : java.util.Arrays.asList(model.value.split(","));
        SingleStringEditor editor = new SingleStringEditor(model, page);
        for (Option option : model.options) {
            CheckBox box = new CheckBox(getContext());
            style(box, theme);
            box.setButtonTintList(android.content.res.ColorStateList.valueOf(theme.colors.buttonColor));
            box.setText(option.title);
            box.setChecked(ticked.contains(option.value));
            // The box is checked before the listener is set, so restoring the ticks sends nothing
            // to the editor.
            box.setOnCheckedChangeListener((button, checked) -> {
                List<String> values = new ArrayList<>();
                // Boxes are added in options order, so box i matches option i. Example: with
                // options a, b, c, ticking c and then a writes "a,c".
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        values.add(model.options.get(i).value);
                    }
                }
                editor.setValue(String.join(",", values));
            });
            boxes.add(box);
            addView(box);
        }
    }
}
