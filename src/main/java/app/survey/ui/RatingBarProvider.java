/*
 * Builds, on each call, a five-star RatingBar for a StarRatingView, styled by the
 * UbCustomRatingBar theme. As a Function0 it takes no arguments.
 */
package app.survey.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import app.feedback.core.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingBarProvider extends Lambda<RatingBar> implements Function0<RatingBar> {
    public final StarRatingView owner;

    public RatingBarProvider(StarRatingView owner) {
        super(0);
        this.owner = owner;
    }

    public final RatingBar invoke() {
        Context themedContext = new ContextThemeWrapper(owner.getContext(), R.style.UbCustomRatingBar);
        // Passes 0 as the default style attribute, so the style comes only from the themed
        // context.
        RatingBar bar = new RatingBar(themedContext, null, 0);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With 5 stars, a max of 5 and a step of 1, the rating is always a whole number from 0 to
        // 5.
        bar.setNumStars(5);
        bar.setMax(5);
        bar.setStepSize(1.0f);
        // The bar is neither focusable nor visible to accessibility services.
        bar.setFocusable(false);
        bar.setImportantForAccessibility(RatingBar.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return bar;
    }
}
