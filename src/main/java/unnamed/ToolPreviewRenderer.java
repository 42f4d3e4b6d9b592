/*
 * Owns the GPU resources and per-tool map buffers for rendering a tool preview at a fixed scene
 * size. The constructor creates every framebuffer, texture and index wrapper and works out the
 * scene scale factors once. populateCache turns each tool's image input into a pair of MapBuffers
 * in a ToolMapCache, and release frees the cache, the optional source and secondary renderers, and
 * every GPU object.
 */
package unnamed;

import com.telvivo.m2.core_utils.Releasable;

import android.util.Pair;
import android.util.Size;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

public final class ToolPreviewRenderer implements Releasable {
    public FaceMaskManager source;
    public SvgRenderer secondary;
    public final ToolMapCache cache;
    public final BufferFactory context;
    public final OffsetMapConfig config;
    public Framebuffer2 frameA;
    public Framebuffer2 frameB;
    /**
     * Holds two floats, the x and y scene scale factors, ready to read from the start.
     */
    public final FloatBuffer scaleBuffer;
    public GlTexture indexHolder;
    public RenderTarget finalTexture;
    public RenderTarget textureD;
    public RenderTarget textureC;
    public RenderTarget textureB;
    public RenderTarget textureA;
    public final int width;
    public final int height;
    public final Size outputSize;
    /**
     * Computed once, on the first getSize call, through RendererCallbacks with tag 7.
     */
    public final Lazy lazySize;

    public final Size getSize() {
        return (Size) this.lazySize.getValue();
    }

    public ToolPreviewRenderer(int sceneWidth, int sceneHeight, OffsetMapConfig precomputedConfig, BufferFactory config) {
        this.width = sceneWidth;
        this.height = sceneHeight;
        this.config = precomputedConfig;
        this.context = config;
        this.outputSize = this.config.size;
        this.cache = new ToolMapCache();
        this.frameA = new Framebuffer2();
        this.frameB = new Framebuffer2();
        this.textureA = new RenderTarget();
        this.textureB = new RenderTarget();
        this.textureC = new RenderTarget();
        this.textureD = new RenderTarget();
        // Starts with -1.
        this.indexHolder = new GlTexture(-1);
        int width = this.width;
        int height = this.height;
        FloatBuffer scaleBuffer = FloatBuffer.allocate(2);
        // Takes the scene size and the output size from the config, giving one scale factor per
        // axis.
        Pair sceneScaleFactors = AlignmentUtils.scaleFactors(width, height, this.outputSize.getWidth(), this.outputSize.getHeight());
        ((Buffer) scaleBuffer).position(0);
        float floatValue = ((Number) sceneScaleFactors.first).floatValue();
        scaleBuffer.put(floatValue);
        float floatValue2 = ((Number) sceneScaleFactors.second).floatValue();
        scaleBuffer.put(floatValue2);
        ((Buffer) scaleBuffer).flip();
        this.scaleBuffer = scaleBuffer;
        this.lazySize = LazyFactory2.create(LazyMode.NONE, new RendererCallbacks(this, 7));
    }

    /**
     * For each tool slot it stores a pair of MapBuffers, replacing any earlier pair for that slot.
     * A OneMapInput puts the same MapBuffer in both halves, and a TwoMaps_SvgProcessor puts its
     * first and second buffers with one shared size. Any other input type calls Logger5.fail and
     * returns, leaving the remaining entries unprocessed while entries already stored stay in the
     * cache.
     */
    public final void populateCache(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            EditorToolTypes slot = (EditorToolTypes) entry.getKey();
            ImageInput bundleListStorage = (ImageInput) entry.getValue();
            ToolMapCache grant2 = this.cache;
            // Null checks: a null cache, key or value throws before anything is stored for that
            // entry.
            grant2.getClass();
            slot.getClass();
            bundleListStorage.getClass();
            // The cast requires the cache's map to be a LinkedHashMap, so slots keep their
            // insertion order.
            Map map2 = (LinkedHashMap) grant2.maps;
            kotlin.Pair<MapBuffer, MapBuffer> pair;
            if (bundleListStorage instanceof OneMapInput) {
                OneMapInput key = (OneMapInput) bundleListStorage;
                ByteBuffer sizeCache = key.buffer;
                Size pair2 = key.size;
                MapBuffer mapBuffer = new MapBuffer(sizeCache, pair2);
                pair = new kotlin.Pair<>(mapBuffer, mapBuffer);
            } else if (bundleListStorage instanceof TwoMaps_SvgProcessor) {
                TwoMaps_SvgProcessor ircStorage = (TwoMaps_SvgProcessor) bundleListStorage;
                Size writeBufferRef = ircStorage.size;
                MapBuffer minusCache = new MapBuffer(ircStorage.firstBuffer, writeBufferRef);
                MapBuffer plusCache = new MapBuffer(ircStorage.secondBuffer, writeBufferRef);
                pair = new kotlin.Pair<>(minusCache, plusCache);
            } else {
                Logger5.fail();
                return;
            }
            map2.put(slot, pair);
        }
    }

    /**
     * The optional renderers are released only if present, and finalTexture is nulled after it is
     * freed. The remaining framebuffers, textures and index holder are freed without any null
     * check.
     */
    @Override
    public final void release() {
        this.cache.release();
        Releasable source = this.source;
        if (source != null) {
            source.release();
        }
        SvgRenderer secondary = this.secondary;
        if (secondary != null) {
            secondary.release();
        }
        RenderTarget finalTexture = this.finalTexture;
        if (finalTexture != null) {
            ImageGlUtils.releaseRgbaTarget(finalTexture, false);
        }
        this.finalTexture = null;
        ImageGlUtils.deleteTexture(this.indexHolder);
        ImageGlUtils.releaseRenderbufferTarget(this.frameA, false);
        ImageGlUtils.releaseRenderbufferTarget(this.frameB, false);
        ImageGlUtils.releaseRgbaTarget(this.textureA, false);
        ImageGlUtils.releaseRgbaTarget(this.textureB, false);
        ImageGlUtils.releaseRgbaTarget(this.textureC, false);
        ImageGlUtils.releaseRgbaTarget(this.textureD, false);
    }
}
