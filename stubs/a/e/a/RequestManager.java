// Stand-in for Glide's RequestManager (the type returned by a.e.a.c_2.d(Context); the code never names it): starts j_2 request builders.
package a.e.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** asDrawable: a request with no model yet; callers set j_2.i and j_2.o. */
    public j_2<Drawable> d() {
        return new j_2<>(context);
    }

    /** load(String): a request for a URL, content/file/resource Uri string or file path. */
    public j_2<Drawable> a(String model) {
        j_2<Drawable> request = d();
        request.i = model;
        request.o = true;
        return request;
    }

    /** load(Uri): a request for a content, file, resource or http(s) Uri. */
    public j_2<Drawable> a(Uri model) {
        j_2<Drawable> request = d();
        request.i = model;
        request.o = true;
        return request;
    }
}
