/*
 * An abstract base for OpenGL ES shapes. Each constructor sizes a square grid from a cell width
 * and fits the bitmap's aspect ratio into the view as x and y scale factors. It then allocates
 * direct vertex buffers and, depending on the overload, loads geometry and a sequential index
 * buffer, compiles a shader program and uploads the bitmap as a texture. Subclasses implement
 * draw() using the public handles, buffers and uniform vectors, and use the static helpers to bind
 * textures and set uniforms. genFrameBuffer builds render targets, and deleteGrid releases
 * textures, framebuffers and the program. Every GL call needs a current GL context on the calling
 * thread, and initGridSize must run before initVertexBuffer because size decides the buffer
 * length.
 */
package com.telvivo.m2.opengl.shapes;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.core_common.model.Vector;
import com.telvivo.m2.core_utils.MathHelper;
import com.telvivo.m2.core_utils.WindowHelper;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.rendering.utils.ShaderHelper;
import com.telvivo.m2.utilities.TextureHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import kotlin.Pair;

public abstract class ElementGrid {

    public abstract void draw();

    public float[] positions = new float[0];

    public float[] ginitpositions = new float[0];
    public float[] gpositions = new float[0];
    public float[] gcopypositions = new float[0];
    public float[] colors = new float[0];

    public float[] uv = new float[0];

    public FloatBuffer vertexBuffer;
    public FloatBuffer gvertexBuffer;
    public FloatBuffer colorsBuffer;
    public FloatBuffer textureBuffer;

    public ShortBuffer indexBuffer;

    public int badPixelsOffset = 0;

    public final int vertexStride = 8;
    public int index = 0;
    public int colorIndex = 0;

    public float extraGamma = 1.0961115f;
    public float span = 1f;

    public float itemWidth;
    public int vertexCount;
    public int width, height, size, uvSize;

    public float xScale;
    public float yScale = 1f;

    public int textureHandle;
    public int textureCubeHandle;
    /**
     * Ten texture names that deleteGrid deletes in one call.
     */
    public final int[] texturesExtra = new int[10];
    public int positionHandle;
    public int mTextureCoordinateHandle;
    public int mScaleRatioHandler;

    public int mProgramVertexPointer;
    public int mProgramFragmentPointer;
    public int mProgram;

    public int washType = -1;

    public float opacity = 0;

    /**
     * Two triangles covering clip space from -1 to 1, six vertices of two floats each.
     */
    public final float[] cubeVertices = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,

