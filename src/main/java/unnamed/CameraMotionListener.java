package unnamed;

/**
 * A listener for camera movement.
 */
public interface CameraMotionListener {

  /**
   * Called when a new camera motion is received.
   */
  void onCameraMotion(long timeUs, float[] followingAngle);

  /**
   * Called when the camera motion information is no longer applicable.
   */
  void onCameraMotionReset();
}
