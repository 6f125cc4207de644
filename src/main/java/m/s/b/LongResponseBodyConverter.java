/*
 * Parses the whole response body text as a decimal Long; the factory in this package returns
 * INSTANCE for both long and Long.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a body to a {@code long} value using the {@link Long valueOf} method.
 */
public final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {

    public static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

    /**
     * A leading '+' or '-' is accepted, but an empty body or a trailing newline throws
     * NumberFormatException.
     */
    @Override
    public Long convert(ResponseBody value) throws IOException {
        // Text past the long range, e.g. "9223372036854775808", throws NumberFormatException.
        return Long.valueOf(value.string());
    }
}
