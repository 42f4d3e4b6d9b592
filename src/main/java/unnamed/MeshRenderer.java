/*
 * Draws a face mesh into an offscreen framebuffer with OpenGL ES 2.0, in one of two modes fixed at
 * construction. One mode is a depth-tested, back-face-culled pass with three-component vertices;
 * the other is a flat pass with two-component vertices. Each constructor links two programs: one
 * with a single texture uniform, and one with original and mask texture uniforms. Vertex,
 * texture-coordinate and index buffers are built on first use. Bitmaps are transformed through the
 * BufferFactory handle for the requested config, uploaded as temporary textures, drawn and
 * optionally read back. Every call needs the GL context current.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Pair;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class MeshRenderer implements FaceMaskManager {
    /**
     * Set to 0 by the FaceContour constructor and 1 by the FlatFaceContour one. Every switch sends
     * 0 to the drawMesh3d path and any other value to drawMesh2d.
     */
    public final int type;
    public final FaceGeometry faceGeometry;
    public final int width;
    public final int height;
    public final BufferFactory bufferFactory;
    /**
     * The cached texture coordinates are built for this config. Draw calls compare against it by
     * reference, so an equal but distinct config builds a fresh buffer on every call.
     */
    public final BufferConfig bufferConfig;
    /**
     * Single-texture program used by drawMesh2d and drawMesh3d. The mask program below is used
     * only by drawMeshes, for the second and later layers.
     */
    public final int programId;
    public final int positionHandle;
    public final int texCoordHandle;
    public final int textureHandle;
    public final int scaleRatioHandle;
    public final int maskProgramId;
    public final int maskPositionHandle;
    public final int maskTexCoordHandle;
    public final int originalTextureHandle;
    public final int maskHandle;
    public final int maskScaleRatioHandle;
    /**
     * Each buffer is built on first getValue by the initializer with selector 0, 1 or 2, so none
     * exists before the first draw. The draw paths read vertexBuffer as 3 floats per vertex in
     * mode 0 and 2 in mode 1.
     */
    public final Lazy vertexBuffer;
    public final Lazy defaultTexCoordBuffer;
    public final Lazy indexBuffer;
    /**
     * Two floats from AlignmentUtils.computeScaleRatio, flipped so position is 0 and limit 2 for
     * glUniform2fv.
     */
    public final FloatBuffer scaleRatio;
    /**
     * Direct RGBA readback target of width * 4 * height bytes, 4 bytes per pixel; for example, 720
     * x 1280 needs 3,686,400 bytes. Every renderToBitmap call reuses it.
     */
    public final ByteBuffer pixelBuffer;

    /**
     * Linking programs and querying locations requires a current GL context. The getClass calls
     * throw NullPointerException for null arguments before any field is set.
     */
    public MeshRenderer(FaceContour faceContour, int width, int height, Size size, BufferFactory bufferFactory, BufferConfig bufferConfig) {
        this.type = 0;
        faceContour.getClass();
        size.getClass();
        bufferFactory.getClass();
        bufferConfig.getClass();
        this.faceGeometry = faceContour;
        this.width = width;
        this.height = height;
        this.bufferFactory = bufferFactory;
        this.bufferConfig = bufferConfig;
        // Shader sources come from the static MeshShaders.shaders holder. Each instance links its
        // own program pair, which release deletes.
        ShaderPair shaderPair = (ShaderPair) MeshShaders.shaders.getValue();
        this.programId = ProgramUtils.linkProgram(shaderPair.meshShader);
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
        this.textureHandle = GLES20.glGetUniformLocation(this.programId, "uTexture");
        this.scaleRatioHandle = GLES20.glGetUniformLocation(this.programId, "uScaleRatio");
        this.maskProgramId = ProgramUtils.linkProgram(shaderPair.maskShader);
        this.maskPositionHandle = GLES20.glGetAttribLocation(this.maskProgramId, "aPosition");
        this.maskTexCoordHandle = GLES20.glGetAttribLocation(this.maskProgramId, "aTexCoord");
        this.originalTextureHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uOriginal");
        this.maskHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uMask");
        this.maskScaleRatioHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uScaleRatio");
        LazyMode lazyMode = LazyMode.NONE;
        this.vertexBuffer = LazyFactory2.lazy(lazyMode, new MeshBufferInitializer(this, 0));
        this.defaultTexCoordBuffer = LazyFactory2.lazy(lazyMode, new MeshBufferInitializer(this, 1));
        this.indexBuffer = LazyFactory2.lazy(lazyMode, new MeshBufferInitializer(this, 2));
        FloatBuffer ratioBuffer = FloatBuffer.allocate(2);
        // Compares the output width and height with those of the given Size. Each half of the
        // returned pair is null-checked and narrowed to float.
        Pair ratio = AlignmentUtils.computeScaleRatio(width, height, size.getWidth(), size.getHeight());
        ratioBuffer.position(0);
        Object first = ratio.first;
        first.getClass();
        ratioBuffer.put(((Number) first).floatValue());
        Object second = ratio.second;
        second.getClass();
        ratioBuffer.put(((Number) second).floatValue());
        ratioBuffer.flip();
        this.scaleRatio = ratioBuffer;
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * 4 * height).order(ByteOrder.LITTLE_ENDIAN);
        pixels.getClass();
        this.pixelBuffer = pixels;
    }

    /**
     * Same setup as the FaceContour constructor, but with type 1, FlatMeshShaders and
     * FlatMeshBufferInitializer. Drawing therefore uses two-component positions and no depth test
     * or culling.
     */
    public MeshRenderer(FlatFaceContour flatFaceContour, int width, int height, Size size, BufferFactory bufferFactory, BufferConfig bufferConfig) {
        this.type = 1;
        flatFaceContour.getClass();
        size.getClass();
        bufferFactory.getClass();
        bufferConfig.getClass();
        this.faceGeometry = flatFaceContour;
        this.width = width;
        this.height = height;
        this.bufferFactory = bufferFactory;
        this.bufferConfig = bufferConfig;
        ShaderPair shaderPair = (ShaderPair) FlatMeshShaders.shaders.getValue();
        this.programId = ProgramUtils.linkProgram(shaderPair.meshShader);
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
        this.textureHandle = GLES20.glGetUniformLocation(this.programId, "uTexture");
        this.scaleRatioHandle = GLES20.glGetUniformLocation(this.programId, "uScaleRatio");
        this.maskProgramId = ProgramUtils.linkProgram(shaderPair.maskShader);
        this.maskPositionHandle = GLES20.glGetAttribLocation(this.maskProgramId, "aPosition");
        this.maskTexCoordHandle = GLES20.glGetAttribLocation(this.maskProgramId, "aTexCoord");
        this.originalTextureHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uOriginal");
        this.maskHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uMask");
        this.maskScaleRatioHandle = GLES20.glGetUniformLocation(this.maskProgramId, "uScaleRatio");
        LazyMode lazyMode = LazyMode.NONE;
        this.vertexBuffer = LazyFactory2.lazy(lazyMode, new FlatMeshBufferInitializer(this, 0));
        this.defaultTexCoordBuffer = LazyFactory2.lazy(lazyMode, new FlatMeshBufferInitializer(this, 1));
        this.indexBuffer = LazyFactory2.lazy(lazyMode, new FlatMeshBufferInitializer(this, 2));
        FloatBuffer ratioBuffer = FloatBuffer.allocate(2);
        Pair ratio = AlignmentUtils.computeScaleRatio(width, height, size.getWidth(), size.getHeight());
        ratioBuffer.position(0);
        Object first = ratio.first;
        first.getClass();
        ratioBuffer.put(((Number) first).floatValue());
        Object second = ratio.second;
        second.getClass();
        ratioBuffer.put(((Number) second).floatValue());
        ratioBuffer.flip();
        this.scaleRatio = ratioBuffer;
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * 4 * height).order(ByteOrder.LITTLE_ENDIAN);
        pixels.getClass();
        this.pixelBuffer = pixels;
    }

    // Flattens the 486 mesh points into x/y texture coordinates.
    public FloatBuffer createMeshBuffer(BufferConfig bufferConfig) {
        // Builds a new direct buffer on every call: 486 points * 2 floats * 4 bytes = 3888 bytes.
        // points needs at least 486 entries, or indexing throws.
        kotlin.Pair[] points = this.bufferFactory.forConfig(bufferConfig).points;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 486; i++) {
            kotlin.Pair pair = points[i];
            arrayList.add(pair.b);
            arrayList.add(pair.c);
        }
        // rewind moves the position back to 0 after the put, so GL reads from the first
        // coordinate.
        FloatBuffer floatBuffer = BufferUtils.asFloatBuffer(ByteBuffer.allocateDirect(arrayList.size() * 4)).put(CollectionsKt.toFloatArray(arrayList));
        floatBuffer.rewind();
        return floatBuffer;
    }

    // Flattens the 486 mesh points into x/y texture coordinates.
    public FloatBuffer createMeshBuffer2d(BufferConfig bufferConfig) {
        // Same layout as createMeshBuffer; the flat draw paths call this one when the requested
        // config is not the cached one.
        kotlin.Pair[] points = this.bufferFactory.forConfig(bufferConfig).points;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 486; i++) {
            kotlin.Pair pair = points[i];
            arrayList.add(pair.b);
            arrayList.add(pair.c);
        }
        FloatBuffer floatBuffer = BufferUtils.asFloatBuffer(ByteBuffer.allocateDirect(arrayList.size() * 4)).put(CollectionsKt.toFloatArray(arrayList));
        floatBuffer.rewind();
        return floatBuffer;
    }

    @Override
    public final void drawMesh(Framebuffer2 target, GlTexture glTexture, BufferConfig bufferConfig) {
        // Takes the framebuffer id from the target and the texture id from glTexture, then draws
        // with this mode's single-texture pass.
        int type = this.type;
        target.getClass();
        glTexture.getClass();
        bufferConfig.getClass();
        switch (type) {
            case 0:
                drawMesh3d(target.framebuffer.id, glTexture.id, bufferConfig);
                return;
            default:
                drawMesh2d(target.framebuffer.id, glTexture.id, bufferConfig);
                return;
        }
    }

    public void drawMesh2d(int framebufferId, int textureId, BufferConfig bufferConfig) {
        // Binds GL_FRAMEBUFFER and clears color and depth (16640 is both bits together) to
        // transparent black, so each call starts from an empty target.
        GLES20.glBindFramebuffer(36160, framebufferId);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16640);
        GLES20.glUseProgram(this.programId);
        ImageGlUtils.bindTextureToUnit(0, this.textureHandle, textureId);
        int positionAttrib = this.positionHandle;
        GLES20.glEnableVertexAttribArray(positionAttrib);
        FloatBuffer vertices = (FloatBuffer) this.vertexBuffer.getValue();
        // Two tightly packed floats per vertex (5126 is GL_FLOAT), read straight from client
        // memory.
        GLES20.glVertexAttribPointer(this.positionHandle, 2, 5126, false, 0, (Buffer) vertices);
        int texCoordAttrib = this.texCoordHandle;
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        FloatBuffer texCoords = bufferConfig == this.bufferConfig ? (FloatBuffer) this.defaultTexCoordBuffer.getValue() : createMeshBuffer2d(bufferConfig);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 0, (Buffer) texCoords);
        FloatBuffer ratio = this.scaleRatio;
        GLES20.glUniform2fv(this.scaleRatioHandle, 1, ratio);
        Lazy indices = this.indexBuffer;
        // Draws GL_TRIANGLES (4) over every index up to the ShortBuffer's limit. Indices are read
        // as GL_UNSIGNED_SHORT (5123), so they must stay below 65536.
        GLES20.glDrawElements(4, ((ShortBuffer) indices.getValue()).limit(), 5123, (Buffer) ((ShortBuffer) indices.getValue()));
        GlAttribUtils.disableAttributes(positionAttrib, texCoordAttrib, 0);
    }

    public void drawMesh3d(int framebufferId, int textureId, BufferConfig bufferConfig) {
        GLES20.glBindFramebuffer(36160, framebufferId);
        ImageGlUtils.checkGlError("glBindFramebuffer");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        ImageGlUtils.checkGlError("glClearColor");
        GLES20.glClear(16640);
        ImageGlUtils.checkGlError("glClear");
        GLES20.glUseProgram(this.programId);
        ImageGlUtils.checkGlError("glUseProgram");
        ImageGlUtils.bindTextureToUnit(0, this.textureHandle, textureId);
        int positionAttrib = this.positionHandle;
        GLES20.glEnableVertexAttribArray(positionAttrib);
        FloatBuffer vertices = (FloatBuffer) this.vertexBuffer.getValue();
        // Three floats per vertex here, against two in drawMesh2d, so the vertex buffer must be
        // laid out for this mode.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 0, (Buffer) vertices);
        ImageGlUtils.checkGlError("glEnableVertexAttribArray");
        int texCoordAttrib = this.texCoordHandle;
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        // This path rebuilds a non-default config's coordinates with createMeshBuffer; the flat
        // path uses createMeshBuffer2d.
        FloatBuffer texCoords = bufferConfig == this.bufferConfig ? (FloatBuffer) this.defaultTexCoordBuffer.getValue() : createMeshBuffer(bufferConfig);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 0, (Buffer) texCoords);
        ImageGlUtils.checkGlError("glEnableVertexAttribArray");
        FloatBuffer ratio = this.scaleRatio;
        GLES20.glUniform2fv(this.scaleRatioHandle, 1, ratio);
        ImageGlUtils.checkGlError("glUniform2fv");
        // Depth test with GL_LEQUAL (2929, 515), clockwise front faces (2304) and back-face
        // culling (2884, 1029), so hidden and rear-facing triangles are not drawn.
        GLES20.glEnable(2929);
        GLES20.glDepthFunc(515);
        ImageGlUtils.checkGlError("glEnable");
        ImageGlUtils.checkGlError("glDepthFunc");
        GLES20.glFrontFace(2304);
        GLES20.glEnable(2884);
        GLES20.glCullFace(1029);
        Lazy indices = this.indexBuffer;
        GLES20.glDrawElements(4, ((ShortBuffer) indices.getValue()).limit(), 5123, (Buffer) ((ShortBuffer) indices.getValue()));
        ImageGlUtils.checkGlError("glDrawElements");
        // Turns culling off, restores counter-clockwise front faces (2305, the GL default) and
        // turns the depth test off, so later draws on this context start from default state.
        GLES20.glDisable(2884);
        GLES20.glFrontFace(2305);
        GLES20.glDisable(2929);
        ImageGlUtils.checkGlError("glDisable");
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
        ImageGlUtils.checkGlError("glDisableVertexAttribArray");
        // Leaves no program current, but the target framebuffer stays bound; renderToBitmap relies
        // on that for glReadPixels.
        GLES20.glUseProgram(0);
        ImageGlUtils.checkGlError("glUseProgram");
    }

    @Override
    public final void drawMeshFromBitmap(Framebuffer2 target, Bitmap bitmap, BufferConfig bufferConfig) {
        int type = this.type;
        BufferFactory bufferFactory = this.bufferFactory;
        target.getClass();
        bitmap.getClass();
        bufferConfig.getClass();
        switch (type) {
            case 0:
                // Deleting the temporary texture right after the draw keeps repeated calls from
                // accumulating GL textures.
                GlTexture texture = ImageGlUtils.createTextureFromBitmapCopy(bufferFactory.forConfig(bufferConfig).transform(bitmap));
                drawMesh3d(target.framebuffer.id, texture.id, bufferConfig);
                ImageGlUtils.deleteTexture(texture);
                return;
            default:
                GlTexture flatTexture = ImageGlUtils.createTextureFromBitmapCopy(bufferFactory.forConfig(bufferConfig).transform(bitmap));
                drawMesh2d(target.framebuffer.id, flatTexture.id, bufferConfig);
                ImageGlUtils.deleteTexture(flatTexture);
                return;
        }
    }

    /**
     * Draws bitmapArr as stacked layers. The first goes through the single-texture pass, which
     * clears the target. Each later one goes through the mask program, with glTexture as uOriginal
     * on unit 0 and the layer on unit 1, blended over what is already there.
     */
    @Override
    public final void drawMeshes(Framebuffer2 target, GlTexture glTexture, BufferConfig bufferConfig, Bitmap[] bitmapArr) {
        // Fields are copied into locals once, since both branches use them for every layer.
        int type = this.type;
        FloatBuffer ratio = this.scaleRatio;
        int ratioHandle = this.maskScaleRatioHandle;
        Lazy texCoordsLazy = this.defaultTexCoordBuffer;
        BufferConfig defaultConfig = this.bufferConfig;
        int index = 0;
        int texCoordAttrib = this.maskTexCoordHandle;
        Lazy verticesLazy = this.vertexBuffer;
        int positionAttrib = this.maskPositionHandle;
        int maskUniform = this.maskHandle;
        int originalUniform = this.originalTextureHandle;
        int program = this.maskProgramId;
        BufferFactory bufferFactory = this.bufferFactory;
        Lazy indicesLazy = this.indexBuffer;
        switch (type) {
            case 0:
                target.getClass();
                glTexture.getClass();
                bufferConfig.getClass();
                // One empty texture serves all layers: each iteration re-uploads the next
                // transformed bitmap into it, and it is deleted after the loop. An empty array
                // draws nothing and leaves the target untouched.
                GlTexture layerTexture = ImageGlUtils.createEmptyTexture();
                int layerTextureId = layerTexture.id;
                BufferHandle handle = bufferFactory.forConfig(bufferConfig);
                int length = bitmapArr.length;
                while (index < length) {
                    ImageGlUtils.uploadBitmapToTexture(layerTexture, handle.transform(bitmapArr[index]));
                    Framebuffer framebuffer = target.framebuffer;
                    // With three bitmaps, for example, layer 0 clears and draws normally, and
                    // layers 1 and 2 each add one blended mask pass.
                    if (index == 0) {
                        drawMesh3d(framebuffer.id, layerTextureId, bufferConfig);
                    } else {
                        int framebufferId = framebuffer.id;
                        int originalTextureId = glTexture.id;
                        GLES20.glBindFramebuffer(36160, framebufferId);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        // Only the depth bit (256) is cleared, keeping the color already drawn so
                        // the new layer composites on top of it.
                        GLES20.glClear(256);
                        GLES20.glUseProgram(program);
                        ImageGlUtils.bindTextureToUnit(0, originalUniform, originalTextureId);
                        ImageGlUtils.bindTextureToUnit(1, maskUniform, layerTextureId);
                        GLES20.glEnableVertexAttribArray(positionAttrib);
                        FloatBuffer vertices = (FloatBuffer) verticesLazy.getValue();
                        GLES20.glVertexAttribPointer(positionAttrib, 3, 5126, false, 0, (Buffer) vertices);
                        GLES20.glEnableVertexAttribArray(texCoordAttrib);
                        FloatBuffer texCoords = bufferConfig == defaultConfig ? (FloatBuffer) texCoordsLazy.getValue() : createMeshBuffer(bufferConfig);
                        GLES20.glVertexAttribPointer(texCoordAttrib, 2, 5126, false, 0, (Buffer) texCoords);
                        GLES20.glUniform2fv(ratioHandle, 1, ratio);
                        GLES20.glEnable(3042);
                        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA (1, 771) lays premultiplied-alpha
                        // output over the existing color.
                        GLES20.glBlendFunc(1, 771);
                        // Same depth and culling state as drawMesh3d, undone after the draw
                        // together with blending.
                        GLES20.glEnable(2929);
                        GLES20.glDepthFunc(515);
                        GLES20.glFrontFace(2304);
                        GLES20.glEnable(2884);
                        GLES20.glCullFace(1029);
                        GLES20.glDrawElements(4, ((ShortBuffer) indicesLazy.getValue()).limit(), 5123, (Buffer) ((ShortBuffer) indicesLazy.getValue()));
                        GLES20.glDisable(2884);
                        GLES20.glFrontFace(2305);
                        GLES20.glDisable(3042);
                        GLES20.glDisable(2929);
                        GLES20.glDisableVertexAttribArray(positionAttrib);
                        GLES20.glDisableVertexAttribArray(texCoordAttrib);
                        GLES20.glUseProgram(0);
                    }
                    index++;
                }
                ImageGlUtils.deleteTexture(layerTexture);
                return;
            default:
                target.getClass();
                glTexture.getClass();
                bufferConfig.getClass();
                GlTexture flatLayerTexture = ImageGlUtils.createEmptyTexture();
                int flatLayerTextureId = flatLayerTexture.id;
                BufferHandle flatHandle = bufferFactory.forConfig(bufferConfig);
                int flatLength = bitmapArr.length;
                while (index < flatLength) {
                    ImageGlUtils.uploadBitmapToTexture(flatLayerTexture, flatHandle.transform(bitmapArr[index]));
                    Framebuffer flatFramebuffer = target.framebuffer;
                    if (index == 0) {
                        drawMesh2d(flatFramebuffer.id, flatLayerTextureId, bufferConfig);
                    } else {
                        int framebufferId = flatFramebuffer.id;
                        int originalTextureId = glTexture.id;
                        GLES20.glBindFramebuffer(36160, framebufferId);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        // Flat layers get the same depth-only clear and blending, but with
                        // two-component positions and no depth test or culling.
                        GLES20.glClear(256);
                        GLES20.glUseProgram(program);
                        ImageGlUtils.bindTextureToUnit(0, originalUniform, originalTextureId);
                        ImageGlUtils.bindTextureToUnit(1, maskUniform, flatLayerTextureId);
                        GLES20.glEnableVertexAttribArray(positionAttrib);
                        FloatBuffer vertices = (FloatBuffer) verticesLazy.getValue();
                        GLES20.glVertexAttribPointer(positionAttrib, 2, 5126, false, 0, (Buffer) vertices);
                        GLES20.glEnableVertexAttribArray(texCoordAttrib);
                        FloatBuffer texCoords = bufferConfig == defaultConfig ? (FloatBuffer) texCoordsLazy.getValue() : createMeshBuffer2d(bufferConfig);
                        GLES20.glVertexAttribPointer(texCoordAttrib, 2, 5126, false, 0, (Buffer) texCoords);
                        GLES20.glUniform2fv(ratioHandle, 1, ratio);
                        GLES20.glEnable(3042);
                        GLES20.glBlendFunc(1, 771);
                        GLES20.glDrawElements(4, ((ShortBuffer) indicesLazy.getValue()).limit(), 5123, (Buffer) ((ShortBuffer) indicesLazy.getValue()));
                        GLES20.glDisable(3042);
                        GLES20.glDisableVertexAttribArray(positionAttrib);
                        GLES20.glDisableVertexAttribArray(texCoordAttrib);
                        GLES20.glUseProgram(0);
                    }
                    index++;
                }
                ImageGlUtils.deleteTexture(flatLayerTexture);
                return;
        }
    }

    @Override
    public final BufferConfig getLandmarks() {
        // Both modes return the config set at construction.
        switch (this.type) {
            case 0:
                return this.bufferConfig;
            default:
                return this.bufferConfig;
        }
    }

    @Override
    public final void release() {
        // Deletes both linked programs. The mesh buffers are plain client memory, so there is no
        // GL buffer object to free. Call this with the GL context current, and draw nothing
        // afterwards.
        switch (this.type) {
            case 0:
                GLES20.glDeleteProgram(this.programId);
                GLES20.glDeleteProgram(this.maskProgramId);
                return;
            default:
                GLES20.glDeleteProgram(this.programId);
                GLES20.glDeleteProgram(this.maskProgramId);
                return;
        }
    }

    @Override
    public final Bitmap renderToBitmap(Framebuffer2 target, Bitmap bitmap, BufferConfig bufferConfig) {
        // Renders through drawMesh into the target and reads the result back as a new ARGB_8888
        // bitmap of width x height.
        int type = this.type;
        int height = this.height;
        int width = this.width;
        ByteBuffer pixels = this.pixelBuffer;
        BufferFactory bufferFactory = this.bufferFactory;
        bitmap.getClass();
        bufferConfig.getClass();
        switch (type) {
            case 0:
                GlTexture texture = ImageGlUtils.createTextureFromBitmapCopy(bufferFactory.forConfig(bufferConfig).transform(bitmap));
                drawMesh(target, texture, bufferConfig);
                // glReadPixels reads the framebuffer drawMesh left bound, as RGBA unsigned bytes
                // (6408, 5121), into pixelBuffer. The rewinds before and after make both the read
                // and copyPixelsFromBuffer start at byte 0.
                pixels.rewind();
                ByteBuffer readTarget = this.pixelBuffer;
                GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, readTarget);
                pixels.rewind();
                ImageGlUtils.deleteTexture(texture);
                // ARGB_8888 keeps pixels in memory as R, G, B, A bytes, matching the readback
                // order. The bitmap receives its own copy, so the next call may overwrite the
                // shared buffer.
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                result.copyPixelsFromBuffer(pixels);
                return result;
            default:
                GlTexture flatTexture = ImageGlUtils.createTextureFromBitmapCopy(bufferFactory.forConfig(bufferConfig).transform(bitmap));
                drawMesh(target, flatTexture, bufferConfig);
                pixels.rewind();
                ByteBuffer flatReadTarget = this.pixelBuffer;
                GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, flatReadTarget);
                pixels.rewind();
                ImageGlUtils.deleteTexture(flatTexture);
                Bitmap flatResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                flatResult.copyPixelsFromBuffer(pixels);
                return flatResult;
        }
    }
}
