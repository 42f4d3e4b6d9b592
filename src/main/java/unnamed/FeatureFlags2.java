/*
 * Holds three immutable flags copied from an AudioOffloadSupport builder. A shared DEFAULT comes
 * from buildPrimaryOffload on a new builder, and equality compares all three flags.
 */
package unnamed;

public final class FeatureFlags2 {
    public static final FeatureFlags2 DEFAULT;
    public final boolean cacheEnabled;
    public final boolean logEnabled;
    public final boolean retryEnabled;

    static {
        FeatureFlags2 featureFlags2 = new AudioOffloadSupport().buildPrimaryOffload();
        DEFAULT = featureFlags2;
    }

    public FeatureFlags2(AudioOffloadSupport builder) {
        // The names are mapped across: cacheEnabled takes formatSupported, retryEnabled takes
        // gaplessSupported, and logEnabled takes speedChangeSupported.
        cacheEnabled = builder.formatSupported;
        retryEnabled = builder.gaplessSupported;
        logEnabled = builder.speedChangeSupported;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FeatureFlags2.class != obj.getClass()) {
            return false;
        }
        FeatureFlags2 other = (FeatureFlags2) obj;
        return cacheEnabled == other.cacheEnabled && retryEnabled == other.retryEnabled && logEnabled == other.logEnabled;
    }

    @Override
    public final int hashCode() {
        // Packs the flags into bits 2, 1 and 0, so all eight combinations hash to distinct values
        // from 0 to 7. For example, cache and log set with retry clear gives 4 + 1 = 5.
        return ((cacheEnabled ? 1 : 0) << 2) + ((retryEnabled ? 1 : 0) << 1) + (logEnabled ? 1 : 0);
    }
}
