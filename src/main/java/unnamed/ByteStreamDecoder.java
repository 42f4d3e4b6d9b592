/*
 * Holds per-stream decoder state for a SampleOutput: a length-field size, two output flags, a
 * frame type and two scratch buffers, one of them four bytes long.
 */
package unnamed;

public final class ByteStreamDecoder extends PlayerWrapper {
    public int lengthFieldSize;
    public boolean formatOutput;
    public boolean keyframeOutput;
    public int frameType;
    public final ScratchBuffer scratchHeader = new ScratchBuffer(NalUnits.START_CODE);
    public final ScratchBuffer nalLengthBuffer = new ScratchBuffer(4);

    public ByteStreamDecoder(SampleOutput output) {
        super(output, 16);
    }
}
