/*
 * Serializes a Retrofit request body to XML. The value is written by a Simple XML Serializer into
 * an in-memory Okio buffer as UTF-8, and the bytes become a RequestBody labelled application/xml.
 */
package k.x.b;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.simpleframework.xml.Serializer;

import java.io.OutputStreamWriter;
import java.io.Writer;

import retrofit2.Converter;

final class SimpleXmlRequestBodyConverter<T>
        implements Converter<T, RequestBody>
{
    /**
     * MediaType.parse returns null instead of throwing on a malformed string.
     */
    private static final MediaType MEDIA_TYPE =
            MediaType.parse("application/xml; charset=UTF-8");

    private final Serializer serializer;

    SimpleXmlRequestBodyConverter(Serializer serializer)
    {
        this.serializer = serializer;
    }

    @Override
    public RequestBody convert(T value)
    {
        Buffer buffer = new Buffer();
        try
        {
            // The encoding name must match the charset in MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
            serializer.write(value, writer);
            // Flushing pushes buffered characters into the buffer before readByteString drains it.
            writer.flush();
        }
        catch (Exception e)
        {
            // convert declares no checked exceptions here, so failures from the writer or
            // serializer are rethrown wrapped as unchecked.
            throw new RuntimeException(e);
        }
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
