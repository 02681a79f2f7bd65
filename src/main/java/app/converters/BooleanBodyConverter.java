/*
 * Retrofit response converter that parses the whole body text with Boolean.valueOf, so anything
 * except "true" in any case yields false.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class BooleanBodyConverter implements Converter<ResponseBody, Boolean> {
    public static final BooleanBodyConverter INSTANCE = new BooleanBodyConverter();

    @Override
    public final Boolean convert(ResponseBody body) throws IOException {
        return Boolean.valueOf(body.string());
    }
}
