/*
 * Converts between a JSON string of exactly one character and a Character, and maps JSON null to
 * null in both directions.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CharacterTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String stringValue = reader.nextString();
        // An empty string fails here, and so does a two-char string such as "ab" or a character
        // outside the Basic Multilingual Plane, which Java stores as two chars.
        if (stringValue.length() != 1) {
            throw new JsonSyntaxException("Expecting character, got: " + stringValue + "; at " + reader.getPreviousPath());
        }
        return stringValue.charAt(0);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A value that is not a Character throws ClassCastException here.
        Character character = (Character) value;
        writer.value(character == null ? null : String.valueOf(character));
    }
}
