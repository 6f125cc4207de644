// Stand-in for the support library's DrawableCompat: the framework drawable tints itself.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
