package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where an image to edit came from. key is what the database stores (TypeConverters), analyticsName
 * what the events send; the keys that ImageSourceTypes also has are spelled as its typeName.
 */
public enum EditParams {
    UNDEFINED("undefined", "undefined"),
    NATIVE_GALLERY("native_gallery", "gallery"),
    CAMERA("camera", "camera"),
    PREVIOUS_SESSION("previous_session", "previous_session");

    /** Each constant under its key, for reading a stored key back. */
    public static final Map<String, EditParams> byKey = new LinkedHashMap<>();

    static {
        for (EditParams params : values()) {
            byKey.put(params.key, params);
        }
    }

    public final String key;
    public final String analyticsName;

    EditParams(String key, String analyticsName) {
        this.key = key;
        this.analyticsName = analyticsName;
    }
}