            1.0f, 1.0f,
            -1.0f, 1.0f,
            -1.0f, -1.0f
    };

    /**
     * Texture coordinates that match cubeVertices corner by corner, mapping the full 0 to 1 image
     * onto the quad.
     */
    public final float[] textureVertices = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,

            1.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 0.0f
    };

    public float radius = 0;
    public float rotateAngle = 0;

    /**
     * Each IntBuffer holds one GL name and starts at 0 because IntBuffer.allocate zero-fills.
     * genFrameBuffer relies on that 0 to create the colour texture on its first call.
     */
    public final IntBuffer frameBufferOut = IntBuffer.allocate(1);
    public final IntBuffer frameBufferMask = IntBuffer.allocate(1);
    public final IntBuffer renderFrameBuffer = IntBuffer.allocate(1);
    public final IntBuffer textureFrameBufferOut = IntBuffer.allocate(1);
    public final IntBuffer textureFrameBufferMaskOut = IntBuffer.allocate(1);
    public final IntBuffer textureRenderFrameBuffer = IntBuffer.allocate(1);

    /**
     * Computed once when the class loads, and copied into radius by every constructor.
     */
    public static float BRUSH_RADIUS = WindowHelper.dpToPx(10);

    /**
     * Cell widths over a grid span of 2 units, so a smaller value gives more cells. For example,
     * 0.02 gives 100 cells per side.
     */
    public static final float ITEM_WIDTH_NORMAL = 0.02f;
    public static final float ITEM_WIDTH_NORMAL_NEW = 0.025f;
    public static final float ITEM_WIDTH_SMALL = 0.04f;
    public static final float ITEM_WIDTH_VERY_SMALL = 0.05f;

    public FloatBuffer ratioVector;
    public FloatBuffer resolutionVector;
    public FloatBuffer cubeSizeVector;

    public int originalFilter = -1;

    public float widthGrid;
    public float heightGrid;

    public Vector e1;
    public Vector e2;

    /**
     * size counts floats: cells per side squared, times 12, which matches six two-float vertices
     * per cell. For itemWidth 0.8, 2/0.8 = 2.5 and 2.5 squared is 6.25, truncated to 6, so size =
     * 72. For 0.02, size = 100*100*12 = 120000. vertexCount stays 6 whatever the grid size.
     */
    public final void initGridSize(float itemWidth, int width, int height) {
        this.width = width;
        this.height = height;
        float widthGrid = (2f / itemWidth);
        float heightGrid = (2f / itemWidth);
        this.widthGrid = widthGrid;
        this.heightGrid = heightGrid;
        int size = (int) (widthGrid * heightGrid);
        size = size * 6 * 2;
        this.size = size;
        this.uvSize = size;
        this.vertexCount = 6;
        this.itemWidth = itemWidth;
    }

    public ElementGrid() {
    }

    /**
     * Picks the cell width by SDK level: Q and above gives 0.02, O and O_MR1 give 0.05, and
     * anything else gives 0.04. The texture clamps at its edges, no shader program is compiled,
     * and the vertex buffer is allocated but left empty.
     */
    public ElementGrid(Bitmap bitmap, int width, int height) {
        float itemWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            itemWidth = ITEM_WIDTH_NORMAL;
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)
            itemWidth = ITEM_WIDTH_VERY_SMALL;
        else
            itemWidth = ITEM_WIDTH_SMALL;
        initGridSize(itemWidth, width, height);
        initScaleAspectRatio(bitmap, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        textureHandle = generateTexture(bitmap, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    }

    public ElementGrid(int width, int height, Bitmap bitmap, ShadersSources shadersSources) {
        float itemWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FaceApplication instance = FaceApplication.instance;
            itemWidth = ITEM_WIDTH_NORMAL_NEW;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            itemWidth = ITEM_WIDTH_VERY_SMALL;
        } else {
            itemWidth = ITEM_WIDTH_SMALL;
        }
        // These GPUs use the coarser grid
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        // A null or empty renderer string keeps the width chosen from the SDK level.
        if (!TextUtils.isEmpty(renderer) && (renderer.contains("Mali-G5") || renderer.contains("Adreno 618"))) {
            itemWidth = ITEM_WIDTH_SMALL;
        }
        // Running the aspect-ratio step first is harmless because it reads only its arguments, not
        // the grid fields.
        initScaleAspectRatio(bitmap, width, height);
        initGridSize(itemWidth, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        mProgramVertexPointer = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, shadersSources.vertexSource);
        mProgramFragmentPointer = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, shadersSources.fragmentSource);
        mProgram = ShaderHelper.generateShaderProgram(mProgramVertexPointer, mProgramFragmentPointer);
        textureHandle = generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
    }

    /**
     * With 0.8 the vertex buffer holds 72 floats, so vertices longer than that overflow in
     * setVertexBuffer. textureHandle and mProgram stay 0 here.
     */
    public ElementGrid(int width, int height, Bitmap bitmap, float[] vertices, float[] textureCoordinates) {
        initGridSize(0.8f, width, height);
        initScaleAspectRatio(bitmap, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        setVertexBuffer(vertices);
        setTextureBuffer(textureCoordinates);
        setIndexBuffer();
    }

    /**
     * Draws the bitmap on a full-screen quad of two triangles, with repeat wrapping on both axes.
     */
    public ElementGrid(int width, int height, Bitmap bitmap) {
        initGridSize(0.8f, width, height);
        initScaleAspectRatio(bitmap, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        setVertexBuffer(cubeVertices);
        setTextureBuffer(textureVertices);
        setIndexBuffer();
        textureHandle = generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT);

    }

    /**
     * SDK 29 is Q. Exceptions from shader or texture setup are caught and printed, so construction
     * still finishes with whatever handles were set before the failure. textureCubeHandle stays 0
     * when cubeBitmap is null.
     */
    public ElementGrid(int width, int height, Bitmap bitmap, Bitmap cubeBitmap, ShadersSources shadersSources, float[] vertices, float[] textureCoordinates) {
        initGridSize(Build.VERSION.SDK_INT >= 29 ? ITEM_WIDTH_NORMAL : ITEM_WIDTH_SMALL, width, height);
        initScaleAspectRatio(bitmap, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        setVertexBuffer(vertices);
        setTextureBuffer(textureCoordinates);
        setIndexBuffer();
        try {
            mProgramVertexPointer = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, shadersSources.vertexSource);
            mProgramFragmentPointer = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, shadersSources.fragmentSource);
            mProgram = ShaderHelper.generateShaderProgram(mProgramVertexPointer, mProgramFragmentPointer);
            textureHandle = generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
            if (cubeBitmap != null) {
                textureCubeHandle = TextureHelper.createColorCubeTexture(cubeBitmap);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the previous overload without the cube texture, except that shader or texture
     * failures propagate to the caller.
     */
    public ElementGrid(int width, int height, Bitmap bitmap, ShadersSources shadersSources, float[] vertices, float[] textureCoordinates) {
        initGridSize((0.8f), width, height);
        initScaleAspectRatio(bitmap, width, height);
        initMouseBuffers();
        initVertexBuffer();
        radius = ElementGrid.BRUSH_RADIUS;
        setVertexBuffer(vertices);
        setTextureBuffer(textureCoordinates);
        setIndexBuffer();
        mProgramVertexPointer = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, shadersSources.vertexSource);
        mProgramFragmentPointer = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, shadersSources.fragmentSource);
        mProgram = ShaderHelper.generateShaderProgram(mProgramVertexPointer, mProgramFragmentPointer);
        textureHandle = generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
    }

    /**
     * Fits the bitmap into the view by shrinking the axis that would overflow. For a 1080x1920
     * view (ratio 0.5625) and a 1000x1000 bitmap (ratio 1), the bitmap is wider, so xScale = 1 and
     * yScale = 0.5625. A 500x1000 bitmap (ratio 0.5) gives xScale = 0.5/0.5625 ≈ 0.889 and yScale
     * = 1. A null bitmap throws, and a zero height gives an infinite or NaN ratio instead of an
     * exception.
     */
    public final void initScaleAspectRatio(Bitmap bitmap, int width, int height) {
        int textureWidth = bitmap.getWidth();
        int textureHeight = bitmap.getHeight();
        float viewRatio = (float) width / height;
        float textureRatio = (float) textureWidth / textureHeight;

        Pair<Float, Float> scale;
        if (textureRatio > viewRatio) {
            float textureScale = viewRatio / textureRatio;
            scale = new Pair<>(1f, textureScale);
        } else {
            float textureScale = textureRatio / viewRatio;
            scale = new Pair<>(textureScale, 1f);
        }


        xScale = scale.getFirst();
        yScale = scale.getSecond();

        // Each buffer has room for eight floats but receives two, and flip leaves position 0 and
        // limit 2 for the uniform upload.
        ratioVector = FloatBuffer.allocate(8);
        ratioVector.position(0);
        ratioVector.put(xScale);
        ratioVector.put(yScale);
        ratioVector.flip();

        resolutionVector = FloatBuffer.allocate(8);
        resolutionVector.position(0);
        resolutionVector.put((float) width);
        resolutionVector.put((float) height);
        resolutionVector.flip();

        cubeSizeVector = FloatBuffer.allocate(8);
        cubeSizeVector.position(0);
        // Matches the 512 by 512 size of the float texture built by generateTexture(FloatBuffer).
        cubeSizeVector.put(512f).put(512f);
        cubeSizeVector.flip();
    }

    public final void initMouseBuffers() {
        MathHelper.setVector(FloatBuffer.allocate(8));
        MathHelper.setVector(FloatBuffer.allocate(8));
        MathHelper.setVector(FloatBuffer.allocate(8));
        MathHelper.setVector(FloatBuffer.allocate(8));
    }

    /**
     * vertexBuffer is allocated only when null, so it survives repeated calls. gvertexBuffer is
     * always replaced and holds twice size floats.
     */
    public void initVertexBuffer() {
        if (vertexBuffer == null) {
            vertexBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        gvertexBuffer = ByteBuffer.allocateDirect(size * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setOpacity(float value, SurfaceEffectType surfaceEffectType) {
        opacity = value;
    }

    /**
     * Writes from the buffer's current position. flip then sets limit to the written end and
     * position to 0, so GL reads exactly these vertices.
     */
    public final void setVertexBuffer(float[] vertexCoordinates) {
        this.vertexBuffer.put(vertexCoordinates, 0, vertexCoordinates.length);
        this.vertexBuffer.flip();
    }

    /**
     * Allocates a direct buffer sized exactly to the array on each call, so any earlier texture
     * buffer is dropped.
     */
    public final void setTextureBuffer(float[] textureCoordinates) {
        textureBuffer = ByteBuffer
                .allocateDirect(textureCoordinates.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.clear();
        this.textureBuffer.limit(textureCoordinates.length);
        this.textureBuffer.put(textureCoordinates);
        this.textureBuffer.flip();
    }

    /**
     * Throws NullPointerException for a null bitmap and RuntimeException when GL returns name 0.
     * The minification filter uses mipmaps, so glGenerateMipmap must follow the upload, or the
     * texture is incomplete for sampling. The new texture is left bound to GL_TEXTURE_2D on the
     * active unit.
     */
    public static int generateTexture(Bitmap bitmap, int wrapS, int wrapT) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap is null");
        }
        final int[] buffer = new int[1];
        GLES20.glGenTextures(1, buffer, 0);
        int texture = buffer[0];
        if (texture == 0) {
            throw new RuntimeException("Error generating texture name.");
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        texture = buffer[0];
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        return texture;
    }

    /**
     * Uploads a 512 by 512 single-channel GL_R16F texture with nearest filtering and no mipmaps.
     * This needs an OpenGL ES 3.0 context and at least 512*512 floats in data. rewind makes the
     * upload start at element 0 whatever position earlier reads left.
     */
    public static int generateTexture(@NonNull FloatBuffer data) {
        final int[] textures = new int[]{0};
        data.rewind();
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_NEAREST);

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_R16F, 512, 512, 0, GLES30.GL_RED, GLES20.GL_FLOAT, data);
        return textures[0];
    }

    /**
     * Detaching after linking keeps the linked program usable. The shader objects are returned to
     * no one and stay allocated.
     */
    public static int initProgram(ShadersSources shadersSources) {
        int vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, shadersSources.vertexSource);
        int fragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, shadersSources.fragmentSource);
        int program = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader);
        GLES20.glDetachShader(program, vertexShader);
        GLES20.glDetachShader(program, fragmentShader);
        return program;
    }

    /**
     * textureUnit is a GL enum such as GL_TEXTURE0, not a zero-based index.
     */
    public static void setActiveTexture(int textureUnit, int texture) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    }

    /**
     * These uniform setters look up the location on every call and write to the program currently
     * in use. An unknown name gives location -1, which GL silently ignores.
     */
    public static void setUnit1f(String name, int program, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, name), value);
    }

    public static void setUnit1i(int program, int value, String name) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), value);
    }

    /**
     * position(0) makes GL read from the start. A count of 1 means only the first two floats are
     * used.
     */
    public static void setUnit2v(String name, int program, FloatBuffer value) {
        int location = GLES20.glGetUniformLocation(program, name);
        value.position(0);
        GLES20.glUniform2fv(location, 1, value);
    }

    public static void setUnit4v(String name, int program, FloatBuffer value) {
        int location = GLES20.glGetUniformLocation(program, name);
        value.position(0);
        GLES20.glUniform4fv(location, 1, value);
    }

    /**
     * Fills a direct buffer with indices 0 to vertexCount-1 in order, so indexed drawing visits
     * the six vertices exactly as stored.
     */
    public final void setIndexBuffer() {
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCount * 2);
        bb.order(ByteOrder.nativeOrder());
        indexBuffer = bb.asShortBuffer();
        indexBuffer.clear();
        for (short i = 0; i < vertexCount; i++) {
            indexBuffer.put(i);
        }
        indexBuffer.position(0);
    }

    /**
     * Deleting name 0 is ignored by GL, so handles that were never created, such as a missing cube
     * texture, need no check. The handle fields keep their old values afterwards.
     */
    public void deleteGrid() {
        final int[] arr = new int[]{textureHandle};
        GLES20.glDeleteTextures(1, arr, 0);
        deleteTexture(textureCubeHandle);
        GLES20.glDeleteTextures(texturesExtra.length, texturesExtra, 0);
        // Each framebuffer is deleted together with the colour texture that genFrameBuffer
        // attached to it.
        deleteFrameBuffer(frameBufferMask, textureFrameBufferMaskOut);
        deleteFrameBuffer(frameBufferOut, textureFrameBufferOut);
        deleteFrameBuffer(renderFrameBuffer, textureRenderFrameBuffer);

        GLES20.glDetachShader(mProgram, mProgramVertexPointer);
        GLES20.glDeleteShader(mProgramVertexPointer);

        GLES20.glDetachShader(mProgram, mProgramFragmentPointer);
        GLES20.glDeleteShader(mProgramFragmentPointer);
        GLES20.glDeleteProgram(mProgram);


        GLES20.glDetachShader(0, GLES20.GL_VERTEX_SHADER);
        GLES20.glDetachShader(0, GLES20.GL_FRAGMENT_SHADER);
        GLES20.glDeleteProgram(0);
        GLES20.glDeleteProgram(0);

        GLES20.glDetachShader(0, GLES20.GL_VERTEX_SHADER);
        GLES20.glDetachShader(0, GLES20.GL_FRAGMENT_SHADER);
        GLES20.glDeleteProgram(0);
        GLES20.glDeleteProgram(0);

        GLES20.glDetachShader(0, GLES20.GL_VERTEX_SHADER);
        GLES20.glDetachShader(0, GLES20.GL_FRAGMENT_SHADER);
        GLES20.glDeleteProgram(0);
        GLES20.glDeleteProgram(0);

    }

    /**
     * The position is reset because the IntBuffer overloads read names starting at the current
     * position.
     */
    public static void deleteFrameBuffer(IntBuffer frameBuffer, IntBuffer textureFrameBuffer) {
        frameBuffer.position(0);
        GLES20.glDeleteFramebuffers(1, frameBuffer);
        textureFrameBuffer.position(0);
        GLES20.glDeleteTextures(1, textureFrameBuffer);
    }

    public static void deleteTexture(int texture) {
        final int[] arr = new int[]{texture};
        GLES20.glDeleteTextures(1, arr, 0);
    }

    public void setWashType(int washType) {
        this.washType = washType;
    }

    public void endScreenShot() {
        // clear restores the limit to the capacity of eight, so the two writes fit after an
        // earlier flip cut the limit to 2.
        ratioVector.clear();
        // Rewrites the current xScale and yScale so ratioVector again holds the view-fit scale.
        ratioVector.position(0);
        ratioVector.put(this.xScale);
        ratioVector.put(this.yScale);
        ratioVector.flip();
    }

    public void setMovementSpan(float span, float minSpan) {
    }


    /**
     * A new framebuffer name is generated on every call and left bound on return, so later draws
     * go into its texture until another framebuffer is bound.
     */
    public final void genFrameBuffer(IntBuffer frameBuffer, IntBuffer textureFrameBuffer) {

        GLES20.glGenFramebuffers(1, frameBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.get(0));

        // A texture name already stored is reused and keeps the size it was created with, even if
        // width or height changed since.
        if (textureFrameBuffer.get(0) == 0) {
            GLES20.glGenTextures(1, textureFrameBuffer);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureFrameBuffer.get(0));

            // Allocates RGBA storage at width by height without uploading pixels, so the contents
            // are undefined until something renders into it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

            // Set wrapping and filtering
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureFrameBuffer.get(0));
        }
        // Associate a texture with the Frame Buffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureFrameBuffer.get(0), 0);

        // Check if Frame Buffer is ok
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);

        // Throws when the attachment leaves the framebuffer incomplete, for example with a zero
        // width or height.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("GL FRAME BUFFER ERROR");
        }
    }


}
