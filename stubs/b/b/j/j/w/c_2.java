// Stand-in for the support library's AccessibilityNodeInfoCompat (obfuscated name b.b.j.j.w.c_2): a is the framework AccessibilityNodeInfo it wraps; a_2 is AccessibilityActionCompat, whose b and c are the scroll backward and forward actions and whose a is the framework action.
package b.b.j.j.w;

import android.view.accessibility.AccessibilityNodeInfo;

public class c_2 {
    public final AccessibilityNodeInfo a;

    public c_2(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public static class a_2 {
        public static final a_2 b = new a_2(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        public static final a_2 c = new a_2(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);

        public final Object a;

        public a_2(Object action) {
            this.a = action;
        }
    }
}
