// Stand-in for the support library's ViewCompat (obfuscated name b.b.j.j.p): hands on to the framework View.
package b.b.j.j;

import android.view.View;

public class p {

    /** postOnAnimation: runs the action on the next animation frame. */
    public static void a(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    /** setAccessibilityDelegate. */
    public static void a(View view, b_2 delegate) {
        view.setAccessibilityDelegate(delegate == null ? null : delegate.bridge);
    }
}
