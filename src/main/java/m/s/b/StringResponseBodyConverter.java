/*
 * Hands back the whole response body as text, unchanged; the factory returns INSTANCE whenever
 * String is the body type.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** Trivial converter that provides the {@code String} body unmodified. */
public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {

    /**
     * Stateless shared instance; ScalarsConverterFactory always hands out this one for String.
     */
    public static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        // Reads the entire body into memory, decoding it with the Content-Type charset and falling
        // back to UTF-8.
        return value.string();
    }
}
