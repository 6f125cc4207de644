// Stand-in for the support library's VectorDrawableCompat under its obfuscated name b.b.f.a.g_2: hands on to the framework Resources.
package b.b.f.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class g_2 {
    /** create */
    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
