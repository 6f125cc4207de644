/*
 * Parses the whole response body text as a decimal Short; the factory in this package returns
 * INSTANCE for both short and Short.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a body to a {@code short} value using the {@link Short valueOf} method.
 */
public final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {

    public static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

    /**
     * Whitespace is not trimmed either, so a trailing newline or an empty body also throws
     * NumberFormatException.
     */
    @Override
    public Short convert(ResponseBody value) throws IOException {
        // Accepts -32768 to 32767 only; "32768" throws NumberFormatException.
        return Short.valueOf(value.string());
    }
}
