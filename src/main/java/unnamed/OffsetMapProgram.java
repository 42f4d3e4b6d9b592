/*
 * Wraps a GL ES shader program that draws a textured quad. Each output pixel is read from an
 * original texture, shifted by an offset taken from a float offset-map texture. Construction links
 * or compiles the program, looks up two vertex attribute locations and four uniform locations, and
 * allocates the quad buffers. Both constructors issue GLES20 calls, so they must run on a thread
 * with a current GL context, and release must run there too.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.core_utils.Releasable;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class OffsetMapProgram implements Releasable {
    public final int program;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int originalTextureLocation;
    public final int offsetMapLocation;
    public final int intensityLocation;
    public final int letterboxScaleLocation;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;

    public OffsetMapProgram(final ShadersSources shaders) {
        super();
        this.program = ProgramUtils.linkProgram(shaders);

        // With external shaders the uniform slots hold: scale ratio, source offset map, offset map, intensity
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.originalTextureLocation = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
        this.offsetMapLocation = GLES20.glGetUniformLocation(this.program, "uSourceOffsetMapTexture");
        this.intensityLocation = GLES20.glGetUniformLocation(this.program, "uOffsetMapTexture");
        this.letterboxScaleLocation = GLES20.glGetUniformLocation(this.program, "uIntensity");
        // Each instance allocates its own vertex, texture-coordinate and index buffers from
        // BufferFactory2, and release does not touch them.
        this.vertexBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
    }

    /**
     * Compiles the embedded GLSL ES 3.00 pair. The vertex shader passes the position and texture
     * coordinate straight through. The fragment shader flips y, scales the coordinate around the
     * centre by uLetterboxScale, and samples the offset map with hand-made bilinear filtering that
     * clamps at the edges. Example: on a 4-texel-wide map, coordinate 0.5 gives 0.5*4-0.5 = 1.5,
     * so texels 1 and 2 blend half and half. At coordinate 0 the position -0.5 clamps both
     * neighbours to texel 0.
     */
    public OffsetMapProgram() {
        // In the fragment shader a red or green value of exactly 0.5 is zeroed, and an alpha below
        // 1.0 zeroes the whole offset through step. The rest is scaled by uIntensity and divided
        // by uLetterboxScale, then x is added and y subtracted. Example: rg (0.1, 0.2), alpha 1,
        // intensity 0.5 and scale (1, 2) give offset (0.05, 0.05), so the original texture is read
        // at (x + 0.05, y - 0.05).
        this.program = ProgramUtils.createProgram(
                //language=GLSL
                """
                        #version 300 es
                        
                        precision mediump float;
                        
                        in vec2 aPosition;
                        in vec2 aTexCoord;
                        
                        out vec2 vTexCoord;
                        
                        void main() {
                            vTexCoord = aTexCoord;
                            gl_Position = vec4(aPosition.xy, 0.0, 1.0);
                        }""",
                //language=GLSL
                """
                        #version 300 es
                        
                        precision highp float;
                        
                        uniform sampler2D uOriginalTexture;
                        uniform highp sampler2D uOffsetMapTexture;
                        uniform float uIntensity;
                        uniform vec2 uLetterboxScale;
                        
                        in vec2 vTexCoord;
                        
                        out vec4 fragColor;
                        
                        // uOffsetMapTexture is GL_RGBA32F. Hardware GL_LINEAR filtering of 32-bit float
                        // textures is not reliably supported on all GPUs (confirmed on-device: an Adreno 640
                        // silently produced garbled, gesture-independent sampling here when the texture's own
                        // min/mag filter was set to GL_LINEAR) - texelFetch ignores the texture's filter mode
                        // entirely and always does an exact, well-defined lookup, so bilinear interpolation is
                        // done by hand here instead of relying on the hardware sampler.
                        vec4 sampleOffsetMapBilinear(vec2 coord) {
                            ivec2 texSize = textureSize(uOffsetMapTexture, 0);
                            vec2 texCoordPixels = coord * vec2(texSize) - 0.5;
                            vec2 texCoordFloor = floor(texCoordPixels);
                            vec2 frac = texCoordPixels - texCoordFloor;
                        
                            ivec2 base = ivec2(texCoordFloor);
                            ivec2 maxCoord = texSize - 1;
                        
                            ivec2 c00 = clamp(base, ivec2(0), maxCoord);
                            ivec2 c10 = clamp(base + ivec2(1, 0), ivec2(0), maxCoord);
                            ivec2 c01 = clamp(base + ivec2(0, 1), ivec2(0), maxCoord);
                            ivec2 c11 = clamp(base + ivec2(1, 1), ivec2(0), maxCoord);
                        
                            vec4 s00 = texelFetch(uOffsetMapTexture, c00, 0);
                            vec4 s10 = texelFetch(uOffsetMapTexture, c10, 0);
                            vec4 s01 = texelFetch(uOffsetMapTexture, c01, 0);
                            vec4 s11 = texelFetch(uOffsetMapTexture, c11, 0);
                        
                            vec4 top = mix(s00, s10, frac.x);
                            vec4 bottom = mix(s01, s11, frac.x);
                            return mix(top, bottom, frac.y);
                        }
                        
                        void main() {
                            vec2 mapCoord = (vec2(vTexCoord.x, 1.0 - vTexCoord.y) - 0.5) * uLetterboxScale + 0.5;
                            vec4 map = sampleOffsetMapBilinear(mapCoord);
                            if (map.r == 0.5) map.r = 0.;
                            if (map.g == 0.5) map.g = 0.;
                            vec2 offset = step(1.0, map.a) * (map.rg) * uIntensity / uLetterboxScale;
                            fragColor = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x, vTexCoord.y - offset.y));
                        }""");

        // glGetAttribLocation and glGetUniformLocation return -1 for a name that is not an active
        // variable in the linked program. GL ignores uniform updates sent to location -1, so a
        // mismatch fails silently rather than throwing.
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.originalTextureLocation = GLES20.glGetUniformLocation(this.program, "uOriginalTexture");
        this.offsetMapLocation = GLES20.glGetUniformLocation(this.program, "uOffsetMapTexture");
        this.intensityLocation = GLES20.glGetUniformLocation(this.program, "uIntensity");
        this.letterboxScaleLocation = GLES20.glGetUniformLocation(this.program, "uLetterboxScale");
        this.vertexBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
    }

    @Override
    public void release() {
        // Only the GL program is deleted. The location fields and buffers keep their values, but
        // the program id is no longer valid after this call.
        GLES20.glDeleteProgram(this.program);
    }
}
