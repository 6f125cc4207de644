// Stand-in for the support library's VectorDrawableCompat: hands on to the framework Resources.
package android.support.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class VectorDrawableCompat {
    public static Drawable create(Resources res, int resId, Resources.Theme theme) {
        // Gives a framework Drawable, not a VectorDrawableCompat.
        return res.getDrawable(resId, theme);
    }
}
