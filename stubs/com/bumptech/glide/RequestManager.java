// Stand-in for Glide's com.bumptech.glide.RequestManager: starts request builders.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request with no model yet; callers set RequestBuilder.model and RequestBuilder.isModelSet. */
    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context);
    }

    /** A request for a URL, content/file/resource Uri string or file path. */
    public RequestBuilder<Drawable> load(String model) {
        RequestBuilder<Drawable> request = asDrawable();
        request.model = model;
        request.isModelSet = true;
        return request;
    }

    /** A request for a content, file, resource or http(s) Uri. */
    public RequestBuilder<Drawable> load(Uri model) {
        RequestBuilder<Drawable> request = asDrawable();
        request.model = model;
        request.isModelSet = true;
        return request;
    }
}
