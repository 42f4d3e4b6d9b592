/*
 * Callback that receives a timestamp with a rotation array, plus a separate reset signal.
 */
package unnamed;

public interface CameraMotionListener2 {
    void onCameraMotion(long timestampUs, float[] rotation);

    void onCameraMotionReset();
}
