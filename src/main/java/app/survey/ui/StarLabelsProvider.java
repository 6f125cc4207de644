/*
 * Loads the star label strings for a StarRatingView from a string array resource. Each call reads
 * the resource again.
 */
package app.survey.ui;

import android.content.Context;

import app.feedback.core.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarLabelsProvider extends Lambda<String[]> implements Function0<String[]> {
    public final StarRatingView owner;

    public StarLabelsProvider(StarRatingView owner) {
        super(0);
        this.owner = owner;
    }

    public final String[] invoke() {
        Context context = owner.getContext();
        // Throws through Intrinsics if the owner has no context, before the resources are read.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return context.getResources().getStringArray(R.array.ub_element_mood_stars);
    }
}
