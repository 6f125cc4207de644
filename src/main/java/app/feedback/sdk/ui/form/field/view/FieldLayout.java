/*
 * Base view for every field, and the factory that builds them. create picks a subclass by the
 * model's type and attaches the page presenter. It then lets the subclass add its content in show,
 * and only afterwards appends the error line so that it sits below that content. Subclasses call
 * changed when the user edits an answer, and the FieldView methods let the page hide, disable,
 * clear or flag a field.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.a.a.a.a.a.model.EmailItem;
import a.a.a.a.a.a.model.MultiSelectItem;
import a.a.a.a.a.a.model.NoteItem;
import a.a.a.a.a.a.model.RatingItem;
import a.a.a.a.a.a.model.ScreenshotItem;
import a.a.a.a.a.a.model.SelectItem;
import a.a.a.a.a.a.model.StarItem;
import a.a.a.a.a.a.view.field.FieldView;
import app.feedback.core.R;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.feedback.sdk.ui.form.field.model.base.IntegerFieldModel;
import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;
import app.form.button.PagePresenter;
import app.form.model.Theme;
import app.image.select.PickerField;
import form.field.editor.PickerFieldEditor;

/**
 * The view of one field: its title (marked * when it must be answered), what the field shows
 * (show() adds it) and an error line, shown while the field is not valid. A field of a kind this
 * module does not answer (text, paragraph, header) shows its text.
 */
public abstract class FieldLayout<M extends FieldModel> extends LinearLayout implements FieldView {
    public final M model;
    public final Theme theme;
    public final TextView titleView;
    public final TextView errorView;
    /** The page that shows the field, which its editors tell of the field's new value. */
    public PagePresenter page;

    protected FieldLayout(Context context, M model) {
        super(context);
        this.model = model;
        this.theme = model.theme;
        setOrientation(VERTICAL);
        // The padding is 8dp in pixels for this display, doubled on the sides. Example: at a
        // density of 2, this gives 16px top and bottom and 32px left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        titleView = new TextView(context);
        // The asterisk is appended to the title text itself.
        titleView.setText(model.required ? model.title + " *" : model.title);
        titleView.setTextColor(theme.colors.titleColor);
        titleView.setTextSize(theme.fonts.subtitleSize);
        // A null or empty title hides the title line entirely.
        titleView.setVisibility(model.title == null || model.title.isEmpty() ? GONE : VISIBLE);
        addView(titleView);
        errorView = new TextView(context);
        errorView.setId(R.id.ub_top_error);
        errorView.setText(R.string.ub_field_error);
        errorView.setTextColor(0xFFD32F2F);
        // The error line is built here but added by create after show, so it stays the last child.
        errorView.setVisibility(GONE);
    }

    /** The view of a field on a page, by its model and kind, shown. */
    public static FieldLayout<?> create(Context context, FieldModel field, PagePresenter page) {
        FieldLayout<?> view = of(context, field, page);
        // page is set before show, so subclasses may use it in show but not in their constructors.
        view.page = page;
        view.show();
        view.addView(view.errorView);
        return view;
    }

    private static FieldLayout<?> of(Context context, FieldModel field, PagePresenter page) {
        // The checks run in order and the first match wins, so a model that is an instance of
        // several of these types gets the earliest view.
        if (field instanceof StarItem) {
            return new StarFieldView(context, (StarItem) field);
        } else if (field instanceof RatingItem) {
            return new SliderFieldView(context, (RatingItem) field);
        } else if (field instanceof IntegerFieldModel) {
            return new MoodFieldView(context, (IntegerFieldModel) field);
        } else if (field instanceof SelectItem) {
            // The picker is built from an editor over the model and page, not from the model
            // itself.
            return new PickerField(context, new PickerFieldEditor((SelectItem) field, page));
        } else if (field instanceof MultiSelectItem) {
            return new CheckboxFieldView(context, (MultiSelectItem) field);
        } else if (field instanceof NoteItem) {
            return new ToggleFieldView(context, (NoteItem) field);
        } else if (field instanceof ScreenshotItem) {
            return new ScreenshotFieldView(context, (ScreenshotItem) field);
        } else if (field instanceof EmailItem || field.type == FieldType.TEXT) {
            return new TextFieldView(context, (TextFieldModel) field);
        }
        // Every other model, headers and paragraphs included, gets the text-only view.
        return new ParagraphFieldView(context, field);
    }

    /** The user changed the answer. */
    protected void changed() {
        // Marks the model dirty and hides the error line as soon as the answer changes.
        model.dirty = true;
        setErrorVisible(false);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setFieldState(String stateName, boolean enabled) {
        // stateName is not used; only enabled is applied, and only to this layout.
        setEnabled(enabled);
    }

    @Override
    public void clear() {
        // Only the model is cleared; what the views show is left as it is.
        model.clearValue();
    }

    @Override
    public void setFieldVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showMessage(String title, String message) {
        // The new text replaces the default error string for every later showing of the error
        // line; title is not used.
        errorView.setText(message);
        setErrorVisible(true);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? VISIBLE : GONE);
    }

    protected static void style(TextView view, Theme theme) {
        view.setTextColor(theme.colors.textColor);
        view.setHintTextColor(theme.colors.hintColor);
        view.setTextSize(theme.fonts.bodySize);
    }

    /**
     * Returns its argument so that a subclass can add and keep a view in one expression.
     */
    protected View added(View view) {
        addView(view);
        return view;
    }
}
