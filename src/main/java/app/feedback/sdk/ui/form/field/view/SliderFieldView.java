/*
 * Shows a rating as a SeekBar with a low and a high label beneath it. show() sizes the bar from
 * the model's scale and puts the current value on it. From then on every move is written back to
 * the model and reported with changed().
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import a.a.a.a.a.a.model.RatingItem;
import app.feedback.core.R;
import app.survey.ui.SliderView;

/**
 * A rating on a slider of "scale" steps between its low and high labels: the step, from 0, is
 * its value.
 */
public final class SliderFieldView extends FieldLayout<RatingItem> {
    public SliderView slider;

    public SliderFieldView(Context context, RatingItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        slider = new SliderView(getContext(), R.style.UbSlider);
        SeekBar bar = slider.getView();
        // A scale of 5 gives max 4, so the steps run from 0 to 4. A scale of 1 or less still gets
        // max 1, which means two steps.
        bar.setMax(Math.max(model.scale - 1, 1));
        // A negative value starts the thumb at step 0.
        bar.setProgress(Math.max(model.value, 0));
        // The listener is attached after setProgress, so placing the initial value is not reported
        // as a change.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                model.setValue(progress);
                changed();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(slider);
        LinearLayout labels = new LinearLayout(getContext());
        TextView low = new TextView(getContext());
        TextView high = new TextView(getContext());
        style(low, theme);
        style(high, theme);
        low.setText(model.lowLabel);
        high.setText(model.highLabel);
        high.setGravity(android.view.Gravity.END);
        // Both labels get width 0 and weight 1, so each takes half the row; with END gravity the
        // high label sits at the right edge.
        labels.addView(low, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        labels.addView(high, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(labels);
    }
}
