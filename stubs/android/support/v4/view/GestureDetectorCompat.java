// Stand-in for the support library's GestureDetectorCompat: wraps the framework GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureDetectorCompat {

    /** The detector implementation; callers feed it touch events through onTouchEvent. */
    public final GestureDetectorCompatImpl mImpl;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        mImpl = new GestureDetectorCompatImplJellybeanMr2(context, listener);
    }

    public interface GestureDetectorCompatImpl {
        /** True when the listener consumed the event. */
        boolean onTouchEvent(MotionEvent ev);
    }

    static class GestureDetectorCompatImplJellybeanMr2 implements GestureDetectorCompatImpl {
        private final GestureDetector mDetector;

        GestureDetectorCompatImplJellybeanMr2(Context context, GestureDetector.OnGestureListener listener) {
            mDetector = new GestureDetector(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mDetector.onTouchEvent(ev);
        }
    }
}
