/*
 * Holds flags and a sample index on top of PlayerWrapper, next to a fixed table of four sample
 * rates.
 */
package unnamed;

public final class AudioFormatState extends PlayerWrapper {

    /**
     * Rates in hertz, in ascending order.
     */
    public static final int[] SAMPLE_RATES = new int[]{5512, 11025, 22050, 44100};
    public boolean active;
    public boolean ready;
    public int sampleIndex;

    public AudioFormatState(Object receiver, int reference) {
        super(receiver, reference);
    }
}
