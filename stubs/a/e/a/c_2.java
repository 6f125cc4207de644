// Stand-in for Glide's Glide entry point (obfuscated name a.e.a.c_2): hands out a RequestManager for a context.
package a.e.a;

import android.content.Context;

public class c_2 {

    /** with(Context): the request manager that starts image loads for the context. */
    public static RequestManager d(Context context) {
        return new RequestManager(context);
    }
}
