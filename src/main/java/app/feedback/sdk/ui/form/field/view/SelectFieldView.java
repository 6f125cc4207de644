package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import a.a.a.a.a.a.model.SelectItem;
import app.feedback.sdk.ui.form.field.model.base.Option;

/**
 * A pick of one option from a list that drops down; its first entry is the select item's label,
 * standing for none picked (value 0).
 */
public final class SelectFieldView extends FieldLayout<SelectItem> {
    public Spinner spinner;

    public SelectFieldView(Context context, SelectItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        List<String> items = new ArrayList<>();
        items.add(model.getDisplayLabel());
        for (Option option : model.options) {
            items.add(option.title);
        }
        spinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                style(view, theme);
                return view;
            }
        });
        spinner.setSelection(model.value);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != model.value) {
                    model.value = position;
                    changed();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addView(spinner);
    }
}
