// Stand-in for the support library's ResourcesCompat, and DrawableCompat.wrap under the same obfuscated name b.b.b.i.i.a_2: hands on to the framework Resources and Drawable.
package b.b.b.i.i;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class a_2 {

    /** getDrawable: the drawable for the resource id, themed with the given theme (may be null). */
    public static Drawable a(Resources resources, int id, Resources.Theme theme) throws Resources.NotFoundException {
        return resources.getDrawable(id, theme);
    }

    /** wrap (the DrawableCompat use of this name): the framework drawable tints itself. */
    public static Drawable c(Drawable drawable) {
        return drawable;
    }
}
