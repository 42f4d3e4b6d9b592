package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ValueKeys {
    /**
     * Fixed key set, passed in this order to JsonReader.Options.of.
     */
    public static final JsonReader.Options KEYS = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

}
