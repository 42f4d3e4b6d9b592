package unnamed;

/**
 * A decoder that also accepts a seek position in microseconds.
 */
public interface SeekablePlayer extends StreamDecoder<DecoderInput, DecoderOutput, DecoderFailure> {
    void setPositionUs(long positionUs);
}
