// Stand-in for the support library's AccessibilityDelegateCompat: the framework's View.AccessibilityDelegate hands performAccessibilityAction and onInitializeAccessibilityNodeInfo on to it.
package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityDelegateCompat {

    /** The framework's own behaviour. */
    private static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    /** The framework delegate a view is given for this one. */
    final View.AccessibilityDelegate mBridge = new View.AccessibilityDelegate() {
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return AccessibilityDelegateCompat.this.performAccessibilityAction(host, action, args);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            AccessibilityDelegateCompat.this.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
        }
    };

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return DEFAULT_DELEGATE.performAccessibilityAction(host, action, args);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(host, info.mInfo);
    }
}
