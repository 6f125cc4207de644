/*
 * Shows a star rating the user can set. The bar is made interactive, tinted with the theme's
 * button colour, and preset with the model's value when that value is above zero. Each change goes
 * through an IntegerFieldEditor bound to the model and the page.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;

import a.a.a.a.a.a.model.StarItem;
import app.survey.ui.StarRatingView;
import form.field.editor.IntegerFieldEditor;

import kotlin.Unit;

/**
 * A rating of 1 to 5 stars: the stars given are its value, which its editor writes.
 */
public final class StarFieldView extends FieldLayout<StarItem> {
    public StarRatingView stars;

    public StarFieldView(Context context, StarItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        stars = new StarRatingView(getContext());
        // the small style the stars are drawn in only shows a rating; here the user gives one
        stars.getView().setIsIndicator(false);
        stars.setStarColor(theme.colors.buttonColor);
        // At zero or below, the bar keeps its own starting rating.
        if (model.value > 0) {
            stars.setRating(model.value);
        }
        IntegerFieldEditor editor = new IntegerFieldEditor(model, page);
        stars.setOnRatingBarChangeListener(rating -> {
            editor.setValue(rating);
            // The listener is a Kotlin function that returns Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
