/*
 * Parses a response body's text as a Double.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a body to a {@code double} value using the {@link Double valueOf} method.
 */
public final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {

    public static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        // Surrounding whitespace is ignored and "NaN" or "Infinity" are accepted; other
        // non-numeric text throws NumberFormatException.
        return Double.valueOf(value.string());
    }
}
