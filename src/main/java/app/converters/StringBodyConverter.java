/*
 * Returns the body's full text unchanged; ResponseBody.string() reads the body completely and
 * closes it, so it cannot be read again.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class StringBodyConverter implements Converter<ResponseBody, String> {
    public static final StringBodyConverter INSTANCE = new StringBodyConverter();

    @Override
    public final String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
