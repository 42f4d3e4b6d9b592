/*
 * Two orientations, each pairing the string key returned by getKey with the matching sensor-based
 * ActivityInfo orientation constant stored in id.
 */
package unnamed;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation implements KeyedEnum {
    Portrait("portrait", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
    Landscape("landscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    public final String key;

    public final int id;

    @Override
    public String getKey() {
        return this.key;
    }

    ScreenOrientation(String key, int id) {
        this.key = key;
        this.id = id;
    }
}
