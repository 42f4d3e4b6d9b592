package unnamed;

import android.adservices.measurement.MeasurementManager;

/**
 * Hands the platform MeasurementManager to the base class unchanged.
 */
public final class MeasurementManagerWrapper extends MeasurementManagerApi {
    public MeasurementManagerWrapper(MeasurementManager manager) {
        super(manager);
    }
}
