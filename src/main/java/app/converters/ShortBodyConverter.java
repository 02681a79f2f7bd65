/*
 * Parses the whole response body into a Short; numbers outside -32768..32767, such as "40000",
 * throw NumberFormatException.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class ShortBodyConverter implements Converter<ResponseBody, Short> {
    public static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    @Override
    public final Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }
}
