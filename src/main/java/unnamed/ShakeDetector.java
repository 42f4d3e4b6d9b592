/*
 * Listens to sensor events and tells a ShakeListener when the total acceleration goes above a
 * fixed threshold measured in units of g. Both callbacks skip all work once this instance appears
 * in ErrorLogger.FAILED, and they pass any Throwable to ErrorLogger.handle instead of letting it
 * reach the sensor framework.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class ShakeDetector implements SensorEventListener {
    /**
     * May be null, in which case events are read but ignored.
     */
    public ShakeListener listener;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        if (!ErrorLogger.FAILED.contains(this)) {
            try {
                sensor.getClass();
            } catch (Throwable th) {
                ErrorLogger.handle(this, th);
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!ErrorLogger.FAILED.contains(this)) {
            try {
                // Acts as a null check: a null event throws and goes to ErrorLogger.
                event.getClass();
                ShakeListener listener = this.listener;
                if (listener != null) {
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // Acceleration per axis in multiples of standard gravity
                    double gX = x / 9.80665F;
                    double gY = y / 9.80665F;
                    double gZ = z / 9.80665F;
                    // The magnitude includes gravity, so a device at rest reads about 1 g. With x
                    // and y at 0 and z at 24.5 m/s², the magnitude is about 2.5 g, which is above
                    // 2.3 and fires onShake.
                    if (Math.sqrt(gZ * gZ + (gY * gY + gX * gX)) > 2.3) {
                        listener.onShake();
                        return;
                    }
                }
            } catch (Throwable th) {
                ErrorLogger.handle(this, th);
            }
        }
    }
}
