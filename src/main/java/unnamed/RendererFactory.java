/*
 * Builds a MediaRenderer from the given media object and RendererOptions.
 */
package unnamed;

public interface RendererFactory {
    MediaRenderer createRenderer(androidx.media3.common.b mediaInfo, RendererOptions options);
}
