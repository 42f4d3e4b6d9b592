/*
 * Gson adapter that reads a JSON string into a java.net.URI and writes a URI back as its ASCII
 * string form.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            String nextString = in.nextString();
            // The literal text null is read as a null URI, just like a real JSON null.
            if (nextString.equals("null")) {
                return null;
            }
            return new URI(nextString);
        } catch (URISyntaxException cause) {
            // A malformed URI surfaces as JsonSyntaxException, with the parse error kept as its
            // cause.
            throw new JsonSyntaxException(cause);
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        URI uri = (URI) value;
        // toASCIIString percent-encodes non-ASCII characters, and a null URI is written as JSON
        // null.
        out.value(uri == null ? null : uri.toASCIIString());
    }
}
