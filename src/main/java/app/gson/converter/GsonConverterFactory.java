/*
 * Retrofit converter factory that turns request and response bodies into and out of JSON with one
 * shared Gson instance. For each declared type it asks Gson for a TypeAdapter and wraps it in a
 * GsonRequestBodyConverter or GsonResponseBodyConverter. Neither method returns null, so factories
 * registered after this one are never consulted for body types.
 */
package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson for JSON.
 * <p>
 * This converter assumes that it can handle all types.
 */
public final class GsonConverterFactory extends Converter.Factory
{
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson)
    {
        return new GsonConverterFactory(gson);
    }

    /**
     * Shared by every converter this factory creates, so its settings (naming policy, registered
     * adapters, null handling) apply to all of them.
     */
    private final Gson gson;

    private GsonConverterFactory(Gson gson)
    {
        // Checking here makes a missing Gson fail when the factory is built rather than on the
        // first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                  Annotation[] annotations, Retrofit retrofit)
    {
        // The annotations are not consulted; only the declared type picks the adapter, including
        // generic types such as List<Foo> via TypeToken.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                    Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Same lookup as for responses, so one type serializes and deserializes through the same
        // Gson adapter.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
