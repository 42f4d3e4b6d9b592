/*
 * A single-method callback interface taking no arguments and returning nothing.
 */
package unnamed;

public interface AudioBecomingNoisyListener {
    void onAudioBecomingNoisy();
}
