/*
 * Parses the whole response body text as a decimal Integer; the factory in this package returns
 * INSTANCE for both int and Integer.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a body to an {@code int} value using the {@link Integer valueOf} method.
 */
public final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {

    public static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

    /**
     * Whitespace is not trimmed, so a body of "42" followed by a newline throws
     * NumberFormatException.
     */
    @Override
    public Integer convert(ResponseBody value) throws IOException {
        // Text past the int range, e.g. "2147483648", throws NumberFormatException.
        return Integer.valueOf(value.string());
    }
}
