/*
 * Draws text onto a copy of a bitmap in an offscreen OpenGL ES 3 context. renderText creates an
 * EGL pbuffer the size of the bitmap and blits the bitmap over it as a full-screen quad. It then
 * draws the string twice with a multi-channel signed-distance-field shader, outline colour with a
 * wide edge first and fill colour with a narrow edge second, and reads the pixels back into a new
 * ARGB bitmap. loadFontAtlas must run first, because it sets the atlas path, line height, base and
 * per-glyph metrics that drawText uses for placement and texture coordinates. GL names are kept in
 * fields only for the span of one renderText call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedHashMap;

import com.telvivo.m2.core_common.asset.AssetCategory;
import com.telvivo.m2.core_common.asset.AssetHelper;
import com.telvivo.m2.rendering.utils.ShaderHelper;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextAtlasRenderer {
    public static final AssetCategory ASSET_PACK_BASE = AssetCategory.ASSET_PACK_BASE;

    /**
     * Null until loadFontAtlas runs; renderText uploads an atlas only when this is set.
     */
    public String atlasPath;
    /**
     * Read from the atlas JSON; renderText divides the requested font size by it to get the glyph
     * scale.
     */
    public int lineHeight;
    /**
     * The atlas "base" value, 0 when absent; drawText subtracts the scaled (base - yOffset) from
     * the baseline to find each glyph's top edge.
     */
    public int base;
    /**
     * Together with atlasHeight, converts glyph pixel rectangles in the atlas into texture
     * coordinates from 0 to 1.
     */
    public int atlasWidth;
    public int atlasHeight;
    /**
     * Texture and program names are valid only inside the context of the renderText call that
     * created them; 0 means not yet created.
     */
    public int atlasTexture;
    public int msdfProgram;
    public int blitProgram;
    /**
     * Set by renderText to the bitmap size; drawText uses it to map pixel positions to clip space.
     */
    public int viewportWidth;
    public int viewportHeight;
    public final AssetHelper assetLoader;
    /**
     * Keyed by the JSON "id" of each glyph, which drawText matches against the char value; a
     * repeated id keeps the last entry.
     */
    public final LinkedHashMap<Integer, GlyphMetrics> glyphs;

    public TextAtlasRenderer(AssetHelper assetLoader) {
        this.assetLoader = assetLoader;
        this.glyphs = new LinkedHashMap<>();
    }

    /**
     * Needs a current GL context. Creates one texture name, uploads the bitmap as level 0 with
     * linear filtering and edge clamping, and leaves it bound to GL_TEXTURE_2D. Returns 0 without
     * uploading when no name could be generated.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        if (texture == 0) {
            return 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture;
    }

    /**
     * The input bitmap is only read, and the result is a new bitmap of the same size. x and y are
     * pixel positions with y growing downward, and fill and outline are ARGB colour ints.
     * loadFontAtlas must have run for any glyphs to appear.
     */
    public final Bitmap renderText(Bitmap bm, String text, int fill, int outline,
                                   float fontSize, float x, float y, int startY) {
        int w = bm.getWidth();
        int h = bm.getHeight();

        /* --------- EGL init ---------------------------------------------------------- */
        int[] pbufAttrs = {
                EGL14.EGL_WIDTH, w,
                EGL14.EGL_HEIGHT, h,
                EGL14.EGL_NONE
        };
        EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] ver = new int[2];
        // eglInitialize writes the major version into ver[0] and the minor version into ver[1].
        EGL14.eglInitialize(dpy, ver, 0, ver, 1);

        int[] attrs = {
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_NONE
        };
        EGLConfig[] cfgs = new EGLConfig[1];
        int[] n = new int[1];
        // Asks for a single config with 8 bits per RGBA channel that can render OpenGL ES 3.
        EGL14.eglChooseConfig(dpy, attrs, 0, cfgs, 0, 1, n, 0);

        int[] ctxAttrs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE};
        // Client version 3 matches the "#version 300 es" shaders compiled below.
        EGLContext ctx = EGL14.eglCreateContext(dpy, cfgs[0], EGL14.EGL_NO_CONTEXT, ctxAttrs, 0);
        // The pbuffer has the same size as the input bitmap, so the readback maps pixel for pixel.
        EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, cfgs[0], pbufAttrs, 0);
        EGL14.eglMakeCurrent(dpy, surf, surf, ctx);

        /* --------- viewport + fullscreen quad ---------------------------------------- */
        GLES20.glViewport(0, 0, w, h);
        // Stored so that drawText can convert pixel coordinates against the same size.
        viewportWidth = w;
        viewportHeight = h;

        // Standard alpha blending, so the glyph passes composite over the blitted background and
        // the fill pass lands over the outline pass.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The surface starts fully transparent, so bitmap pixels with partial alpha keep that
        // alpha after blending.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Background texture for this call only; it is deleted before the context is released.
        int texBg = createTexture(bm);

        // 0 means not yet built. The built program is kept in the field until this call's context
        // is destroyed.
        int blitProg = this.blitProgram;
        if (blitProg == 0) {
            String vs =
                    "#version 300 es\n" +
                            "               \n" +
                            "               layout (location = 0) in vec2 aPos;\n" +
                            "               layout (location = 1) in vec2 aUV;\n" +
                            "               \n" +
                            "               out vec2 vUV;\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   vUV = aUV;\n" +
                            "                   gl_Position = vec4(aPos, 0.0, 1.0);\n" +
                            "               }";
            String fs =
                    "#version 300 es\n" +
                            "               \n" +
                            "               precision highp float;\n" +
                            "               \n" +
                            "               uniform sampler2D uTex;\n" +
                            "               \n" +
                            "               in vec2 vUV;\n" +
                            "               out vec4 fragColor;\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   fragColor = texture(uTex, vUV);\n" +
                            "               }";
            blitProg = ShaderHelper.createAndLinkProgram(vs, fs);
            GLES20.glUseProgram(blitProg);
            int loc = GLES20.glGetUniformLocation(blitProg, "uTex");
            if (loc >= 0) GLES20.glUniform1i(loc, 0);
            GLES20.glUseProgram(0);
            this.blitProgram = blitProg;
        }
        // A failed first build is attempted once more before drawing.
        if (blitProg == 0) {
            String vs =
                    "#version 300 es\n" +
                            "               \n" +
                            "               layout (location = 0) in vec2 aPos;\n" +
                            "               layout (location = 1) in vec2 aUV;\n" +
                            "               \n" +
                            "               out vec2 vUV;\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   vUV = aUV;\n" +
                            "                   gl_Position = vec4(aPos, 0.0, 1.0);\n" +
                            "               }";
            String fs =
                    "#version 300 es\n" +
                            "               \n" +
                            "               precision highp float;\n" +
                            "               \n" +
                            "               uniform sampler2D uTex;\n" +
                            "               \n" +
                            "               in vec2 vUV;\n" +
                            "               out vec4 fragColor;\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   fragColor = texture(uTex, vUV);\n" +
                            "               }";
            blitProg = ShaderHelper.createAndLinkProgram(vs, fs);
            GLES20.glUseProgram(blitProg);
            int loc = GLES20.glGetUniformLocation(blitProg, "uTex");
            if (loc >= 0) GLES20.glUniform1i(loc, 0);
            GLES20.glUseProgram(0);
            this.blitProgram = blitProg;
        }
        // Unit 0 matches the uTex sampler, which was set to 0 when the program was built.
        GLES20.glUseProgram(blitProg);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBg);

        // Four vertices of four floats each (x, y, u, v), a 16-byte stride. Clip corner (-1,-1)
        // gets v = 1 because the bitmap's first row is uploaded at v = 0, which keeps the image
        // upright in GL coordinates.
        FloatBuffer vb = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vb.put(new float[]{
                -1f, -1f, 0f, 1f,
                1f, -1f, 1f, 1f,
                -1f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f
        });
        vb.position(0);

        vb.position(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, vb);
        GLES20.glEnableVertexAttribArray(0);

        // Moving the position to float 2 makes attribute 1 start at u of the first vertex, with
        // the same 16-byte stride as attribute 0.
        vb.position(2);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, vb);
        GLES20.glEnableVertexAttribArray(1);

        // A strip of four vertices forms two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glUseProgram(0);

        // The atlas is uploaded once per call and only after atlasPath is set. Without
        // loadFontAtlas, atlasTexture stays 0 and glyph UVs divide by a zero atlas size.
        if (atlasTexture == 0 && atlasPath != null) {
            // The bitmap can be recycled right after upload because texImage2D copies the pixel
            // data into GL.
            Bitmap atlas = assetLoader.loadBitmap(ASSET_PACK_BASE, atlasPath);
            atlasWidth = atlas.getWidth();
            atlasHeight = atlas.getHeight();
            atlasTexture = createTexture(atlas);
            atlas.recycle();
        }

        // The shader takes the median of the atlas RGB as the signed distance and turns it into
        // alpha with smoothstep over 0.5 ± uEdge; uTex is fixed to unit 0.
        if (msdfProgram == 0) {
            String vs =
                    "#version 300 es\n" +
                            "               \n" +
                            "               layout (location = 0) in vec2 aPos;\n" +
                            "               layout (location = 1) in vec2 aUV;\n" +
                            "               \n" +
                            "               out vec2 vUV;\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   vUV = aUV;\n" +
                            "                   gl_Position = vec4(aPos,0.0,1.0);\n" +
                            "               }";
            String fs =
                    "#version 300 es\n" +
                            "                   \n" +
                            "               precision highp float;\n" +
                            "               \n" +
                            "               uniform sampler2D uTex;\n" +
                            "               uniform vec4 uColor;\n" +
                            "               uniform float uEdge;\n" +
                            "               \n" +
                            "               in vec2 vUV;\n" +
                            "               out vec4 fragColor;\n" +
                            "               \n" +
                            "               float median(float r, float g, float b) {\n" +
                            "                   return max(min(r,g), min(max(r,g), b));\n" +
                            "               }\n" +
                            "               \n" +
                            "               void main() {\n" +
                            "                   vec3 msdf = texture(uTex, vUV).rgb;\n" +
                            "                   float sd = median(msdf.r, msdf.g, msdf.b);\n" +
                            "                   float alpha = smoothstep(0.5 - uEdge, 0.5 + uEdge, sd);\n" +
                            "                   fragColor = vec4(uColor.rgb, uColor.a * alpha);\n" +
                            "               }";
            int prog = ShaderHelper.createAndLinkProgram(vs, fs);
            GLES20.glUseProgram(prog);
            int loc = GLES20.glGetUniformLocation(prog, "uTex");
            if (loc >= 0) GLES20.glUniform1i(loc, 0);
            GLES20.glUseProgram(0);
            msdfProgram = prog;
        }

        // For example, fontSize 48 with lineHeight 64 gives a scale of 0.75 from atlas pixels to
        // output pixels.
        float scale = fontSize / lineHeight;
        // The baseline in bitmap pixels; for example, y 100 with startY 20 puts it at row 80.
        float baseline = y - startY;

        // The outline pass uses an edge of 0.25, so alpha ramps over distances 0.25 to 0.75 and
        // reaches beyond the glyph shape. The fill pass uses 0.06 (0.44 to 0.56), so it stays
        // sharp and is drawn on top.
        drawText(text, x, baseline, scale, outline, 0.25f);

        drawText(text, x, baseline, scale, fill, 0.06f);

        /* --------- read back pixels & convert to Android Bitmap ---------------------- */
        int pixCount = w * h;
        // Four bytes per pixel in GL_RGBA / GL_UNSIGNED_BYTE order.
        ByteBuffer bb = ByteBuffer.allocateDirect(pixCount * 4)
                .order(ByteOrder.nativeOrder());
        // glReadPixels returns rows from the bottom of the surface up.
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
        bb.rewind();

        int[] argb = new int[pixCount];
        byte[] row = new byte[w * 4];
        for (int y2 = 0; y2 < h; y2++) {
            bb.position(y2 * row.length);
            bb.get(row);
            // Flips rows: with h = 100, GL row 0 becomes bitmap row 99.
            int dstRow = (h - 1 - y2) * w;
            for (int x2 = 0; x2 < row.length; x2 += 4) {
                int r = row[x2] & 0xFF;
                int g = row[x2 + 1] & 0xFF;
                int b = row[x2 + 2] & 0xFF;
                int a = row[x2 + 3] & 0xFF;
                // Repacks RGBA bytes into Android's ARGB int; for example r 255, g 0, b 0, a 255
                // gives 0xFFFF0000.
                argb[dstRow++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(argb, 0, w, 0, 0, w, h);

        /* --------- clean up GL & egl -------------------------------------------------- */
        GLES20.glDeleteTextures(1, new int[]{texBg}, 0);
        // The context is unbound before the surface and context are destroyed and the display is
        // terminated.
        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(dpy, surf);
        EGL14.eglDestroyContext(dpy, ctx);
        EGL14.eglTerminate(dpy);
        // GL names belong to the destroyed context and must be rebuilt by the next call.
        this.blitProgram = 0;
        this.msdfProgram = 0;
        this.atlasTexture = 0;

        return out;
    }

    /**
     * Clears existing glyphs first, so a reload doesn't mix two atlases. Throws JSONException when
     * "common", "lineHeight", "chars" or any per-glyph integer key is missing; "base" falls back
     * to 0.
     */
    public final void loadFontAtlas() throws IOException, JSONException {
        this.atlasPath = "fonts/RobotoRegularFontAtlas.png";
        LinkedHashMap<Integer, GlyphMetrics> dst = this.glyphs;
        dst.clear();

        InputStream is = this.assetLoader.getInputStream(ASSET_PACK_BASE, "fonts/RobotoRegularFontAtlas.json");
        BufferedReader br = new BufferedReader(new InputStreamReader(is, Charsets.UTF_8), 8192);
        String content;
        try {
            // When reading fails, closeFinally closes the reader with that failure attached before
            // it is rethrown; on success the reader is closed just below.
            content = TextStreamsKt.readText(br);
        } catch (Throwable tt) {
            try {
                throw tt;
            } finally {
                CloseableKt.closeFinally(br, tt);
            }
        }
        br.close();

        JSONObject root = new JSONObject(content);
        JSONObject common = root.getJSONObject("common");
        this.lineHeight = common.getInt("lineHeight");
        this.base = common.optInt("base", 0);
        if (root.has("distanceField")) {
            root.getJSONObject("distanceField").optDouble("distanceRange", 4.0);
        }
        JSONArray chars = root.getJSONArray("chars");
        int cnt = chars.length();
        for (int i = 0; i < cnt; i++) {
            JSONObject charInfo = chars.getJSONObject(i);
            int code = charInfo.getInt("id");
            // Glyph rectangle, offsets and advance are stored as atlas pixels; scaling happens
            // only in drawText.
            dst.put(code, new GlyphMetrics(
                    code,
                    charInfo.getInt("x"), charInfo.getInt("y"),
                    charInfo.getInt("width"), charInfo.getInt("height"),
                    charInfo.getInt("xoffset"), charInfo.getInt("yoffset"),
                    charInfo.getInt("xadvance")
            ));
        }
    }

    /**
     * Uses msdfProgram, atlasTexture and the viewport fields set by renderText, so it works only
     * inside that call's context. Each glyph is its own quad and draw call. A char with no entry
     * is skipped without moving the pen.
     */
    public final void drawText(String s, float px, float py, float sc, int col, float edge) {
        float x = px;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            GlyphMetrics gm = glyphs.get((int) c);
            if (gm == null) {
                continue;
            }
            float gw = gm.width * sc;
            float gh = gm.height * sc;
            // The glyph's left edge is the pen position plus the scaled xOffset.
            float tx = x + gm.xOffset * sc;

            // For example, base 50, yOffset 10, scale 0.5 and py 80 put the glyph top at 80 - 20 =
            // 60.
            float baselineAligned = py - (base - gm.yOffset) * sc;
            float ty = baselineAligned;

            // For example, x 10, width 20 and an atlas width of 512 give u0 ≈ 0.0195 and u1 ≈
            // 0.0586. v0 takes the rectangle's bottom row and v1 its top, because the atlas's
            // first row sits at v = 0.
            float u0 = gm.x / (float) atlasWidth;
            float u1 = (gm.x + gm.width) / (float) atlasWidth;
            float v0 = (gm.y + gm.height) / (float) atlasHeight;
            float v1 = gm.y / (float) atlasHeight;

            int tex = atlasTexture;
            int prog = msdfProgram;

            GLES20.glUseProgram(prog);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);

            int uColor = GLES20.glGetUniformLocation(prog, "uColor");
            int uEdge = GLES20.glGetUniformLocation(prog, "uEdge");
            GLES20.glUniform1f(uEdge, edge);
            // The ARGB int is split into RGBA floats; for example 0x80FFFFFF becomes (1, 1, 1,
            // ≈0.502).
            GLES20.glUniform4f(uColor,
                    ((col >> 16) & 0xFF) / 255f,
                    ((col >> 8) & 0xFF) / 255f,
                    ((col) & 0xFF) / 255f,
                    ((col >> 24) & 0xFF) / 255f);

            // Pixel x maps to x / width * 2 - 1, and y is inverted because pixel rows grow
            // downward. With a 200-pixel viewport, tx 50 gives -0.5 and ty 50 gives 0.5.
            float x0 = tx / viewportWidth * 2f - 1f;
            float y0 = 1f - ty / viewportHeight * 2f;
            float x1 = (tx + gw) / viewportWidth * 2f - 1f;
            float y1 = 1f - (ty + gh) / viewportHeight * 2f;

            // Six vertices of four floats form two triangles that share the diagonal from (x1, y1)
            // to (x0, y0).
            FloatBuffer quad = ByteBuffer.allocateDirect(24 * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(new float[]{
                    x0, y1, u0, v0,
                    x1, y1, u1, v0,
                    x0, y0, u0, v1,

                    x1, y1, u1, v0,
                    x1, y0, u1, v1,
                    x0, y0, u0, v1
            });
            quad.position(0);

            quad.position(0);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(0);

            quad.position(2);
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(1);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

            GLES20.glDisableVertexAttribArray(0);
            GLES20.glDisableVertexAttribArray(1);
            GLES20.glUseProgram(0);

            // The pen advances by the scaled xAdvance, and only for glyphs that were drawn.
            x += gm.xAdvance * sc;
        }
    }
}
