/*
 * Shows a single check box tinted with the theme's button colour. It is ticked only when the
 * model's value is exactly 1. Each toggle writes 1 or 0 back to the model and calls changed().
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.widget.CheckBox;

import a.a.a.a.a.a.model.NoteItem;

/**
 * One check box, labelled with the field's first option: ticked is that option (value 1),
 * unticked none (value 0).
 */
public final class ToggleFieldView extends FieldLayout<NoteItem> {
    public CheckBox box;

    public ToggleFieldView(Context context, NoteItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        box = new CheckBox(getContext());
        style(box, theme);
        box.setButtonTintList(android.content.res.ColorStateList.valueOf(theme.colors.buttonColor));
        box.setText(model.options.isEmpty() ? "" : model.options.get(0).title);
        box.setChecked(model.value == 1);
        box.setOnCheckedChangeListener((button, checked) -> {
            // With no options there is nothing to choose, so the value stays 0 even when the box
            // is ticked.
            model.value = checked && !model.options.isEmpty() ? 1 : 0;
            changed();
        });
        addView(box);
    }
}
