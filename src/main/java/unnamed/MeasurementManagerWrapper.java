/*
 * Connects the platform MeasurementManager to MeasurementManagerImplCommon, adding nothing beyond
 * handing the manager to the superclass.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon;

public final class MeasurementManagerWrapper extends MeasurementManagerImplCommon {
    public MeasurementManagerWrapper(MeasurementManager manager) {
        super(manager);
    }
}
