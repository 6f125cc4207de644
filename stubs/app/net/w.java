// Stand-in for OkHttp's MediaType (obfuscated name app.net.w): wraps okhttp3.MediaType (a final class).
package app.net;

import okhttp3.MediaType;

public final class w {
    final MediaType mediaType;

    w(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** parse: null when the text is not a media type. */
    public static w a(String string) {
        MediaType parsed = MediaType.parse(string);
        return parsed == null ? null : new w(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
