/*
 * Gson adapter mapping JSON values to BigInteger and back. A JSON null token is consumed and
 * returned as null. Text that fails to parse becomes a JsonSyntaxException naming the value and
 * the reader's previous path.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.NumberLimits;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // nextString also accepts an unquoted number token and returns its text, so both 123 and
        // "123" reach the parser.
        String sValue = reader.nextString();
        try {
            // validates the number string before it is parsed
            return NumberLimits.parseBigInteger(sValue);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(
                    "Failed parsing '" + sValue + "' as BigInteger; at path "
                            + reader.getPreviousPath(),
                    e);
        }
    }

    @Override
    public final void write(
            JsonWriter writer,
            Object value
    ) throws IOException {
        writer.value((BigInteger) value);
    }

}
