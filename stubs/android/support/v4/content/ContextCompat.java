// Stand-in for the support library's ContextCompat: handed on to the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class ContextCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    /** The drawable for the resource id, themed by the context. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
