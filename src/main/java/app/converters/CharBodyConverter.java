/*
 * Retrofit converter returning the body's only character; text of any other length, empty
 * included, throws IOException stating that length, so "ab" fails with 2.
 */
package app.converters;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class CharBodyConverter implements Converter<ResponseBody, Character> {
    public static final CharBodyConverter INSTANCE = new CharBodyConverter();

    @Override
    public final Character convert(ResponseBody body) throws IOException {
        String text = body.string();
        if (text.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + text.length());
        }
        return text.charAt(0);
    }
}
