/*
 * Parses a Retrofit response body as XML into a fixed class using a Simple XML Serializer. It
 * applies the factory's strict flag, rejects a null result, passes I/O and unchecked failures
 * through unchanged, wraps other checked failures, and always closes the body.
 */
package k.x.b;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import java.io.IOException;

import retrofit2.Converter;

final class SimpleXmlResponseBodyConverter<T>
        implements Converter<ResponseBody, T>
{
    private final Class<T> type;
    private final Serializer serializer;
    private final boolean strict;

    SimpleXmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict)
    {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public T convert(ResponseBody value) throws IOException
    {
        try
        {
            // charStream decodes using the response's declared charset before Simple parses it.
            T result = serializer.read(type, value.charStream(), strict);
            // A null read is turned into an IllegalStateException naming the target class instead
            // of being returned to the caller.
            if (result == null)
            {
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
            return result;
        }
        catch (RuntimeException | IOException e)
        {
            // IOException and unchecked exceptions, including the IllegalStateException above,
            // propagate unchanged; this clause comes first so the broader catch below does not
            // wrap them.
            throw e;
        }
        catch (Exception e)
        {
            // Serializer.read declares a plain Exception, so any remaining checked exception is
            // wrapped as unchecked.
            throw new RuntimeException(e);
        }
        finally
        {
            // Runs on every path so the response body is always released.
            value.close();
        }
    }
}
