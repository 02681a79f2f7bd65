/*
 * Parses the response body text with Float.valueOf; values beyond float range become Infinity
 * rather than failing, so "1e40" gives Infinity.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class FloatBodyConverter implements Converter<ResponseBody, Float> {
    public static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

    @Override
    public final Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }
}
