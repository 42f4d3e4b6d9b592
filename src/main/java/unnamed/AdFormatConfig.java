/*
 * Holds an ads format with an entries list and an int index, all set once by the constructor.
 */
package unnamed;

import io.bidmachine.AdsFormat;

import java.util.ArrayList;

public final class AdFormatConfig {
    public final ArrayList entries;
    public final AdsFormat format;
    public final int index;

    public AdFormatConfig(AdsFormat adsFormat, ArrayList arrayList, int i) {
        this.format = adsFormat;
        this.index = i;
        this.entries = arrayList;
    }
}
