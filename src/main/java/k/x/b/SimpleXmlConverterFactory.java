/*
 * Retrofit converter factory for XML bodies using a Simple XML Serializer. It answers only for
 * plain Class types, returning null for others so Retrofit moves on to later factories. For a
 * Class it builds a response converter carrying the type and strict flag, or a request converter
 * carrying only the serializer.
 */
package k.x.b;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses a {@link Serializer} for XML.
 * <p>
 * Non-strict parsing is used.
 */
public final class SimpleXmlConverterFactory extends Converter.Factory
{
    /**
     * Create an instance using {@code serializer} for conversion, with non-strict XML parsing.
     */
    public static SimpleXmlConverterFactory create(Serializer serializer)
    {
        // The constructor is private and this is the only shown caller, so instances made here
        // always parse non-strictly.
        return new SimpleXmlConverterFactory(serializer, false);
    }

    private final Serializer serializer;
    /**
     * Forwarded to Serializer.read; false lets the XML contain elements and attributes the target
     * class does not map.
     */
    private final boolean strict;

    private SimpleXmlConverterFactory(Serializer serializer, boolean strict)
    {
        // Fails at setup rather than on the first call.
        if (serializer == null) throw new NullPointerException("serializer == null");
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                        Annotation[] annotations, Retrofit retrofit)
    {
        // Parameterized types such as List<Foo> are not Class instances, so they get null here and
        // fall through to the next factory.
        if (!(type instanceof Class)) return null;
        return new SimpleXmlResponseBodyConverter<>((Class<?>) type, serializer, strict);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        if (!(type instanceof Class)) return null;
        // The class itself is not passed on; the serializer works from the runtime value given to
        // convert.
        return new SimpleXmlRequestBodyConverter<>(serializer);
    }
}
