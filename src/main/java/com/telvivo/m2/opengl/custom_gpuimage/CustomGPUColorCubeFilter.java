/*
 * Applies a color lookup table to an image. The bitmap passed in becomes the second input and is
 * read as a 16x16x16 color cube. Each source pixel is mapped through the cube with trilinear
 * interpolation, and the result is mixed with the original by intensity. The intensity uniform is
 * located when the program is compiled in onInit and set from the field in onInitialized, so the
 * field must hold its value before that call.
 */
package com.telvivo.m2.opengl.custom_gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class CustomGPUColorCubeFilter extends GPUImageTwoInputFilter {

    /**
     * The default of 1 gives the full lookup result, and 0 leaves the source color unchanged,
     * following the final mix in the shader.
     */
    public float intensity = 1f;

    public int intensityLocation;

    public CustomGPUColorCubeFilter(Bitmap bitmap) {
        // The cube is laid out as 16 tiles stacked vertically in a texture 16 cells wide. Red
        // picks the column, green picks the row within a tile (1/256 per step) and blue picks the
        // tile (1/16 per step), with half-cell offsets on red and green so samples land on cell
        // centres. Each channel scaled by 15 gives a low index, a high index and a fraction: red
        // 0.5 gives 7.5, so x is 15/32 and 17/32, weighted 0.5 each. The eight corner samples are
        // blended along red, then green, then blue, and alpha is kept from the source.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform lowp sampler2D inputImageTexture;\n" +
                "uniform lowp sampler2D inputImageTexture2;\n" +
                "uniform lowp float intensity;\n" +
                "\n" +
                "void main() {\n" +
                "\tlowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\n" +
                "\tvec3 selectablePosLow = vec3(0.);\n" +
                "\tvec3 selectablePosHigh = vec3(0.);\n" +
                "\tvec3 dVec = vec3(0.);\n" +
                "\n" +
                "\tselectablePosLow.r = floor(color.r*15.)/16.+1./32.;\n" +
                "\tselectablePosLow.g = floor(color.g*15.)/256.+1./512.;\n" +
                "\tselectablePosLow.b = floor(color.b*15.)/16.;\n" +
                "\n" +
                "\tselectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;\n" +
                "\tselectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;\n" +
                "\tselectablePosHigh.b = ceil(color.b*15.)/16.;\n" +
                "\n" +
                "\tdVec.r = fract(color.r*15.);\n" +
                "\tdVec.g = fract(color.g*15.);\n" +
                "\tdVec.b = fract(color.b*15.);\n" +
                "\n" +
                "\thighp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);\n" +
                "\thighp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);\n" +
                "\thighp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);\n" +
                "\thighp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);\n" +
                "\thighp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);\n" +
                "\thighp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);\n" +
                "\thighp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);\n" +
                "\thighp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);\n" +
                "\n" +
                "\tvec4 color1 = texture2D(inputImageTexture2,pos1);\n" +
                "\tvec4 color2 = texture2D(inputImageTexture2,pos2);\n" +
                "\tvec4 color3 = texture2D(inputImageTexture2,pos3);\n" +
                "\tvec4 color4 = texture2D(inputImageTexture2,pos4);\n" +
                "\tvec4 color5 = texture2D(inputImageTexture2,pos5);\n" +
                "\tvec4 color6 = texture2D(inputImageTexture2,pos6);\n" +
                "\tvec4 color7 = texture2D(inputImageTexture2,pos7);\n" +
                "\tvec4 color8 = texture2D(inputImageTexture2,pos8);\n" +
                "\n" +
                "\tvec4 color13 = mix(color1,color3,dVec.r);\n" +
                "\tvec4 color24 = mix(color2,color4,dVec.r);\n" +
                "\tvec4 color57 = mix(color5,color7,dVec.r);\n" +
                "\tvec4 color68 = mix(color6,color8,dVec.r);\n" +
                "\n" +
                "\tvec4 colorFor1 = mix(color13,color24,dVec.g);\n" +
                "\tvec4 colorFor2 = mix(color57,color68,dVec.g);\n" +
                "\n" +
                "\tvec4 ncolor1=mix(colorFor1,colorFor2,dVec.b);\n" +
                "\tgl_FragColor = mix(color,ncolor1,intensity);" +
                "\tgl_FragColor.a = color.a;\n" +
                "}");

        // Supplies the lookup bitmap as the second input texture, which the shader samples as
        // inputImageTexture2.
        setBitmap(bitmap);
    }

    @Override
    public final void onInit() {
        super.onInit();

        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // The field is read only here in this class, so changing it afterwards has no effect
        // unless this runs again.
        setFloat(intensityLocation, intensity);
    }
}
