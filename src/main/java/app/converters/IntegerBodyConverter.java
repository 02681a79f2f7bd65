/*
 * Turns the body text into an Integer; out-of-range text like "2147483648", or surrounding
 * whitespace, throws NumberFormatException.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class IntegerBodyConverter implements Converter<ResponseBody, Integer> {
    public static final IntegerBodyConverter INSTANCE = new IntegerBodyConverter();

    @Override
    public final Integer convert(ResponseBody value) throws IOException {
        return Integer.valueOf(value.string());
    }
}
