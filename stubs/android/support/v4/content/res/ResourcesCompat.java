// Stand-in for the support library's ResourcesCompat: hands on to the framework Resources.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    /** The drawable for the resource id, themed with the given theme (may be null). */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) throws Resources.NotFoundException {
        return res.getDrawable(id, theme);
    }
}
