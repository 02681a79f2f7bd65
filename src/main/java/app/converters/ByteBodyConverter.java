/*
 * Retrofit converter turning the body text into a Byte; out-of-range text such as "300" throws
 * NumberFormatException.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class ByteBodyConverter implements Converter<ResponseBody, Byte> {
    public static final ByteBodyConverter INSTANCE = new ByteBodyConverter();
    @Override
    public final Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
