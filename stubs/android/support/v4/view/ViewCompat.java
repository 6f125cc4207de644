// Stand-in for the support library's ViewCompat: hands on to the framework View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    /** Runs the action on the next animation frame. */
    public static void postOnAnimation(View view, Runnable action) {
        // No fallback for API levels below 16, unlike the library.
        view.postOnAnimation(action);
    }

    public static void setAccessibilityDelegate(View v, AccessibilityDelegateCompat delegate) {
        v.setAccessibilityDelegate(delegate == null ? null : delegate.mBridge);
    }
}
