/*
 * Runs one GLES 2.0 shader pass that samples a base texture, a cube texture, a mask texture and
 * any extra textures, then reads the result back into pixelBuffer. The constructor builds its
 * buffers, turns the mask into a texture, links the program and caches its locations; draw binds
 * textures and uniforms from the current fields, draws and reads pixels; release deletes the GL
 * objects. All of it needs a current GL context, and pixelBuffer holds output only after draw.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class CubeLutFilter extends BaseRenderer2 {
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    /**
     * Holds width times height RGBA bytes; draw refills it through glReadPixels.
     */
    public final ByteBuffer pixelBuffer;
    public final int width;
    public final int height;
    public final FloatBuffer scaleRatioBuffer;
    public final int program;

    public final int positionAttrib;
    public final int texCoordAttrib;
    public final int scaleRatioUniform;
    public final int originalTextureUniform;
    public final int cubeTextureUniform;
    public final int maskTextureUniform;
    public final int imageResolutionUniform;
    public final int maskResolutionUniform;
    public final int originalFilterUniform;
    public final int extraGammaUniform;
    public final int opacityUniform;

    /**
     * Not final, unlike the other textures, so it can be reassigned after construction; release
     * deletes whichever texture it holds at that point.
     */
    public GlTexture cubeTexture;
    public final GlTexture maskTexture;
    /**
     * Bound from unit 3 upward in draw and deleted in release; the constructor starts it empty.
     */
    public final ArrayList<GlTexture> extraTextures;
    /**
     * Starts at -1 and is sent as an int uniform on every draw.
     */
    public int originalFilter;
    public final FloatBuffer imageResolutionBuffer;
    /**
     * Computed on first draw and reused afterwards, supplying the uMaskResolution vector.
     */
    public final Lazy maskResolutionLazy;
    /**
     * Both are mutable and uploaded as float uniforms on each draw.
     */
    public float extraGamma;
    public float opacity;

    public CubeLutFilter(int w, int h, Bitmap base, Bitmap mask, ShadersSources shader, float _alpha) {
        super(base);

        this.width = w;
        this.height = h;
        // Four bytes per pixel for the RGBA read in draw; 640 by 480 needs 1,228,800 bytes.
        this.pixelBuffer = ByteBuffer.allocate(w * h * 4);
        this.vertexBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        // Derived from the output size and the base bitmap's aspect ratio.
        this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(w, h, BitmapUtils.aspectRatio(base));
        this.imageResolutionBuffer = BufferFactory2.createResolutionBuffer(w, h);
        this.maskResolutionLazy = LazyFactory2.lazy(LazyMode.NONE, new MultiTaskFunction(mask, 15));

        GlTexture cubeTex = ImageGlUtils.createTexture();
        this.cubeTexture = cubeTex;

        // A recycled mask is replaced by a 1x1 placeholder bitmap
        Bitmap maskInput = mask;
        if (mask.isRecycled()) {
            maskInput = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        this.maskTexture = ImageGlUtils.createTextureFromBitmapCopy(maskInput);
        this.extraTextures = new ArrayList<>();
        this.originalFilter = -1;
        this.opacity = _alpha;
        this.extraGamma = 1.0961115f;

        int prog = ProgramUtils.linkProgram(shader);
        this.program = prog;

        // Locations are cached once; a name the linked program lacks gives -1, and GL ignores
        // uniform writes to -1.
        this.positionAttrib = GLES20.glGetAttribLocation(prog, "aPosition");
        this.texCoordAttrib = GLES20.glGetAttribLocation(prog, "aTexCoord");
        this.scaleRatioUniform = GLES20.glGetUniformLocation(prog, "uScaleRatio");
        this.originalTextureUniform = GLES20.glGetUniformLocation(prog, "uOriginalTexture");
        this.cubeTextureUniform = GLES20.glGetUniformLocation(prog, "uCubeTexture");
        this.maskTextureUniform = GLES20.glGetUniformLocation(prog, "uMaskTexture");
        this.imageResolutionUniform = GLES20.glGetUniformLocation(prog, "uImageResolution");
        this.maskResolutionUniform = GLES20.glGetUniformLocation(prog, "uMaskResolution");
        this.originalFilterUniform = GLES20.glGetUniformLocation(prog, "uOriginalFilter");
        this.extraGammaUniform = GLES20.glGetUniformLocation(prog, "uExtraGamma");
        this.opacityUniform = GLES20.glGetUniformLocation(prog, "uOpacity");
    }

    @Override
    public final void draw() {
        int prog = this.program;
        // Made current first because the glUniform calls below apply to the current program.
        GLES20.glUseProgram(prog);

        // Rewinding matters: a client-side Buffer is read from its current position.
        this.vertexBuffer.position(0);
        int posAttrib = this.positionAttrib;
        GLES20.glEnableVertexAttribArray(posAttrib);
        FloatBuffer vertexBuffer = this.vertexBuffer;
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Units 0, 1 and 2 are fixed for the base, cube and mask textures.
        ImageGlUtils.bindTextureObjectToUnit(0, this.originalTextureUniform, this.baseTexture);
        ImageGlUtils.bindTextureObjectToUnit(1, this.cubeTextureUniform, this.cubeTexture);
        GlTexture maskTex = this.maskTexture;
        ImageGlUtils.bindTextureObjectToUnit(2, this.maskTextureUniform, maskTex);

        int i = 0;
        for (GlTexture tex : this.extraTextures) {
            int idx = i;
            i = idx + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE.
            if (idx < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            GlTexture cur = tex;
            // The location is looked up on every draw by element name; with two extras,
            // uExtraTextures[0] uses unit 3 and uExtraTextures[1] unit 4.
            int loc = GLES20.glGetUniformLocation(prog, "uExtraTextures[" + idx + "]");
            // Extra textures take the units after the three fixed ones
            int unit = idx + 3;
            ImageGlUtils.bindTextureObjectToUnit(unit, loc, cur);
        }

        this.texCoordBuffer.position(0);
        int texCoordAttrib = this.texCoordAttrib;
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        FloatBuffer texCoordBuffer = this.texCoordBuffer;
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        FloatBuffer scaleRatioBuf = this.scaleRatioBuffer;
        scaleRatioBuf.position(0);
        GLES20.glUniform2fv(this.scaleRatioUniform, 1, scaleRatioBuf);
        GLES20.glUniform2fv(this.imageResolutionUniform, 1, this.imageResolutionBuffer);
        FloatBuffer maskResBuf = (FloatBuffer) ((Lazy) this.maskResolutionLazy).getValue();
        GLES20.glUniform2fv(this.maskResolutionUniform, 1, maskResBuf);
        GLES20.glUniform1i(this.originalFilterUniform, this.originalFilter);
        GLES20.glUniform1f(this.extraGammaUniform, this.extraGamma);
        GLES20.glUniform1f(this.opacityUniform, this.opacity);

        // Draws six unsigned-short indices from indexBuffer as a triangle strip.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);

        ByteBuffer pixBuf = this.pixelBuffer;
        // Rewound so glReadPixels fills the buffer from index 0 on every draw.
        pixBuf.rewind();
        ByteBuffer pixelBuffer = this.pixelBuffer;
        // Reads the width by height area from the lower-left origin of the current framebuffer.
        GLES20.glReadPixels(0, 0, this.width, this.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        GlAttribUtils.disableAttribs(posAttrib, texCoordAttrib, 0);
    }

    @Override
    public final void release() {
        // The superclass is released first, then this pass's textures and program.
        super.release();
        ImageGlUtils.deleteTexture(this.cubeTexture);
        ImageGlUtils.deleteTexture(this.maskTexture);
        for (GlTexture tex : this.extraTextures) {
            GlTexture x = tex;
            ImageGlUtils.deleteTexture(x);
        }
        GLES20.glDeleteProgram(this.program);
    }
}
