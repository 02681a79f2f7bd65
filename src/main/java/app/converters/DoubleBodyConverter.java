/*
 * Parses the entire response body as a Double; Double.valueOf trims surrounding whitespace, and
 * unparsable text throws NumberFormatException.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class DoubleBodyConverter implements Converter<ResponseBody, Double> {
    public static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

    @Override
    public final Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
