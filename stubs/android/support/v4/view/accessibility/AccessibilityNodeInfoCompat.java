// Stand-in for the support library's AccessibilityNodeInfoCompat: mInfo is the framework AccessibilityNodeInfo it wraps; AccessibilityActionCompat's mAction is the framework action.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Only the wrapped node is held; the library's methods, such as addAction, are absent.
 */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo mInfo;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.mInfo = info;
    }

    public static class AccessibilityActionCompat {
        public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);

        public final Object mAction;

        public AccessibilityActionCompat(Object action) {
            this.mAction = action;
        }
    }
}
