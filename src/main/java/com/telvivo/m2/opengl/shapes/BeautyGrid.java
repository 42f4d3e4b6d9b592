/*
 * Renders a bitmap grid through a beauty shader that also samples a teeth mask, passing the mouth
 * centre, face angle and teeth height given at construction as uniforms. setWashtype selects a
 * tab; while that tab is 1, setOpacity also drives the teethopacity uniform, which otherwise stays
 * 0. draw binds the source, colour cube and teeth mask to texture units 0, 1 and 2, then draws the
 * grid as plain triangles. Touch speed and screenshot start do nothing here.
 */
package com.telvivo.m2.opengl.shapes;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.opengl.ShaderStorage;

import java.nio.FloatBuffer;

public class BeautyGrid extends ElementGrid {
    public float faceAngle;
    public FloatBuffer mouthCenterBuffer;
    public float teethHeight;
    /**
     * The tab is selected through setWashtype, and only the value 1 lets setOpacity change
     * teethopacity.
     */
    public int teethtab = 0;
    public float teethopacity = 0.0F;

    public BeautyGrid(int widthGrid, int heightGrid, Bitmap bitmap, Bitmap colorCube, Bitmap teethMask, ShaderStorage shader, float faceAngle, PointF mouthCenter, float teethHeight) {
        super(widthGrid, heightGrid, bitmap, colorCube, shader);
        // Half of size, matching the two floats per vertex that draw reads with an 8-byte stride.
        this.vertexCount = this.size / 2;
        this.textureExtraOne = super.generateTexture(teethMask, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
        // Eight floats are allocated, but draw uploads only the first two as a vec2, using
        // glUniform2fv with count 1.
        this.mouthCenterBuffer = FloatBuffer.allocate(8);
        this.teethHeight = teethHeight;
        Analytic.setVector(this.mouthCenterBuffer, mouthCenter.x, mouthCenter.y);
        this.faceAngle = faceAngle;
        this.initRenderGrid();
    }

    @Override
    public void draw() {
        GLES30.glUseProgram(this.mProgram);
        this.positionHandle = GLES30.glGetAttribLocation(this.mProgram, "vPosition");
        int colorHandle = GLES30.glGetAttribLocation(this.mProgram, "vColor");
        this.mTextureCoordinateHandle = GLES30.glGetAttribLocation(this.mProgram, "vTexture");
        this.mScaleRatioHandler = GLES30.glGetUniformLocation(this.mProgram, "u_scaleRatio");
        int mouthCenterHandler = GLES30.glGetUniformLocation(this.mProgram, "mouthcenter");
        super.setActiveTexture(GLES20.GL_TEXTURE0, this.textureHandle);
        super.setActiveTexture(GLES20.GL_TEXTURE1, this.textureCubeHandle);
        super.setActiveTexture(GLES20.GL_TEXTURE2, this.textureExtraOne);
        GLES30.glEnableVertexAttribArray(this.positionHandle);
        GLES30.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
        super.setUnit1f("teethopacity", this.mProgram, this.teethopacity);
        super.setUnit1f("teethHeight", this.mProgram, this.teethHeight);
        super.setUnit1f("faceAngle", this.mProgram, this.faceAngle);
        super.setUnit2v("resolution", this.mProgram, this.resolutionVector);
        super.setUnit1i("u_Texture", this.mProgram, 0);
        super.setUnit1i("cube", this.mProgram, 1);
        super.setUnit1i("teethMask", this.mProgram, 2);
        // The textures are bound again per unit so that units 0, 1 and 2 line up with the sampler
        // indices set just above.
        GLES30.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES30.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureHandle);
        GLES30.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES30.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureCubeHandle);
        GLES30.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES30.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureExtraOne);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mProgram, "u_Texture"), 0);
        GLES20.glVertexAttribPointer(this.mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
        GLES20.glEnableVertexAttribArray(this.mTextureCoordinateHandle);
        GLES20.glUniform2fv(this.mScaleRatioHandler, 1, this.ratioVector);
        GLES20.glUniform2fv(mouthCenterHandler, 1, this.mouthCenterBuffer);
        // A non-indexed draw of vertexCount vertices, taken three at a time as triangles.
        GLES30.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertexCount);
        GLES30.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.mTextureCoordinateHandle);
    }

    @Override
    public void setOpacity(float opacity) {
        if (this.teethtab == 1) {
            this.teethopacity = opacity;
        }

        // Stored whatever the tab, so the base opacity always follows the latest value.
        this.opacity = opacity;
    }

    @Override
    public void endScreenShot() {
        super.endScreenShot();
    }

    @Override
    public void setWashtype(int washtype) {
        this.teethtab = washtype;
    }

    @Override
    public void startScreenShot() {
    }

    @Override
    public void prepareTouchSpeed(boolean isMoved, float centerX, float centerY, float angle, float width, float height, float startX, float startY, float relEndX, float relEndY, float relStartX) {
    }
}
