/*
 * ImageDecoder header callback that shrinks the output to fit within maxWidth by maxHeight,
 * keeping the aspect ratio, and forces software allocation.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class TargetSizeDecoderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int maxWidth;
    public final int maxHeight;

    public TargetSizeDecoderListener(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        // Scales down to fit the bounds, never up.
        float scale = Math.min((float) this.maxWidth / imageInfo.getSize().getWidth(),
                Math.min((float) this.maxHeight / imageInfo.getSize().getHeight(), 1.0f));
        // For a 4000×3000 image in 1000×1000 bounds the scale is min(0.25, 0.333, 1) = 0.25,
        // giving 1000×750.
        int targetWidth = (int) (imageInfo.getSize().getWidth() * scale);
        int targetHeight = (int) (imageInfo.getSize().getHeight() * scale);
        // Truncation can give 0 for a very thin image, so each side is raised to at least 1.
        imageDecoder.setTargetSize(targetWidth < 1 ? 1 : targetWidth, targetHeight < 1 ? 1 : targetHeight);
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(1);
    }
}
