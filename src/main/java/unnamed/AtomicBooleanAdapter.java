/*
 * Gson type adapter that reads a JSON boolean into a new AtomicBoolean and writes an AtomicBoolean
 * out as the boolean it holds at that moment.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanAdapter extends TypeAdapter {

    @Override 
    public final Object read(JsonReader in) throws IOException {
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override 
    public final void write(JsonWriter out, Object inObj) throws IOException {
        // Anything other than an AtomicBoolean fails here with ClassCastException.
        AtomicBoolean in = (AtomicBoolean) inObj;
        out.value(in.get());
    }
}
