/*
 * Retrofit converter factory for String and the eight primitive types, boxed or unboxed. For
 * responses each type maps to a shared converter that parses the body text; for requests every
 * supported type uses one scalar converter. Returning null for anything else lets Retrofit try the
 * next factory, and since Retrofit asks factories in the order they were added, this one must come
 * before any catch-all factory to handle these types.
 */
package app.converters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Retrofit;
import retrofit2.Converter;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class PrimitiveConverterFactory extends Converter.Factory {

    /**
     * Types are compared by identity with Class objects, so parameterized or wildcard Types never
     * match; int.class and Integer.class both give IntegerBodyConverter.
     */
    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return StringBodyConverter.INSTANCE;
        }
        else if (type == Boolean.class || type == boolean.class) {
            return BooleanBodyConverter.INSTANCE;
        }
        else if (type == Byte.class || type == byte.class) {
            return ByteBodyConverter.INSTANCE;
        }
        else if (type == Character.class || type == char.class) {
            return CharBodyConverter.INSTANCE;
        }
        else if (type == Double.class || type == double.class) {
            return DoubleBodyConverter.INSTANCE;
        }
        else if (type == Float.class || type == float.class) {
            return FloatBodyConverter.INSTANCE;
        }
        else if (type == Integer.class || type == int.class) {
            return IntegerBodyConverter.INSTANCE;
        }
        else if (type == Long.class || type == long.class) {
            return LongBodyConverter.INSTANCE;
        }
        else if (type == Short.class || type == short.class) {
            return ShortBodyConverter.INSTANCE;
        }
        else {
            // Null tells Retrofit this factory cannot convert the type, so lookup moves to the
            // next factory.
            return null;
        }
    }


    /**
     * Accepts the same types as the response side; all of them share ScalarRequestConverter and
     * anything else returns null.
     */
    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class &&
                type != boolean.class && type != Boolean.class &&
                type != byte.class    && type != Byte.class &&
                type != char.class    && type != Character.class &&
                type != double.class  && type != Double.class &&
                type != float.class   && type != Float.class &&
                type != int.class     && type != Integer.class &&
                type != long.class    && type != Long.class &&
                type != short.class   && type != Short.class) {
            return null;
        }
        return ScalarRequestConverter.INSTANCE;
    }

}
