/*
 * Prebuilt option set of four font-related JSON key names, matched by index while reading.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class FontAttributes {
    public static final JsonReader.Options FONT_ATTRIBUTES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
