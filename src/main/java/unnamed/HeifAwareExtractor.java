/*
 * Wraps one ContainerExtractor chosen at construction from bit 0 of flags: a SingleImageExtractor
 * for image/heif when the bit is set, otherwise a FallbackExtractor. init, read, seek and release
 * all forward to that delegate. Only sniff differs: in HEIF mode it checks the input with
 * SharedUtils.seekMoovBox instead of asking the delegate.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class HeifAwareExtractor implements ContainerExtractor {
    public final boolean isHeif;
    public final ContainerExtractor extractor;

    public HeifAwareExtractor(int flags) {
        // Only the lowest bit counts: flags 3 gives 3 & 1 = 1 (HEIF), and flags 2 gives 0
        // (fallback).
        boolean hasFlag = (flags & 1) != 0;
        this.isHeif = hasFlag;
        boolean heif = this.isHeif;
        ContainerExtractor extractor;
        if (heif) {
            extractor = new SingleImageExtractor(-1, -1, "image/heif");
        } else {
            extractor = new FallbackExtractor();
        }
        this.extractor = extractor;
    }

    @Override
    public void init(ContainerOutput output) {
        this.extractor.init(output);
    }

    @Override
    public boolean sniff(ContainerInput input) throws EOFException {
        // In HEIF mode the input must be a DefaultContainerInput, or the cast throws.
        return this.isHeif ? SharedUtils.seekMoovBox((DefaultContainerInput) input, false) : extractor.sniff(input);
    }

    @Override
    public int read(ContainerInput input, SeekPositionHolder seekPosition) throws IOException {
        return this.extractor.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        this.extractor.release();
    }
}
