/*
 * A lookup table from the ten SVG preserveAspectRatio alignment keywords to ScaleAlignment
 * constants, filled once when the class is initialised.
 */
package unnamed;

import java.util.HashMap;

public abstract class PreserveAspectModes {
    /**
     * Keys match exactly and case-sensitively; an unknown keyword makes get return null rather
     * than any default alignment.
     */
    public static final HashMap modesByName = new HashMap(10);

    static {
        modesByName.put("none", ScaleAlignment.none);
        modesByName.put("xMinYMin", ScaleAlignment.xMinYMin);
        modesByName.put("xMidYMin", ScaleAlignment.xMidYMin);
        modesByName.put("xMaxYMin", ScaleAlignment.xMaxYMin);
        modesByName.put("xMinYMid", ScaleAlignment.xMinYMid);
        modesByName.put("xMidYMid", ScaleAlignment.xMidYMid);
        modesByName.put("xMaxYMid", ScaleAlignment.xMaxYMid);
        modesByName.put("xMinYMax", ScaleAlignment.xMinYMax);
        modesByName.put("xMidYMax", ScaleAlignment.xMidYMax);
        modesByName.put("xMaxYMax", ScaleAlignment.xMaxYMax);
    }
}
