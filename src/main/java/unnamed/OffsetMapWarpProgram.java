/*
 * Builds a GL program that redraws a source texture, shifting each pixel by offsets read from a
 * float offset-map texture and scaled by an intensity uniform. The constructor compiles the
 * shaders, looks up attribute and uniform locations, and creates position, texture coordinate and
 * index buffers, leaving binding and drawing to callers. Construction issues GL calls, so it must
 * run on a thread with a current context, and the shaders' version directive requires OpenGL ES
 * 3.0.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class OffsetMapWarpProgram implements Releasable2 {
    public final int shaderProgram;
    public final int aPositionLocation;
    public final int aTexCoordLocation;
    public final int originalTextureLocation;
    public final int offsetMapTextureLocation;
    public final int intensityLocation;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;

    /**
     * Passes positions straight through as clip-space coordinates with z 0, so vertex data must
     * already lie in the -1..1 range, and forwards texture coordinates to the fragment stage.
     */
    private static final String VERTEX_SHADER =
            "#version 300 es\n" +
                    "\n" +
                    "precision mediump float;\n" +
                    "\n" +
                    "in vec2 aPosition;\n" +
                    "in vec2 aTexCoord;\n" +
                    "\n" +
                    "out vec2 vTexCoord;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    vTexCoord = aTexCoord;\n" +
                    "    gl_Position = vec4(aPosition.xy, 0.0, 1.0);\n" +
                    "}";

    /**
     * Offset map samples are interpolated by hand from four clamped texels: coordinates scale by
     * the texture size minus half a texel, e.g. width 4 and x 0.5 give 1.5, so texels 1 and 2 mix
     * equally. step(1.0, alpha) zeroes the offset wherever the map's alpha is below 1; elsewhere
     * red and green times intensity shift the source lookup.
     */
    private static final String FRAGMENT_SHADER =
            "#version 300 es\n" +
                    "\n" +
                    "precision highp float;\n" +
                    "\n" +
                    "uniform sampler2D uOriginalTexture;\n" +
                    "uniform highp sampler2D uOffsetMapTexture;\n" +
                    "uniform float uIntensity;\n" +
                    "\n" +
                    "in vec2 vTexCoord;\n" +
                    "\n" +
                    "out vec4 fragColor;\n" +
                    "\n" +
                    "// Same GL_LINEAR-on-RGBA32F hazard OffsetMapWarpEffect documents (confirmed\n" +
                    "// on-device for a different offset-map texture, GlUtils.createOffsetMapTextureObject\n" +
                    "// always creates GL_LINEAR-filtered textures) \u2014 texelFetch + manual bilinear avoids it.\n" +
                    "vec4 sampleOffsetMapBilinear(vec2 coord) {\n" +
                    "    ivec2 texSize = textureSize(uOffsetMapTexture, 0);\n" +
                    "    vec2 texCoordPixels = coord * vec2(texSize) - 0.5;\n" +
                    "    vec2 texCoordFloor = floor(texCoordPixels);\n" +
                    "    vec2 frac = texCoordPixels - texCoordFloor;\n" +
                    "\n" +
                    "    ivec2 base = ivec2(texCoordFloor);\n" +
                    "    ivec2 maxCoord = texSize - 1;\n" +
                    "\n" +
                    "    ivec2 c00 = clamp(base, ivec2(0), maxCoord);\n" +
                    "    ivec2 c10 = clamp(base + ivec2(1, 0), ivec2(0), maxCoord);\n" +
                    "    ivec2 c01 = clamp(base + ivec2(0, 1), ivec2(0), maxCoord);\n" +
                    "    ivec2 c11 = clamp(base + ivec2(1, 1), ivec2(0), maxCoord);\n" +
                    "\n" +
                    "    vec4 s00 = texelFetch(uOffsetMapTexture, c00, 0);\n" +
                    "    vec4 s10 = texelFetch(uOffsetMapTexture, c10, 0);\n" +
                    "    vec4 s01 = texelFetch(uOffsetMapTexture, c01, 0);\n" +
                    "    vec4 s11 = texelFetch(uOffsetMapTexture, c11, 0);\n" +
                    "\n" +
                    "    vec4 top = mix(s00, s10, frac.x);\n" +
                    "    vec4 bottom = mix(s01, s11, frac.x);\n" +
                    "    return mix(top, bottom, frac.y);\n" +
                    "}\n" +
                    "\n" +
                    "void main() {\n" +
                    "    vec4 map = sampleOffsetMapBilinear(vTexCoord);\n" +
                    "    vec2 offset = step(1.0, map.a) * map.rg * uIntensity;\n" +
                    "    fragColor = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x, vTexCoord.y + offset.y));\n" +
                    "}";

    public OffsetMapWarpProgram() {
        // The attribute and uniform lookups below need the linked program; a name not active in it
        // yields -1.
        shaderProgram = ProgramUtils.compileAndLinkProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPositionLocation = GLES20.glGetAttribLocation(shaderProgram, "aPosition");
        aTexCoordLocation = GLES20.glGetAttribLocation(shaderProgram, "aTexCoord");
        originalTextureLocation = GLES20.glGetUniformLocation(shaderProgram, "uOriginalTexture");
        offsetMapTextureLocation = GLES20.glGetUniformLocation(shaderProgram, "uOffsetMapTexture");
        // An intensity of 0 makes every offset zero, reproducing the source image.
        intensityLocation = GLES20.glGetUniformLocation(shaderProgram, "uIntensity");
        vertexBuffer = BufferFactory2.createPositionBuffer();
        texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        indexBuffer = BufferFactory2.createIndexBuffer();
    }
}
