/*
 * Renders a brush-applied retouch effect with OpenGL ES 2.0. The constructor uploads the source
 * and effect bitmaps as textures, links one program per role and per effect type, and builds an
 * offscreen framebuffer for each. onResult turns touch events into a two-point stroke segment in
 * pointBuffer. draw refreshes effect textures one horizontal scissor band per frame, paints the
 * brush into the stroke and mask framebuffers, and bakes the masked result back to CPU memory
 * after a stroke ends before compositing to the screen. The setters fill the shared direct buffers
 * under lock and raise dirty flags that the next draw consumes by uploading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import com.telvivo.m2.rendering.utils.GlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class RetouchRenderer extends BaseRenderer2 implements ResultCallback4 {
    public final Bitmap sourceBitmap;
    public final float density;
    /**
     * Only getScale() is used, as the divisor that turns brushSize and density into the shader
     * brush radius.
     */
    public final EyesOptions clock;
    /**
     * Texture coordinates for the full-screen quad, read only by the final composite pass.
     */
    public final FloatBuffer quadTexCoords;
    /**
     * Two floats per vertex, shared by every pass and reset to position 0 before each
     * glVertexAttribPointer call.
     */
    public final FloatBuffer quadVertices;
    /**
     * Six unsigned-short indices drawn as a triangle strip in every pass.
     */
    public final ShortBuffer quadIndices;

    /**
     * Sent as the u_scaleRatio vec2 in the final composite. It is built from the view size and the
     * source bitmap size.
     */
    public final FloatBuffer tempVertices;
    /**
     * Read as a vec2 by several shaders. Its first float also overwrites brushSize at the start of
     * every draw.
     */
    public final FloatBuffer resolution;

    /**
     * Bound as "origin" in most passes. Whenever maskBuffers.primaryDirty is set, draw re-uploads
     * maskBuffers.primary into it.
     */
    public final int sourceTexture;

    /**
     * Its contents change during rendering: each pass that binds it uploads that pass's effect
     * image first.
     */
    public final int overlayTexture;
    /**
     * Brush image slot; applyEffect and the stroke pass re-upload the current brush bitmap into it
     * before drawing.
     */
    public final int overlayTexture2;
    /**
     * Program for the final composite into the default framebuffer.
     */
    public final int programId;

    /**
     * One entry per effect type. Each holds its own program, framebuffer texture, effect image,
     * brush image and the remaining-bands counter that draw counts down.
     */
    public final HashMap<EffectType, EffectState> effectStates;
    /**
     * Length in milliseconds of the showMask fade that starts in setFilteredBitmap.
     */
    public final float frameDuration;
    /**
     * CPU copy of the stroke texture. dirty asks draw to upload it. replaceAll keeps the buffer
     * exactly as given instead of first overwriting it with the base image.
     */
    public final PixelBuffer maskPixels;
    /**
     * primary feeds sourceTexture, secondary receives the baked filter result, and scratch feeds
     * the mask texture. Each has its own dirty flag where one is used.
     */
    public final MaskBuffers maskBuffers;
    /**
     * Brush stroke target, used only for FRECKLES and GLITTER.
     */
    public final FboHandle strokeFbo;
    public final FboHandle maskFbo;
    public final FboHandle filterFbo;
    /**
     * Current stroke segment as start x, start y, end x, end y, in touch coordinates.
     */
    public final FloatBuffer pointBuffer;
    /**
     * Index 0 is NaN when no stroke end has been recorded. Indices 2 and 3 hold the last end point
     * that updated the mask.
     */
    public final float[] previousPoint;
    /**
     * Invoked once, on the first frame that reaches the mask pass, and then cleared.
     */
    public Function0<Unit> onFinished;
    /**
     * True during the initial phase, in which every effect gets 64 bands and the brush passes are
     * skipped. It turns false once the active effect's counter drops below zero.
     */
    public boolean fullStrength;
    public final Object lock;
    /**
     * Start of the showMask fade, set by setFilteredBitmap.
     */
    public long startTimeMillis;
    /**
     * Written from outside. draw switches to it only while the user is pressing.
     */
    public volatile EffectType pendingEffect;
    /**
     * Percent opacity to apply together with pendingEffect.
     */
    public int pendingStrength;

    /**
     * Opacity from 0 to 1. The constructor maps an intensity of 75 to 0.75.
     */
    public float effectOpacity;
    /**
     * While set, FRECKLES and GLITTER re-upload maskPixels every frame. Only the stroke pass
     * clears it.
     */
    public boolean needsRedraw;
    /**
     * While -1, the eraser and washtype uniforms are sent as 1.
     */
    public int activePointer;
    /**
     * Overwritten from resolution at the start of each draw, so the constructor value holds only
     * until the first frame.
     */
    public float brushSize;

    /**
     * Radius computed in the mask pass and reused by the final composite in the same frame.
     */
    public float brushRadius;
    /**
     * Requests the bake pass, which runs on the first frame with no press.
     */
    public boolean maskDirty;
    /**
     * True until a pressed event stores a raw segment. While true, onResult stores segments as-is
     * instead of joining them to the previous one.
     */
    public boolean firstPoint;

    public boolean pressed;
    public EffectType effect;
    /**
     * Sum of distances between successive end points of the current press, sent to the stroke
     * shader.
     */
    public float strokeAccumulatedLength;
    public float lastX, lastY;
    /**
     * While true, showMask fades out over frameDuration. draw clears it once the fade completes.
     */
    public boolean animating;

    public final int width;
    public final int height;

    /**
     * Needs a current GL context. The direct buffers are sized from the bitmap, but GL uploads use
     * width and height, so the bitmap must have at least width × height pixels. effect must have
     * an image in effectImages.
     */
    public RetouchRenderer(int width, int height, Bitmap bitmap, HashMap<EffectType, Bitmap> effectImages, HashMap<EffectType, Bitmap> overlayImages, EffectType effect, ResourceGraph resourceGraph, float density, EyesOptions clock, int intensity, Function0<Unit> onFinished) {
        super(bitmap);
        this.sourceBitmap = bitmap;
        this.effect = effect;
        this.density = density;
        this.clock = clock;
        this.onFinished = onFinished;
        this.width = width;
        this.height = height;
        this.lock = new Object();
        this.maskDirty = true;
        // 4 bytes per ARGB_8888 pixel. copyPixelsToBuffer fills the buffer from its current
        // position, so the buffer is rewound before and after each copy.
        ByteBuffer srcBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        ((Buffer) srcBuffer).rewind();
        bitmap.copyPixelsToBuffer(srcBuffer);
        srcBuffer.rewind();
        // Two of the three MaskBuffers buffers hold the bitmap's pixels; this one stays zeroed.
        ByteBuffer maskDstBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        maskDstBuffer.rewind();
        ByteBuffer maskSrcBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        maskSrcBuffer.rewind();
        bitmap.copyPixelsToBuffer(maskSrcBuffer);
        maskSrcBuffer.rewind();
        this.maskBuffers = new MaskBuffers(srcBuffer, maskSrcBuffer, maskDstBuffer);
        // Filled from sourceBitmap further down, once the stroke framebuffer exists.
        ByteBuffer maskPixelBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        maskPixelBuffer.rewind();
        PixelBuffer pixelBuffer = new PixelBuffer();
        pixelBuffer.buffer = maskPixelBuffer;
        pixelBuffer.dirty = false;
        pixelBuffer.replaceAll = false;
        this.maskPixels = pixelBuffer;
        this.strokeFbo = new FboHandle(16);
        this.maskFbo = new FboHandle(16);
        this.filterFbo = new FboHandle(16);
        // Every effect type gets a state, not only the active one, so effects can be switched
        // later without rebuilding.
        this.effectStates = MapsKt.hashMapOf(
                new Pair<>(EffectType.B_W, new EffectState()),
                new Pair<>(EffectType.CLEANSE, new EffectState()),
                new Pair<>(EffectType.DETAILS, new EffectState()),
                new Pair<>(EffectType.GLOW, new EffectState()),
                new Pair<>(EffectType.MATTE, new EffectState()),
                new Pair<>(EffectType.SHARPEN, new EffectState()),
                new Pair<>(EffectType.SMOOTH, new EffectState()),
                new Pair<>(EffectType.EVEN, new EffectState()),
                new Pair<>(EffectType.STRUCTURE, new EffectState()),
                new Pair<>(EffectType.TEXTURES, new EffectState()),
                new Pair<>(EffectType.VIBRANCE, new EffectState()),
                new Pair<>(EffectType.WHITTEN, new EffectState()),
                new Pair<>(EffectType.LIGHTEN, new EffectState()),
                new Pair<>(EffectType.CONTOUR, new EffectState()),
                new Pair<>(EffectType.HIGHLIGHTER, new EffectState()),
                new Pair<>(EffectType.GLITTER, new EffectState()),
                new Pair<>(EffectType.BLUR, new EffectState()),
                new Pair<>(EffectType.FRECKLES, new EffectState())
        );
        this.frameDuration = 800.0f;
        this.pointBuffer = BufferUtils2.allocateFloats(4);
        this.firstPoint = true;
        // Intensity arrives as a percent: for example, 40 becomes 0.4.
        this.effectOpacity = intensity / 100f;
        this.activePointer = -1;
        this.brushSize = AlignmentUtils.toPixels(10);
        this.previousPoint = new float[4];
        // NaN in index 0 tells draw that the first pressed frame always updates the mask.
        Arrays.fill(this.previousPoint, Float.NaN);
        this.sourceTexture = SharedUtils.uploadTexture(this.sourceBitmap);
        // The active effect's image is required. Without it, construction stops after logging.
        Bitmap effectImage = effectImages.get(this.effect);
        if (effectImage == null) {
            Logger3.log("bitmap is null");
            throw null;
        }
        // Texture with GL_REPEAT wrapping and GL_NEAREST filtering that receives the active
        // effect's image. Later passes re-upload other images into it.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        if (textureId == 0) {
            CoroutineErrors.report("Error generating texture name.");
            throw null;
        }
        GLES20.glBindTexture(3553, textureId);
        GLES20.glTexParameteri(3553, 10242, 10497);
        GLES20.glTexParameteri(3553, 10243, 10497);
        GLES20.glTexParameteri(3553, 10241, 9728);
        GLES20.glTexParameteri(3553, 10240, 9728);
        GLUtils.texImage2D(3553, 0, effectImage, 0);
        this.overlayTexture = textures[0];
        Bitmap overlayImage = overlayImages.get(this.effect);
        // A 1×1 bitmap keeps the texture allocated when no overlay exists for the effect.
        Bitmap resolvedTexture = overlayImage == null ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : overlayImage;
        this.overlayTexture2 = SharedUtils.uploadTexture(resolvedTexture);
        this.quadVertices = BufferFactory2.createVertices();
        // Room for 12 floats, filled with the quad texture coordinates.
        ByteBuffer texBuffer = ByteBuffer.allocateDirect(12 * 4);
        FloatBuffer floatBuffer = BufferUtils.asFloatBuffer(texBuffer);
        floatBuffer.put(BufferFactory2.QUAD_COORDS);
        floatBuffer.rewind();
        this.quadTexCoords = floatBuffer;
        this.quadIndices = BufferFactory2.createIndices();
        this.tempVertices = BufferFactory2.createTempVertices(width, height, BitmapUtils.sizeOf(this.sourceBitmap));
        this.resolution = BufferFactory2.createResolution(width, height);
        // All four pass programs come from the resource graph for the active effect and the view
        // width.
        this.programId = ProgramUtils.linkProgram(resourceGraph.getPrograms(this.effect, this.width).mainShader);
        this.maskFbo.program = ProgramUtils.linkProgram(resourceGraph.getPrograms(this.effect, this.width).previousMaskShader);
        this.strokeFbo.program = ProgramUtils.linkProgram(resourceGraph.getPrograms(this.effect, this.width).blendShader);
        this.filterFbo.program = ProgramUtils.linkProgram(resourceGraph.getPrograms(this.effect, this.width).applyShader);
        // createFramebuffer also allocates a width × height RGBA texture when the handle's texture
        // slot is still 0.
        createFramebuffer((IntBuffer) this.filterFbo.framebuffers, (IntBuffer) this.filterFbo.textures);
        createFramebuffer((IntBuffer) this.maskFbo.framebuffers, (IntBuffer) this.maskFbo.textures);
        // Seeds the mask texture from maskBuffers.scratch.
        GLES20.glBindTexture(3553, this.maskFbo.getTextureId());
        GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6408, 5121, this.maskBuffers.scratch);
        // Loads the source pixels into maskPixels and marks them dirty, so the first stroke pass
        // uploads them again.
        PixelBuffer maskPixelBufferObj = this.maskPixels;
        ((Buffer) maskPixelBufferObj.buffer).rewind();
        this.sourceBitmap.copyPixelsToBuffer(maskPixelBufferObj.buffer);
        ((Buffer) maskPixelBufferObj.buffer).rewind();
        maskPixelBufferObj.dirty = true;
        // The stroke texture starts with the source pixels copied above.
        createFramebuffer((IntBuffer) this.strokeFbo.framebuffers, (IntBuffer) this.strokeFbo.textures);
        GLES20.glBindTexture(3553, this.strokeFbo.getTextureId());
        GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6408, 5121, this.maskPixels.buffer);
        // Builds each effect's program and framebuffer. Its image and brush image are null when
        // the maps lack that type.
        Iterator<Map.Entry<EffectType, EffectState>> iterator = this.effectStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<EffectType, EffectState> entry = iterator.next();
            EffectType type = entry.getKey();
            EffectState state = entry.getValue();
            state.program = ProgramUtils.linkProgram(resourceGraph.getPrograms(type, this.width).effectShader);
            createFramebuffer((IntBuffer) state.framebuffers, (IntBuffer) state.textures);
            state.image = effectImages.get(type);
            state.brushImage = overlayImages.get(type);
        }
        // Both flags start true, so the first frames run the banded full-strength refresh and
        // FRECKLES/GLITTER re-upload the stroke mask.
        this.needsRedraw = true;
        this.fullStrength = true;
    }

    /**
     * Frees one framebuffer, one texture and the program. release also passes EffectState entries
     * here, since they extend FboHandle.
     */
    public static void releaseFbo(FboHandle handle) {
        IntBuffer framebuffers = (IntBuffer) handle.framebuffers;
        IntBuffer textures = (IntBuffer) handle.textures;
        ((Buffer) framebuffers).position(0);
        // The IntBuffer overloads read names from the buffer's current position, hence the reset
        // to 0.
        GLES20.glDeleteFramebuffers(1, framebuffers);
        ((Buffer) textures).position(0);
        GLES20.glDeleteTextures(1, textures);
        GLES20.glDeleteProgram(handle.program);
    }

    /**
     * Unit arguments are GL_TEXTURE0 (33984) onward. The binding stays current for any texImage2D
     * call that follows.
     */
    public static void bindTexture(int textureUnit, int textureId) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(3553, textureId);
    }

    /**
     * The location is looked up per call. The value goes to whichever program is current, so the
     * caller must call glUseProgram on programId first. GL ignores a location of -1.
     */
    public static void setFloatUniform(String name, int programId, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), value);
    }

    public static void setIntUniform(int programId, int value, String name) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, name), value);
    }

    /**
     * Sends the first two floats of values as one vec2.
     */
    public static void setVec2Uniform(String name, int programId, FloatBuffer values) {
        int location = GLES20.glGetUniformLocation(programId, name);
        ((Buffer) values).position(0);
        GLES20.glUniform2fv(location, 1, values);
    }

    /**
     * Records the latest touch as a segment in pointBuffer and tracks stroke length. Rendering
     * happens later in draw.
     */
    @Override
    public final void onResult(TouchData touchData) {
        // Throws NullPointerException on null input.
        touchData.getClass();

        boolean isPressed = touchData.pressed;
        float prevY = touchData.prevY;
        float prevX = touchData.prevX;
        float currentY = touchData.endY;
        float currentX = touchData.endX;
        this.pressed = isPressed;
        // A release ends the stroke and resets its length. A press marks the mask for baking once
        // the finger lifts.
        if (!isPressed) {
            this.firstPoint = true;
            this.strokeAccumulatedLength = 0.0f;
        } else {
            this.maskDirty = true;
        }
        // For example, a move from (10,10) to (13,14) adds 5 to the stroke length. The first point
        // of a stroke adds nothing.
        if (!this.firstPoint) {
            float deltaX = currentX - this.lastX;
            float deltaY = currentY - this.lastY;
            this.strokeAccumulatedLength += (float) Math.sqrt((double) (deltaY * deltaY + deltaX * deltaX));
        }
        this.lastX = currentX;
        this.lastY = currentY;
        FloatBuffer pointBuffer = this.pointBuffer;
        ((Buffer) pointBuffer).rewind();
        if (!this.firstPoint) {
            // Keep the segment whose endpoints are closest to the stored previous segment
            PointF point0 = new PointF(prevX, prevY);
            // Absolute get calls read the stored segment regardless of the rewind above. The
            // relative put calls below then overwrite it from index 0.
            PointF pointA = new PointF(pointBuffer.get(0), pointBuffer.get(1));
            PointF pointB = new PointF(pointBuffer.get(2), pointBuffer.get(3));
            PointF point4 = new PointF(currentX, currentY);
            float dist0A = PointMath.distance(point0, pointA);
            float dist0B = PointMath.distance(point0, pointB);
            float distAB0 = PointMath.distance(point4, pointA);
            float distAB1 = PointMath.distance(point4, pointB);
            // Ties go to the first matching comparison in the order below. Each branch joins the
            // closest stored end to the new point on the opposite side.
            float minDist = Math.min(Math.min(dist0A, dist0B), Math.min(distAB0, distAB1));
            if (minDist == dist0A) {
                pointBuffer.put(pointA.x).put(pointA.y).put(currentX).put(currentY);
                return;
            }
            if (minDist == dist0B) {
                pointBuffer.put(pointB.x).put(pointB.y).put(currentX).put(currentY);
                return;
            }
            if (minDist == distAB0) {
                pointBuffer.put(prevX).put(prevY).put(pointA.x).put(pointA.y);
                return;
            }
            if (minDist == distAB1) {
                pointBuffer.put(prevX).put(prevY).put(pointB.x).put(pointB.y);
                return;
            }
            // Reached only if a distance is NaN, since no comparison matches NaN. The buffer then
            // keeps its previous segment.
            return;
        }
        // Only a pressed event ends the first-point phase, so hover or release events keep storing
        // raw segments.
        pointBuffer.put(prevX).put(prevY).put(currentX).put(currentY);
        if (isPressed) {
            this.firstPoint = false;
        }
    }

    /**
     * Runs once per frame on the GL thread. Order matters: effect switch, source upload, banded
     * effect refresh, then stroke, mask, pending-effect and bake passes once full strength is
     * over, and finally the screen composite.
     */
    @Override
    public final void draw() {
        // brushSize comes from resolution each frame before any radius is computed.
        this.brushSize = resolution.get(0);
        EffectType pending = this.pendingEffect;
        // Effect switches wait for a press. They clear the stroke and mask buffers, carry the last
        // baked image (secondary) into primary, and restart every band counter.
        if (pending != null && this.pressed) {
            ((Buffer) this.maskPixels.buffer).clear();
            PixelBuffer maskPixelBufferObj = this.maskPixels;
            // A fresh zeroed buffer replaces the stroke pixels. dirty without replaceAll makes the
            // stroke pass rebuild the texture from the base image.
            ByteBuffer newBuffer = ByteBuffer.allocateDirect(this.width * this.height * 4).order(ByteOrder.nativeOrder());
            newBuffer.getClass();
            maskPixelBufferObj.getClass();
            maskPixelBufferObj.buffer = newBuffer;
            ((Buffer) this.maskPixels.buffer).rewind();
            this.maskPixels.dirty = true;
            this.maskPixels.replaceAll = false;
            ((Buffer) this.maskBuffers.scratch).clear();
            MaskBuffers maskBufferObj = this.maskBuffers;
            ByteBuffer newScratch = ByteBuffer.allocateDirect(this.width * this.height * 4).order(ByteOrder.nativeOrder());
            newScratch.getClass();
            maskBufferObj.getClass();
            maskBufferObj.scratch = newScratch;
            ((Buffer) this.maskBuffers.scratch).rewind();
            this.maskBuffers.scratchDirty = true;
            ((Buffer) this.maskBuffers.primary).clear();
            MaskBuffers maskBufferObj2 = this.maskBuffers;
            maskBufferObj2.primary.put((ByteBuffer) ((ByteBuffer) maskBufferObj2.secondary).rewind());
            this.maskBuffers.primaryDirty = true;
            // EVEN restarts at 32 bands. Others restart at 64 during full strength and 8
            // afterwards.
            for (Map.Entry<EffectType, EffectState> entry : this.effectStates.entrySet()) {
                entry.getValue().remaining = entry.getKey() == EffectType.EVEN ? 32 : (this.fullStrength ? 64 : 8);
            }
            // pendingEffect is volatile and may be replaced meanwhile. It is cleared only if still
            // the value just applied, so a newer request survives to a later frame, and the
            // opacity is applied only in that case.
            this.effect = pending;
            if (this.pendingEffect == pending) {
                this.pendingEffect = null;
            }
            int tempStrength = this.pendingStrength;
            if (this.pendingEffect == null) {
                this.effectOpacity = tempStrength / 100f;
                this.maskDirty = true;
            } else {
                this.pendingStrength = tempStrength;
            }
        }
        MaskBuffers maskBufObj = this.maskBuffers;
        // glTexImage2D reallocates the source texture and fills it from primary.
        if (maskBufObj.primaryDirty) {
            ((Buffer) maskBufObj.primary).clear();
            GLES20.glBindTexture(3553, this.sourceTexture);
            GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, maskBufObj.primary);
            ((Buffer) maskBufObj.primary).rewind();
            this.maskBuffers.primaryDirty = false;
        }
        // FRECKLES and GLITTER need the stroke texture rebuilt while needsRedraw is set.
        if (needsRedraw && (this.effect == EffectType.FRECKLES || this.effect == EffectType.GLITTER)) {
            this.maskPixels.dirty = true;
        }
        // Effects are rendered progressively, one horizontal scissor band per frame
        for (Map.Entry<EffectType, EffectState> entry : this.effectStates.entrySet()) {
            EffectType t = entry.getKey();
            EffectState state = entry.getValue();
            // Inactive effects other than EVEN refresh only during full strength. EVEN keeps
            // refreshing afterwards.
            if (t != this.effect && state.remaining >= 0) {
                if (t != EffectType.EVEN && !fullStrength) continue;
                int divisor = (t == EffectType.EVEN) ? 32 : 64;
                GLES20.glEnable(3089);
                // Band start is height × remaining / divisor, and each band is height / divisor +
                // 1 rows tall. With height 1280 and divisor 64, remaining 63 draws rows 1260 to
                // 1280, and counting down to 0 covers the image top to bottom.
                GLES20.glScissor(0, (height * state.remaining) / divisor, width, (height / divisor) + 1);
                applyEffect(t);
                GLES20.glDisable(3089);
                state.remaining--;
            }
        }

        EffectState activeState = this.effectStates.get(this.effect);
        if (activeState != null) {
            if (activeState.remaining >= 0) {
                // After full strength, the active effect uses 8 bands. With height 1280, each band
                // is 161 rows.
                int divisor = (this.effect == EffectType.EVEN) ? 32 : (this.fullStrength ? 64 : 8);
                GLES20.glEnable(3089);
                GLES20.glScissor(0, (height * activeState.remaining) / divisor, width, (height / divisor) + 1);
                applyEffect(this.effect);
                GLES20.glDisable(3089);
                activeState.remaining--;
            } else {
                // Once the active effect's bands are done, the brush passes below start running,
                // and later counter resets use 8.
                fullStrength = false;
            }
        }
        if (!fullStrength) {
            // The stroke pass draws into strokeFbo. Unit 0 holds that same texture, refreshed from
            // maskPixels when dirty.
            if (effect == EffectType.FRECKLES || effect == EffectType.GLITTER) {
                FboHandle strokeFboObj = strokeFbo;
                GLES20.glBindFramebuffer(36160, ((IntBuffer) strokeFboObj.framebuffers).get(0));
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glUseProgram(strokeFboObj.program);
                int posA = GLES20.glGetAttribLocation(strokeFboObj.program, "vPosition");
                GLES20.glEnableVertexAttribArray(posA);
                ((Buffer) quadVertices).position(0);
                GLES20.glVertexAttribPointer(posA, 2, 5126, false, 0, quadVertices);
                float scale = clock.getScale();
                // For example, brushSize 100, density 3 and scale 1.5 give 100 × 3 / 1.5 / 10 =
                // 20.
                float radius = (brushSize * density) / scale / 10.0f;
                setIntUniform(strokeFboObj.program, 0, "preRenderTex");
                setIntUniform(strokeFboObj.program, 1, "origin");
                setIntUniform(strokeFboObj.program, 2, "texture1");
                setIntUniform(strokeFboObj.program, 3, "cube");
                setFloatUniform("blendMode", strokeFboObj.program, (effect == EffectType.GLITTER) ? 1.0f : 0.0f);
                setFloatUniform("eraser", strokeFboObj.program, activePointer == -1 ? 1.0f : 0.0f);
                setFloatUniform("pressedF", strokeFboObj.program, this.pressed ? 1.0f : 0.0f);
                int program = strokeFboObj.program;
                // The segment ordered left to right, sent as a vec4.
                FloatBuffer constrainsBuf = this.getConstrains();
                int location = GLES20.glGetUniformLocation(program, "constrains");
                ((Buffer) constrainsBuf).position(0);
                GLES20.glUniform4fv(location, 1, constrainsBuf);
                setFloatUniform("radius", strokeFboObj.program, radius);
                setVec2Uniform("resolution", strokeFboObj.program, resolution);
                setFloatUniform("strokeAccumulatedLength", strokeFboObj.program, strokeAccumulatedLength);
                // texImage2D writes into the texture bound on the active unit, so each bindTexture
                // must come before its upload.
                bindTexture(33985, sourceTexture);
                bindTexture(33986, overlayTexture2);
                EffectState state1 = effectStates.get(effect);
                Bitmap bitmap = state1 != null ? state1.brushImage : null;
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                GLUtils.texImage2D(3553, 0, bitmap, 0);
                bindTexture(33987, overlayTexture);
                EffectState state2 = effectStates.get(effect);
                Bitmap image = state2 != null ? state2.image : null;
                if (image == null) {
                    image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                GLUtils.texImage2D(3553, 0, image, 0);
                // Holds lock because the setters rewrite maskPixels on other calls.
                synchronized (lock) {
                    bindTexture(33984, strokeFboObj.getTextureId());
                    PixelBuffer maskPixelsObj = maskPixels;
                    // Without replaceAll, the texture is rebuilt from zeros for GLITTER and from
                    // primary for other effects. With replaceAll (from setMaskBitmap), the buffer
                    // is uploaded unchanged.
                    if (maskPixelsObj.dirty) {
                        ((Buffer) maskPixelsObj.buffer).rewind();
                        if (!maskPixelsObj.replaceAll) {
                            if (effect == EffectType.GLITTER) {
                                maskPixelsObj.buffer.put(new byte[width * height * 4]);
                            } else {
                                ((Buffer) maskBuffers.primary).rewind();
                                maskPixelsObj.buffer.put(maskBuffers.primary);
                                ((Buffer) maskBuffers.primary).rewind();
                            }
                        }
                        ((Buffer) maskPixelsObj.buffer).rewind();
                        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, maskPixels.buffer);
                        ((Buffer) maskPixels.buffer).rewind();
                        maskPixelsObj.dirty = false;
                        maskPixelsObj.replaceAll = false;
                    }
                    ((Buffer) quadIndices).rewind();
                    // GL_TRIANGLE_STRIP with 6 unsigned-short indices covers the quad.
                    GLES20.glDrawElements(5, 6, 5123, quadIndices);
                    GLES20.glDisableVertexAttribArray(posA);
                    // While pressed, the painted stroke framebuffer is read back into maskPixels
                    // without marking it dirty, so the CPU copy follows the GPU.
                    if (pressed) {
                        ((Buffer) maskPixels.buffer).clear();
                        ((Buffer) maskPixels.buffer).rewind();
                        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, maskPixels.buffer);
                        ((Buffer) maskPixels.buffer).rewind();
                    }
                }
                // Reached only for FRECKLES and GLITTER, so needsRedraw stays set for other
                // effects.
                needsRedraw = false;
            }
            // The mask pass draws into maskFbo, reading its own texture as previousMask.
            FboHandle maskFboObj = maskFbo;
            GLES20.glBindFramebuffer(36160, ((IntBuffer) maskFboObj.framebuffers).get(0));
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glUseProgram(maskFboObj.program);
            int maskPosA = GLES20.glGetAttribLocation(maskFboObj.program, "vPosition");
            GLES20.glEnableVertexAttribArray(maskPosA);
            ((Buffer) quadVertices).position(0);
            GLES20.glVertexAttribPointer(maskPosA, 2, 5126, false, 0, quadVertices);
            float scaleMask = clock.getScale();
            // Same formula as the stroke radius. The result is kept in brushRadius for the final
            // composite.
            float radiusMask = (brushSize * density) / scaleMask / 10.0f;
            brushRadius = radiusMask;
            FloatBuffer constrains2 = getConstrains();
            float endX = constrains2.get(2);
            float endY = constrains2.get(3);
            // pressed2 tells the shader to paint. It stays false when not pressed, and a release
            // resets the stored end to NaN.
            boolean pressed2 = false;
            if (!pressed) {
                previousPoint[0] = Float.NaN;
            } else {
                // Only update the mask when the stroke end moved by more than half a pixel
                if ((!Float.isNaN(previousPoint[0]) && !(Math.abs(endX - previousPoint[2]) > 0.5f) && !(Math.abs(endY - previousPoint[3]) > 0.5f))
                ) {
                    pressed2 = false;
                } else {
                    pressed2 = true;
                }
                // Index 0 set to 0 marks a stored end. For example, with a stored end (100,200), a
                // new end (100.3,200.4) skips the update, while (100.6,200) triggers it.
                if (pressed2) {
                    previousPoint[0] = 0.0f;
                    previousPoint[2] = endX;
                    previousPoint[3] = endY;
                }
            }
            setIntUniform(maskFboObj.program, 0, "previousMask");
            setFloatUniform("pressedF", maskFboObj.program, pressed2 ? 1.0f : 0.0f);
            setFloatUniform("washtype", maskFboObj.program, activePointer == -1 ? 1.0f : 0.0f);
            int maskProgram = maskFboObj.program;
            int maskConstrainsLoc = GLES20.glGetUniformLocation(maskProgram, "constrains");
            ((Buffer) constrains2).position(0);
            GLES20.glUniform4fv(maskConstrainsLoc, 1, constrains2);
            setFloatUniform("radius", maskFboObj.program, brushRadius);
            setVec2Uniform("resolution", maskFboObj.program, resolution);
            // Uploads scratch only when a setter, the constructor or an effect switch has replaced
            // it.
            synchronized (lock) {
                bindTexture(33984, maskFboObj.getTextureId());
                MaskBuffers maskBuf = maskBuffers;
                if (maskBuf.scratchDirty) {
                    GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, maskBuf.scratch);
                    ((Buffer) maskBuffers.scratch).rewind();
                    maskBuffers.scratchDirty = false;
                }
                ((Buffer) quadIndices).rewind();
                GLES20.glDrawElements(5, 6, 5123, quadIndices);
                GLES20.glDisableVertexAttribArray(maskPosA);
                // The mask is read back only on frames that painted it.
                if (pressed2) {
                    ((Buffer) maskBuffers.scratch).rewind();
                    GLES20.glReadPixels(0, 0, width, height, 6408, 5121, maskBuffers.scratch);
                    ((Buffer) maskBuffers.scratch).rewind();
                }
            }
            // Fires at most once, on the first frame after the full-strength phase.
            Function0<Unit> finishedCb = onFinished;
            if (finishedCb != null) {
                finishedCb.invoke();
                onFinished = null;
            }
            // A pending effect keeps rendering its bands while it waits for a press, so its
            // texture is further along when the switch happens.
            EffectType pendingNow = pendingEffect;
            if (pendingNow != null) {
                EffectState pendingState = effectStates.get(pendingNow);
                if (pendingState != null && pendingState.remaining >= 0) {
                    int divisor2 = (pendingNow == EffectType.EVEN) ? 32 : (fullStrength ? 64 : 8);
                    GLES20.glEnable(3089);
                    GLES20.glScissor(0, (height * pendingState.remaining) / divisor2, width, (height / divisor2) + 1);
                    applyEffect(pendingNow);
                    GLES20.glDisable(3089);
                    pendingState.remaining--;
                }
            }
            // Bakes only after the finger lifts. The filter pass combines origin, filtered and
            // mask into filterFbo, then reads the result into secondary, which becomes primary on
            // the next effect switch.
            if (!pressed && maskDirty) {
                FboHandle filterFboObj = filterFbo;
                GLES20.glBindFramebuffer(36160, ((IntBuffer) filterFboObj.framebuffers).get(0));
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glUseProgram(filterFboObj.program);
                int posB = GLES20.glGetAttribLocation(filterFboObj.program, "vPosition");
                GLES20.glEnableVertexAttribArray(posB);
                ((Buffer) quadVertices).position(0);
                GLES20.glVertexAttribPointer(posB, 2, 5126, false, 0, quadVertices);
                setIntUniform(filterFboObj.program, 0, "origin");
                setIntUniform(filterFboObj.program, 1, "filtered");
                setIntUniform(filterFboObj.program, 2, "mask");
                setIntUniform(filterFboObj.program, 3, "cube");
                setFloatUniform("applyCube", filterFboObj.program, effect == EffectType.GLITTER ? 1.0f : 0.0f);
                setFloatUniform("opacity", filterFboObj.program, effectOpacity);
                setVec2Uniform("resolution", filterFboObj.program, resolution);
                setFloatUniform("showMask", filterFboObj.program, 0.0f);
                bindTexture(33984, sourceTexture);
                int tex;
                // Selects the texture bound as "filtered". Ordinals 15 and 16 take the stroke
                // texture; the rest take their effect's own framebuffer texture, and a missing
                // state throws.
                switch (effect.ordinal()) {
                    default:
                        EffectState filterState = effectStates.get(effect);
                        filterState.getClass();
                        tex = filterState.getTextureId();
                        break;
                    case 15:
                    case 16:
                        tex = strokeFbo.getTextureId();
                        break;
                }
                bindTexture(33985, tex);
                bindTexture(33986, maskFbo.getTextureId());
                bindTexture(33987, overlayTexture);
                if (effect == EffectType.GLITTER) {
                    EffectState glitterState = effectStates.get(effect);
                    Bitmap glitterBmp = glitterState != null ? glitterState.image : null;
                    if (glitterBmp == null) {
                        glitterBmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    GLUtils.texImage2D(3553, 0, glitterBmp, 0);
                }
                GLES20.glDrawElements(5, 6, 5123, quadIndices);
                ((Buffer) maskBuffers.secondary).clear();
                GLES20.glReadPixels(0, 0, width, height, 6408, 5121, maskBuffers.secondary);
                ((Buffer) maskBuffers.secondary).rewind();
                GLES20.glDisableVertexAttribArray(posB);
                maskDirty = false;
            }
        }
        FloatBuffer tempVertices = this.tempVertices;
        HashMap<EffectType, EffectState> effectStates = this.effectStates;
        float frameDuration = this.frameDuration;
        FloatBuffer pointBuffer = this.pointBuffer;
        // Framebuffer 0 is the on-screen surface.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glUseProgram(this.programId);
        int positionLoc = GLES20.glGetAttribLocation(this.programId, "vPosition");

        int texturePos = GLES20.glGetAttribLocation(this.programId, "vTexture");
        GLES20.glEnableVertexAttribArray(positionLoc);
        ((Buffer) this.quadVertices).position(0);
        GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.quadVertices);
        GLES20.glEnableVertexAttribArray(texturePos);
        ((Buffer) this.quadTexCoords).position(0);
        GLES20.glVertexAttribPointer(texturePos, 2, 5126, false, 0, this.quadTexCoords);
        setIntUniform(this.programId, 0, "origin");
        setIntUniform(this.programId, 1, "filtered");
        setIntUniform(this.programId, 2, "mask");
        setIntUniform(this.programId, 3, "cube");
        setFloatUniform("applyCube", this.programId, this.effect == EffectType.GLITTER ? 1.0f : 0.0f);
        setFloatUniform("opacity", this.programId, this.effectOpacity);
        setFloatUniform("pressed", this.programId, this.pressed ? 1.0f : 0.0f);
        setFloatUniform("radius", this.programId, this.brushRadius);
        float[] mousePos = new float[2];
        ((Buffer) pointBuffer).rewind();
        pointBuffer.get(mousePos, 0, 2);
        // Flips y from top-left touch coordinates to bottom-left GL coordinates. With height 1920,
        // y 300 becomes 1620.
        mousePos[1] = this.height - mousePos[1];
        FloatBuffer mousePosBuffer = BufferUtils2.allocateFloats(2);
        mousePosBuffer.put(mousePos);
        ((Buffer) mousePosBuffer).flip();
        setVec2Uniform("mousePos", this.programId, mousePosBuffer);
        long currentTime = System.currentTimeMillis();
        // For example, 200 ms after setFilteredBitmap the progress is 200 / 800 = 0.25, and
        // showMask is 0.75 while animating.
        float progress = BitmapUtils.clamp((currentTime - this.startTimeMillis) / frameDuration, 0.0f, 1.0f);
        if (progress >= 1.0f) {
            this.animating = false;
        }
        setFloatUniform("showMask", this.programId, this.animating ? 1.0f - progress : 0.0f);
        bindTexture(33984, this.sourceTexture);
        int textureId3;
        switch (effect.ordinal()) {
            default:
                EffectState finalState = effectStates.get(effect);
                finalState.getClass();
                textureId3 = finalState.getTextureId();
                break;
            case 15:
            case 16:
                textureId3 = strokeFbo.getTextureId();
                break;
        }
        bindTexture(33985, textureId3);
        bindTexture(33986, maskFbo.getTextureId());
        bindTexture(33987, overlayTexture);
        if (effect == EffectType.GLITTER) {
            EffectState glitterFinalState = effectStates.get(effect);
            Bitmap glitterBmpFinal = glitterFinalState != null ? glitterFinalState.image : null;
            if (glitterBmpFinal == null) {
                glitterBmpFinal = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            GLUtils.texImage2D(3553, 0, glitterBmpFinal, 0);
        }
        ((Buffer) tempVertices).rewind();
        // Passed as a vec2, so only the first two floats of tempVertices reach the shader.
        setVec2Uniform("u_scaleRatio", this.programId, tempVertices);
        GLES20.glDrawElements(5, 6, 5123, quadIndices);
        GlAttribUtils.disableAttribs(texturePos, positionLoc, 0);
    }

    /**
     * Draws one effect into its own framebuffer. Callers set the scissor band first, and only the
     * pixels inside it change.
     */
    public final void applyEffect(EffectType effectType) {
        EffectState effectState = effectStates.get(effectType);
        if (effectState != null) {
            GLES20.glBindFramebuffer(36160, ((IntBuffer) effectState.framebuffers).get(0));
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glUseProgram(effectState.program);
            int positionLoc = GLES20.glGetAttribLocation(effectState.program, "vPosition");
            GLES20.glEnableVertexAttribArray(positionLoc);
            ((Buffer) quadVertices).position(0);
            GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, quadVertices);
            setIntUniform(effectState.program, 0, "origin");
            setIntUniform(effectState.program, 1, "cube");
            setVec2Uniform("resolution", effectState.program, resolution);

            // Ordinals 15 and 16 get a brush radius and the brush sampler. Ordinal 14 gets the
            // brush sampler and the brush image size.
            switch (effectType.ordinal()) {
                case 15:
                case 16:
                    float scale = clock.getScale();
                    float radius = (brushSize * density) / scale / 10.0f;
                    setFloatUniform("radius", effectState.program, radius);
                    setIntUniform(effectState.program, 2, "brush");
                    break;
                case 14:
                    setIntUniform(effectState.program, 2, "brush");
                    Bitmap brushImage = effectState.brushImage;
                    if (brushImage == null) {
                        brushImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }

                    int program = effectState.program;
                    // These locals shadow the view size with the brush bitmap's size. For example,
                    // a 256×128 brush sends (256,128).
                    int width = brushImage.getWidth();
                    int height = brushImage.getHeight();

                    FloatBuffer brushSizeBuffer = FloatBuffer.allocate(2);
                    ((Buffer) brushSizeBuffer).position(0);
                    brushSizeBuffer.put(width);
                    brushSizeBuffer.put(height);
                    ((Buffer) brushSizeBuffer).flip();

                    setVec2Uniform("brushSize", program, brushSizeBuffer);
                    break;
            }
            bindTexture(33984, sourceTexture);
            bindTexture(33985, overlayTexture);

            // Unit 1 is active here, so the effect image replaces overlayTexture's contents.
            GLUtils.texImage2D(3553, 0, effectState.image, 0);

            // Only ordinals 14 to 16 also upload the brush image into overlayTexture2 on unit 2.
            switch (effectType.ordinal()) {
                case 14:
                case 15:
                case 16:
                    bindTexture(33986, overlayTexture2);
                    GLUtils.texImage2D(3553, 0, effectState.brushImage, 0);
                    break;
            }
            // Rewound because the index buffer is read from its current position.
            Buffer quadIndices = this.quadIndices;
            quadIndices.rewind();
            GLES20.glDrawElements(5, 6, 5123, quadIndices);
            GLES20.glDisableVertexAttribArray(positionLoc);
        }
    }

    /**
     * Generates one framebuffer and attaches a color texture, creating a width × height RGBA
     * texture with clamp-to-edge wrapping and nearest filtering when the slot is 0. The new
     * framebuffer is left bound.
     */
    public final void createFramebuffer(IntBuffer framebuffer, IntBuffer texture) {
        GLES20.glGenFramebuffers(1, framebuffer);
        GlUtils.INSTANCE.checkGlError("glGenFramebuffers");
        GLES20.glBindFramebuffer(36160, framebuffer.get(0));
        GlUtils.INSTANCE.checkGlError("glBindFramebuffer");
        // A non-zero name is reused and attached as-is, without reallocating storage.
        if (texture.get(0) == 0) {
            GLES20.glGenTextures(1, texture);
            GlUtils.INSTANCE.checkGlError("glGenTextures");
            GLES20.glBindTexture(3553, texture.get(0));
            GlUtils.INSTANCE.checkGlError("glBindTexture " + texture.get(0));
            GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
            GlUtils.INSTANCE.checkGlError("glTexImage2D");
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9728);
            GlUtils.INSTANCE.checkGlError("glTexParameteri");
        } else {
            GLES20.glBindTexture(3553, texture.get(0));
        }
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture.get(0), 0);
        GlUtils.INSTANCE.checkGlError("glFramebufferTexture2D");
        // 36053 is GL_FRAMEBUFFER_COMPLETE. Any other status is reported, but the method still
        // returns normally.
        if (GLES20.glCheckFramebufferStatus(36160) == 36053) {
            return;
        }
        CoroutineErrors.report("GL FRAME BUFFER ERROR");
    }

    // Returns the stroke segment ordered left to right, with a zero start x replaced by 1
    public final FloatBuffer getConstrains() {
        // For example, (50,10,20,30) becomes (20,30,50,10), and (0,5,40,6) becomes (1,5,40,6).
        // When the ends swap and the new start x is 0, (30,1,0,2) becomes (1,2,30,1).
        float startX = this.pointBuffer.get(0);
        float endX = this.pointBuffer.get(2);
        FloatBuffer buffer;
        if (startX > endX) {
            float newStartY = this.pointBuffer.get(3);
            float newEndX = this.pointBuffer.get(0);
            float newEndY = this.pointBuffer.get(1);
            float newStartX = this.pointBuffer.get(2);
            if (newStartX == 0.0f) {
                newStartX = 1.0f;
            }
            float[] coords = Arrays.copyOf(new float[]{newStartX, newStartY, newEndX, newEndY}, 4);
            buffer = BufferUtils2.allocateFloats(coords.length);
            buffer.put(coords);
            ((Buffer) buffer).flip();
        } else if (this.pointBuffer.get(0) == 0.0f) {
            float[] coords = Arrays.copyOf(new float[]{1.0f, this.pointBuffer.get(1), this.pointBuffer.get(2), this.pointBuffer.get(3)}, 4);
            buffer = BufferUtils2.allocateFloats(coords.length);
            buffer.put(coords);
            ((Buffer) buffer).flip();
        } else {
            // pointBuffer itself is returned here, so a caller's position reset also moves
            // pointBuffer's position.
            buffer = this.pointBuffer;
        }
        return buffer;
    }

    /**
     * Bitmaps that BufferFactory2 reports as empty are ignored. Otherwise the pixels go into
     * maskPixels with replaceAll set, so the next stroke pass uploads them unchanged.
     */
    public final void setMaskBitmap(Bitmap bitmap) {
        bitmap.getClass();
        if (BufferFactory2.isEmptyBitmap(bitmap)) {
            return;
        }
        synchronized (this.lock) {
            PixelBuffer pixels = this.maskPixels;
            ((Buffer) pixels.buffer).rewind();
            bitmap.copyPixelsToBuffer(pixels.buffer);
            ((Buffer) pixels.buffer).rewind();
            pixels.dirty = true;
            pixels.replaceAll = true;
        }
    }

    /**
     * Fills the mask scratch buffer and restarts the showMask fade. Bitmaps of the wrong size, or
     * ones reported empty, are scaled to width × height first and the scaled copy is recycled.
     */
    public final void setFilteredBitmap(Bitmap bitmap) {
        bitmap.getClass();
        synchronized (this.lock) {
            MaskBuffers container = this.maskBuffers;
            ((Buffer) container.scratch).rewind();
            if (!BufferFactory2.isEmptyBitmap(bitmap) && bitmap.getWidth() == this.width && bitmap.getHeight() == this.height) {
                bitmap.copyPixelsToBuffer(container.scratch);
            } else {
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                newBitmap.copyPixelsToBuffer(container.scratch);
                newBitmap.recycle();
            }
            ((Buffer) container.scratch).rewind();
            container.scratchDirty = true;
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Replaces the base image in primary and in the stroke pixels, marks the mask for baking and
     * restarts every band counter. An empty bitmap falls back to the original sourceBitmap.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        bitmap.getClass();
        synchronized (lock) {
            MaskBuffers container = maskBuffers;
            ((Buffer) container.primary).rewind();
            if (!BufferFactory2.isEmptyBitmap(bitmap)) {
                bitmap.copyPixelsToBuffer(container.primary);
            } else {
                sourceBitmap.copyPixelsToBuffer(container.primary);
            }
            ((Buffer) container.primary).rewind();
            container.primaryDirty = true;
            maskDirty = true;
            // EVEN gets 32 bands. Others get 64 during full strength and 8 afterwards, so the next
            // frames redraw every effect from scratch.
            for (Map.Entry<EffectType, EffectState> entry : effectStates.entrySet()) {
                EffectType t = entry.getKey();
                EffectState state = entry.getValue();
                state.remaining = t == EffectType.EVEN ? 32 : (fullStrength ? 64 : 8);
            }
            PixelBuffer container2 = maskPixels;
            ((Buffer) container2.buffer).rewind();
            if (!BufferFactory2.isEmptyBitmap(bitmap)) {
                bitmap.copyPixelsToBuffer(container2.buffer);
            } else {
                sourceBitmap.copyPixelsToBuffer(container2.buffer);
            }
            ((Buffer) container2.buffer).rewind();
            container2.dirty = true;
        }
    }

    /**
     * Needs the GL context current. Frees the three standalone textures, every framebuffer with
     * its texture and program, and the composite program.
     */
    @Override
    public final void release() {
        super.release();
        GLES20.glDeleteTextures(1, new int[]{sourceTexture}, 0);
        GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
        GLES20.glDeleteTextures(1, new int[]{overlayTexture2}, 0);
        releaseFbo(strokeFbo);
        releaseFbo(maskFbo);
        releaseFbo(filterFbo);
        for (Map.Entry<EffectType, EffectState> entry : effectStates.entrySet()) {
            releaseFbo(entry.getValue());
        }
        GLES20.glDeleteProgram(programId);
    }
}
