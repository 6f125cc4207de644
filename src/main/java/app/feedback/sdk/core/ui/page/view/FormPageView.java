/*
 * Builds one page's view from its presenter. Every field of presenter.page gets a FieldLayout made
 * by FieldLayout.create, added in order to a vertical content layout inside this scroll view, and
 * kept in fieldViews under its model.
 */
package app.feedback.sdk.core.ui.page.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

import app.feedback.core.R;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.feedback.sdk.ui.form.field.view.FieldLayout;
import app.form.button.PagePresenter;

/**
 * A page of the form's pager: the views of the page's fields, one under the other, scrolling.
 */
public class FormPageView<T extends PagePresenter> extends ScrollView {
    public final T presenter;
    public final LinearLayout content;
    public final Map<FieldModel, FieldLayout<?>> fieldViews = new HashMap<>();

    public FormPageView(Context context, T presenter) {
        super(context);
        this.presenter = presenter;
        // Filling the viewport makes the content stretch to full height even on a short page.
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setId(R.id.page_content);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
        for (FieldModel field : presenter.page.fields) {
            FieldLayout<?> view = FieldLayout.create(context, field, presenter);
            // The keys are the page's own model objects, and showValid looks a field up by that
            // same object.
            fieldViews.put(field, view);
            content.addView(view);
        }
    }

    /** Shows or hides the field's error line; returns valid. */
    public boolean showValid(FieldModel field, boolean valid) {
        // field must be one of this page's fields; any other field gives null here and the call
        // throws.
        fieldViews.get(field).setErrorVisible(!valid);
        return valid;
    }
}
