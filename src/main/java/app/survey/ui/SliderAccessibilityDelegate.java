/*
 * Lets accessibility services move a slider one step at a time. The node info advertises
 * scroll-forward and scroll-backward actions. When a service fires one, the slider's ProgressBar
 * is moved by exactly 1. Any other action goes to the default handling.
 */
package app.survey.ui;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

/**
 * Provides the accessibility custom actions for sliders
 */
public final class SliderAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final AccessibleProgressLayout slider;

    public SliderAccessibilityDelegate(AccessibleProgressLayout slider) {
        this.slider = slider;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        ProgressBar view;
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                view = slider.getView();
                // Steps back by one. For example, progress 3 becomes 2. At 0, the requested -1 is
                // clamped by ProgressBar to its minimum.
                view.setProgress(slider.getView().getProgress() - 1);
                // Returns true to mark the action as handled.
                return true;

            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                view = slider.getView();
                // Steps forward by one. For example, progress 3 becomes 4, and at the maximum
                // ProgressBar clamps the value.
                view.setProgress(slider.getView().getProgress() + 1);
                return true;

            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Both actions must be added here, or accessibility services will not offer them to the
        // user.
        info.mInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD.mAction);
        info.mInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.mAction);
    }
}
