/*
 * Gson adapter that writes a Locale as its toString form and reads it back by splitting the string
 * on underscores into language, country and variant.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and read back as null, matching write, which emits null for a null
    // Locale.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    String locale = reader.nextString();
    // Only the first three tokens are used; e.g. "en_US" gives language en and country US, and
    // "en" alone gives a language-only Locale.
    StringTokenizer st = new StringTokenizer(locale, "_");
    String language = null;
    if (st.hasMoreElements()) {
      language = st.nextToken();
    }
    String country = null;
    if (st.hasMoreElements()) {
      country = st.nextToken();
    }
    String variant = null;
    if (st.hasMoreElements()) {
      variant = st.nextToken();
    }
    if (country == null && variant == null) {
      return new Locale(language);
    } else if (variant == null) {
      return new Locale(language, country);
    } else {
      return new Locale(language, country, variant);
    }
  }

  @Override
  public final void write(JsonWriter writer, Object o) throws IOException {
    Locale value = (Locale) o;
    writer.value(value == null ? null : value.toString());
  }
}
