/*
 * Reads one value from an Android JsonReader, possibly throwing IOException.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

interface JsonValueReader<T> {
    Object read(JsonReader reader) throws IOException;
}
