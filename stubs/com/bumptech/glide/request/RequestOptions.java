// Stand-in for Glide's com.bumptech.glide.request.RequestOptions: the placeholder, target size and crop a request applies.
package com.bumptech.glide.request;

public class RequestOptions {

    // Read by com.bumptech.glide.RequestBuilder when the options are applied. 0 and -1 mean not set.
    public int placeholderId;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public boolean centerCrop;

    /** A new set of options with nothing set (the library's name for this factory is not known here). */
    public static RequestOptions k() {
        return new RequestOptions();
    }

    /** A new set of options with nothing set (the library's name for this factory is not known here). */
    public static RequestOptions i() {
        return new RequestOptions();
    }

    /** The drawable shown while the image loads. */
    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Decode the image for this size in pixels instead of the view's size; 0 or less leaves it unset. */
    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** The image fills the view, cropped at the edges, as centerCrop does (the library's name for this member is not certain here). */
    public RequestOptions b() {
        centerCrop = true;
        return this;
    }
}
