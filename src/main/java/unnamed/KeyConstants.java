/*
 * Key name sets that a Lottie JsonReader can match against: one holds "ef", the other holds "ty"
 * and "v".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class KeyConstants {
    public static final JsonReader.Options firstKeys = JsonReader.Options.of("ef");
    public static final JsonReader.Options secondKeys = JsonReader.Options.of("ty", "v");
}
