package app.gson.converter;

import c.c.c.Gson;
import c.c.c.TypeAdapter;
import c.c.c.a0.JsonReader;
import c.c.c.a0.JsonToken;
import c.c.c.m;

import h.ResponseBody;

import java.io.IOException;

import k.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T>
{
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter)
    {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException
    {
        JsonReader jsonReader = gson.newJsonReader(value.b());
        try
        {
            T result = adapter.read(jsonReader);
            // Content left after the first value is rejected rather than ignored.
            if (jsonReader.z() != JsonToken.END_DOCUMENT)
            {
                throw new m("JSON document was not fully consumed.");
            }
            // A null result is returned unchanged.
            return result;
        }
        finally
        {
            // Closes the body both on success and when reading fails.
            value.close();
        }
    }
}
