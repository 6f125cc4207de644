/*
 * Parses a response body's text as a Boolean.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** Converts a body to a {@code boolean} value using the {@link Boolean valueOf} method. */
public final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {

    public static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        // Never throws on bad text: only "true", in any case, gives true; anything else gives
        // false.
        return Boolean.valueOf(value.string());
    }
}
