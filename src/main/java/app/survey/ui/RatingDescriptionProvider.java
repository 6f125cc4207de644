/*
 * Returns the rating description string formatted with 5, the number of stars used by
 * RatingBarProvider.
 */
package app.survey.ui;

import app.feedback.core.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingDescriptionProvider extends Lambda<String> implements Function0<String> {
    public final StarRatingView owner;

    public RatingDescriptionProvider(StarRatingView owner) {
        super(0);
        this.owner = owner;
    }

    public final String invoke() {
        // Passes 5 as the format argument of the string.
        return owner.getContext().getString(R.string.ub_element_mood_select_rating, 5);
    }
}
