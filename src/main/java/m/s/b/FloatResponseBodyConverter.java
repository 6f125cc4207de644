/*
 * Parses the whole response body text into a Float; the factory in this package returns INSTANCE
 * for both float and Float.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** Converts a body to a {@code float} value using the {@link Float valueOf} method. */
public final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {

    public static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

    /**
     * An empty body or non-numeric text throws NumberFormatException.
     */
    @Override
    public Float convert(ResponseBody value) throws IOException {
        // Rounds to the nearest float, so "0.1" loses precision beyond about seven digits.
        return Float.valueOf(value.string());
    }
}
