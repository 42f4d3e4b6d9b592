/*
 * Gson type adapter that converts a JSON number to a new AtomicInteger on read and writes an
 * AtomicInteger's current int on write, so integer overflow or fractions surface as Gson's own
 * syntax error.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends TypeAdapter {

    @Override 
    public final Object read(JsonReader in) throws IOException {
        try {
            // nextInt throws NumberFormatException for values such as 1.5 or 3000000000, and that
            // is rethrown as JsonSyntaxException.
            return new AtomicInteger(in.nextInt());
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override 
    public final void write(JsonWriter out, Object inObj) throws IOException {
        AtomicInteger in = (AtomicInteger) inObj;
        // get() takes a single snapshot, so updates made by other threads after this call do not
        // reach the output.
        out.value(in.get());
    }
}
