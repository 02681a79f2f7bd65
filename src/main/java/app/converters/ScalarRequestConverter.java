/*
 * Turns any value into text with String.valueOf, so a null value is sent as the text "null", and
 * wraps it as a UTF-8 plain-text body.
 */
package app.converters;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a String or scalar value as a plain-text request body.
 */
public final class ScalarRequestConverter<T> implements Converter<T, RequestBody> {
    /**
     * Stateless, so this one instance serves every value type.
     */
    public static final ScalarRequestConverter<Object> INSTANCE = new ScalarRequestConverter<>();
    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(String.valueOf(value), MEDIA_TYPE);
    }
}
