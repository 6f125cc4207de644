// Stand-in for the support library's ContextCompat (obfuscated name b.b.j.b.b_2; b.b.j.b.ContextCompat is the thin subclass): handed on to the framework Context.
package b.b.j.b;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class b_2 {

    /** startActivity(context, intent, options). */
    public static void a(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    /** getDrawable: the drawable for the resource id, themed by the context. */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
