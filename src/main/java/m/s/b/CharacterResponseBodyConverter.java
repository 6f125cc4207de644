/*
 * Reads a response body as exactly one character, rejecting anything longer or shorter.
 */
package m.s.b;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

/** Converts a body to a {@code char} value; the body must be exactly one character long. */
public final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {

    /**
     * Stateless shared instance, returned by ScalarsConverterFactory for both char and Character.
     */
    public static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        final String body = value.string();
        // An empty body or one like "ab" is rejected, e.g. "...but was 0" or "...but was 2".
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + body.length());
        }
        // Length counts UTF-16 units, so a character outside the Basic Multilingual Plane has
        // length 2 and is rejected above.
        return body.charAt(0);
    }
}
