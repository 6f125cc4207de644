package app.survey.ui;

import android.content.Context;

import app.feedback.core.R;

public final class StarLabelsProvider extends g.n.c.j_2<String[]> implements g.n.b.a_2<String[]> {
    public final StarRatingView owner;

    public StarLabelsProvider(StarRatingView owner) {
        super(0);
        this.owner = owner;
    }

    public final String[] invoke() {
        Context context = owner.getContext();
        g.n.c.i_2.a(context, "context");
        // The array is returned as read, with no check that its length matches the five stars.
        String[] stringArray = context.getResources().getStringArray(R.array.ub_element_mood_stars);
        return stringArray;
    }
}
