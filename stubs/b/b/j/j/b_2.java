// Stand-in for the support library's AccessibilityDelegateCompat (obfuscated name b.b.j.j.b_2): a(host, action, args) is performAccessibilityAction, a(host, info) onInitializeAccessibilityNodeInfo; the framework's View.AccessibilityDelegate hands them on.
package b.b.j.j;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class b_2 {

    /** The framework's own behaviour. */
    private static final View.AccessibilityDelegate DEFAULT = new View.AccessibilityDelegate();

    /** The framework delegate a view is given for this one. */
    final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return a(host, action, args);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            a(host, new b.b.j.j.w.c_2(info));
        }
    };

    public boolean a(View host, int action, Bundle args) {
        return DEFAULT.performAccessibilityAction(host, action, args);
    }

    public void a(View host, b.b.j.j.w.c_2 info) {
        DEFAULT.onInitializeAccessibilityNodeInfo(host, info.a);
    }
}
