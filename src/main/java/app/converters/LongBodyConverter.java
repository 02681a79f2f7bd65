/*
 * Converts the response body text to a Long via Long.valueOf; a decimal point, as in "1.0", throws
 * NumberFormatException.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class LongBodyConverter implements Converter<ResponseBody, Long> {
    public static final LongBodyConverter INSTANCE = new LongBodyConverter();

    @Override
    public final Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
