package app.survey.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

/**
 * Provides the accessibility custom actions for sliders
 */
public final class SliderAccessibilityDelegate extends b.b.j.j.b_2 {
    public final AccessibleProgressLayout slider;

    public SliderAccessibilityDelegate(AccessibleProgressLayout slider) {
        this.slider = slider;
    }

    @Override
    public boolean a(View host, int action, Bundle args) {
        ProgressBar view;
        // Backward and forward scroll move the slider by one unit and report the action as
        // handled. All other actions go to the superclass.
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                view = slider.getView();
                // ProgressBar.setProgress clamps to its range, so stepping below 0 or past the max
                // stays at the bound.
                view.setProgress(slider.getView().getProgress() - 1);
                return true;

            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                view = slider.getView();
                view.setProgress(slider.getView().getProgress() + 1);
                return true;

            default:
                return super.a(host, action, args);
        }
    }

    @Override
    public void a(View host, b.b.j.j.w.c_2 info) {
        super.a(host, info);
        info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) b.b.j.j.w.c_2.a_2.c.a);
        info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) b.b.j.j.w.c_2.a_2.b.a);
    }
}
