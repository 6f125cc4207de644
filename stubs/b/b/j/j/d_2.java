// Stand-in for the support library's GestureDetectorCompat (obfuscated name b.b.j.j.d_2): wraps the framework GestureDetector.
package b.b.j.j;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class d_2 {

    /** The detector implementation; callers feed it touch events through a(MotionEvent). */
    public final a_2 a;

    public d_2(Context context, GestureDetector.OnGestureListener listener) {
        a = new a_2(new GestureDetector(context, listener));
    }

    public static class a_2 {
        final GestureDetector detector;

        a_2(GestureDetector detector) {
            this.detector = detector;
        }

        /** onTouchEvent: returns true when the listener consumed the event. */
        public boolean a(MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    }
}
