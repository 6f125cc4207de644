/*
 * Shows an IntegerFieldModel as a row of face images. show loads the faces for the model's count
 * from an array resource, and setOptionIds builds one checkable face per image. Clicking a face
 * stores its 1-based position as the value.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

import a.a.a.a.a.a.view.ImageRowView;
import app.feedback.core.R;
import app.feedback.sdk.ui.form.field.model.base.IntegerFieldModel;
import app.survey.ui.CheckableImageView;

/**
 * A mood of 1 to 5 (or of 1 to 3, or one of 2) shown as faces: the face picked, from 1, is its
 * value.
 */
public final class MoodFieldView extends FieldLayout<IntegerFieldModel> implements ImageRowView {
    public LinearLayout row;

    public MoodFieldView(Context context, IntegerFieldModel model) {
        super(context, model);
    }

    @Override
    public void show() {
        row = new LinearLayout(getContext());
        addView(row);
        // Only counts of 2 and 3 get their own set; any other count, such as 4 or 7, shows the
        // five faces.
        int array = model.count == 2 ? R.array.ub_element_mood_two
                : model.count == 3 ? R.array.ub_element_mood_three : R.array.ub_element_mood_five;
        TypedArray images = getResources().obtainTypedArray(array);
        int[] ids = new int[images.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = images.getResourceId(i, 0);
        }
        // The ids are copied out first, because a TypedArray must not be read after recycle.
        images.recycle();
        setOptionIds(ids, null);
        setAccessibilityLabels(ids.length);
    }

    @Override
    public void setOptionIds(int[] ids, int[] highlightedIds) {
        // Existing faces are removed first, so the row can be rebuilt with other images.
        row.removeAllViews();
        for (int i = 0; i < ids.length; i++) {
            final CheckableImageView face = new CheckableImageView(getContext());
            StateListDrawable background = new StateListDrawable();
            // The button colour is drawn behind a face only while that face is checked.
            background.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(theme.colors.buttonColor));
            face.setBackground(background);
            face.setImageResource(highlightedIds != null && model.value == i + 1 ? highlightedIds[i] : ids[i]);
            // value starts at -1, so no face is checked until one is picked.
            face.setChecked(model.value == i + 1);
            // mood is fixed per face, because the lambda needs an effectively final copy of i.
            final int mood = i + 1;
            face.setOnClickListener(v -> {
                model.setValue(mood);
                changed();
                // Unchecks every other face so that only the clicked one stays checked: clicking
                // the third of five sets value 3 and checks child 2.
                for (int j = 0; j < row.getChildCount(); j++) {
                    ((CheckableImageView) row.getChildAt(j)).setChecked(j + 1 == mood);
                }
            });
            // A width of 0 with a weight of 1 spreads the faces evenly across the row.
            row.addView(face, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setAccessibilityLabels(int count) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each label gives the face's position and the number of faces shown; with a scale of
            // 4, five faces appear and are labelled 1 to 5 of 5.
            row.getChildAt(i).setContentDescription(getResources().getString(R.string.ub_element_mood_label, i + 1, count));
        }
    }
}
