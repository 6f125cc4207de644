// Stand-in for Glide's com.bumptech.glide.Glide entry point: hands out a RequestManager for a context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /** The request manager that starts image loads for the context. */
    public static RequestManager with(Context context) {
        // A new manager is made on each call, whereas Glide reuses one per lifecycle.
        return new RequestManager(context);
    }
}
