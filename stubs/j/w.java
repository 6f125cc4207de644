// Stand-in for OkHttp's MediaType (obfuscated name j.w): wraps okhttp3.MediaType (a final class).
package j;

import okhttp3.MediaType;

public final class w {
    final MediaType a;

    public w(MediaType mediaType) {
        a = mediaType;
    }
}
