/*
 * Applies colour adjustments to a bitmap through a shader program. setOpacity turns a percentage
 * slider value into one of nine public float parameters, and draw uploads all nine as uniforms on
 * every frame. The constructor prepares a six-index vertex buffer, generates a colour cube
 * texture, and points the u_Texture and cube samplers at units 0 and 1. draw binds positions,
 * texture coordinates, both textures and the scale ratio, then renders a triangle strip from
 * indexBuffer; touch speed input is ignored.
 */
package com.telvivo.m2.opengl.shapes;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.opengl.ShaderStorage;

public final class AdjustGridNew extends ElementGrid {
    /**
     * Each parameter is written only by setOpacity and sent in draw as a uniform with the same
     * name.
     */
    public float brightness;
    public float contrast;
    public float exposure;
    public float saturation;
    public float highlights;
    public float shadows;
    public float tint;
    public float temperaturemix;
    public float clarity;

    public AdjustGridNew(int widthGrid, int heightGrid, Bitmap bitmap, Bitmap colorCube, ShaderStorage shader, float[] positions, float[] texturePositions) {
        super(widthGrid, heightGrid, bitmap, colorCube, shader, positions, texturePositions);
        // This is the number of indices that glDrawElements reads from indexBuffer in draw.
        this.vertexCount = 6;
        this.initVertexBuffer();
        // Saturation and shadows begin at 1, while every other parameter keeps the float default
        // of 0.
        this.saturation = 1.0F;
        this.shadows = 1.0F;
        Integer boxedSize = bitmap.getWidth();
        int width = boxedSize.intValue();
        boxedSize = bitmap.getHeight();
        int height = boxedSize.intValue();
        // The cube texture wraps with repeat on both axes, and draw binds it to texture unit 1.
        this.textureCubeHandle = super.generateColorCubeTexture(colorCube, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
        super.setUnit1i("u_Texture", this.mProgram, 0);
        super.setUnit1i("cube", this.mProgram, 1);
    }

    @Override
    public void prepareTouchSpeed(boolean isMoved, float centerX, float centerY, float angle, float width, float height, float startX, float startY, float relEndX, float relEndY, float relStartX) {
    }

    @Override
    public void draw() {
        GLES30.glUseProgram(this.mProgram);
        this.positionHandle = GLES30.glGetAttribLocation(this.mProgram, "vPosition");
        int colorHandle = GLES30.glGetAttribLocation(this.mProgram, "vColor");
        this.mTextureCoordinateHandle = GLES30.glGetAttribLocation(this.mProgram, "vTexture");
        this.mScaleRatioHandler = GLES30.glGetUniformLocation(this.mProgram, "u_scaleRatio");
        GLES30.glEnableVertexAttribArray(this.positionHandle);
        this.vertexBuffer.position(0);
        // A stride of 8 bytes means two 4-byte floats, x and y, per vertex; the position(0) call
        // above makes GL read from the start of the buffer.
        GLES30.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
        super.setActiveTexture(GLES20.GL_TEXTURE0, this.textureHandle);
        super.setActiveTexture(GLES20.GL_TEXTURE1, this.textureCubeHandle);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mProgram, "u_Texture"), 0);
        this.textureBuffer.position(0);
        // A stride of 0 tells GL that the texture coordinates are tightly packed pairs.
        GLES20.glVertexAttribPointer(this.mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
        GLES20.glEnableVertexAttribArray(this.mTextureCoordinateHandle);
        super.setUnit1f("brightness", this.mProgram, this.brightness);
        super.setUnit1f("contrast", this.mProgram, this.contrast);
        super.setUnit1f("exposure", this.mProgram, this.exposure);
        super.setUnit1f("saturation", this.mProgram, this.saturation);
        super.setUnit1f("highlights", this.mProgram, this.highlights);
        super.setUnit1f("shadows", this.mProgram, this.shadows);
        super.setUnit1f("tint", this.mProgram, this.tint);
        super.setUnit1f("temperaturemix", this.mProgram, this.temperaturemix);
        super.setUnit1f("clarity", this.mProgram, this.clarity);
        super.setUnit1i("u_Texture", this.mProgram, 0);
        super.setUnit1i("cube", this.mProgram, 1);
        this.ratioVector.position(0);
        GLES20.glUniform2fv(this.mScaleRatioHandler, 1, this.ratioVector);
        // Draws the six unsigned short indices as one triangle strip.
        GLES30.glDrawElements(GLES20.GL_TRIANGLE_STRIP, this.vertexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
        GLES30.glDisableVertexAttribArray(this.positionHandle);
    }

    @Override
    public void setOpacity(float opacity, SurfaceEffectType type) {
        // Slider value arrives as a percentage
        float value = opacity / 100f;
        // Any other type only updates opacity.
        switch(type) {
            case Exposure:
                this.exposure = value;
                break;
            case Brightness:
                // Maps the slider so that 100 gives 0 and lower values go negative: 40 becomes
                // 0.4, then -(1 - 0.4) / 3 = -0.2, and 0 gives about -0.333.
                this.brightness = -(1.0F - value) / 3f;
                break;
            case Contrast:
                // Uses the same mapping as brightness, so contrast is 0 at a slider value of 100.
                this.contrast = -(1.0F - value) / 3f;
                break;
            case Saturation:
                this.saturation = value;
                break;
            case HighLights:
                this.highlights = value;
                break;
            case Shadows:
                this.shadows = value;
                break;
            case Tint:
                this.tint = value;
                break;
            case Temperature:
                this.temperaturemix = value;
                break;
            case Clarity:
                this.clarity = value;
                break;
        }

        // Stored as the fraction for every type, so opacity follows the last slider value
        // whichever parameter it changed.
        this.opacity = value;
    }
}
