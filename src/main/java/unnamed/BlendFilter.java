/*
 * Blends two textures in a GPUImage two-input filter. The filter type picks which uniform receives
 * the intensity: types 0 to 2 look up one named intensity, any other value looks up
 * mixturePercent. The float constructor builds a plain mix shader with type 3. The bitmap
 * constructor builds a colour lookup shader with type 1 whose table comes from the bitmap. onInit
 * resolves the uniform location once the program exists, and onDrawArraysPre sends the current
 * intensity before each draw, so the field can be changed between frames.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class BlendFilter extends GPUImageTwoInputFilter {
    public int intensityLocation;
    public float intensity;

    public final int filterType;

    public BlendFilter(float intensity) {
        // The second colour is mixed over the first by mixturePercent scaled by the second
        // texture's alpha, so a fully transparent second pixel leaves the first unchanged; the
        // output alpha is always 1.
        super("\n            precision highp float;\n            varying highp vec2 textureCoordinate;\n            varying highp vec2 textureCoordinate2;\n             \n             uniform sampler2D inputImageTexture;\n             uniform sampler2D inputImageTexture2;\n             \n             uniform float mixturePercent;\n            \n             void main()\n             {\n                vec4 secColor = texture2D(inputImageTexture2,textureCoordinate);\n                vec4 firstColor = texture2D(inputImageTexture,textureCoordinate);\n                gl_FragColor.rgb = mix(firstColor.rgb,secColor.rgb,mixturePercent*secColor.a);\n                gl_FragColor.a = 1.;\n             }\n            ");
        // Type 3 reaches the default branches, which bind the mixturePercent uniform.
        filterType = 3;
        this.intensity = intensity;
    }

    /**
     * Intensity stays at its default of 0 until it is assigned. The given shader must declare the
     * uniform that the chosen type looks up: intensity for types 0 to 2, mixturePercent for any
     * other value.
     */
    public BlendFilter(String shader, int type) {
        super(shader);
        this.filterType = type;
    }

    public BlendFilter(Bitmap bitmap) {
        // Each channel is scaled by 15. Floor and ceil give two grid steps, and the fraction
        // between them is the blend weight. For example, red 0.5 gives 7.5, so the low column is
        // 7/16+1/32 = 0.46875, the high column is 0.53125 and the weight is 0.5. Red picks the
        // column, and the green and blue steps together pick the row. The eight corner samples
        // from the second texture are blended trilinearly, the result is mixed with the source by
        // intensity, and the source alpha is kept.
        super("precision highp float;\nvarying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform lowp sampler2D inputImageTexture;\nuniform lowp sampler2D inputImageTexture2;\nuniform lowp float intensity;\n\nvoid main() {\n\tlowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n\n\tvec3 selectablePosLow = vec3(0.);\n\tvec3 selectablePosHigh = vec3(0.);\n\tvec3 dVec = vec3(0.);\n\n\tselectablePosLow.r = floor(color.r*15.)/16.+1./32.;\n\tselectablePosLow.g = floor(color.g*15.)/256.+1./512.;\n\tselectablePosLow.b = floor(color.b*15.)/16.;\n\n\tselectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;\n\tselectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;\n\tselectablePosHigh.b = ceil(color.b*15.)/16.;\n\n\tdVec.r = fract(color.r*15.);\n\tdVec.g = fract(color.g*15.);\n\tdVec.b = fract(color.b*15.);\n\n\thighp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);\n\thighp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);\n\thighp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);\n\thighp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);\n\thighp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);\n\thighp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);\n\thighp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);\n\thighp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);\n\n\tvec4 color1 = texture2D(inputImageTexture2,pos1);\n\tvec4 color2 = texture2D(inputImageTexture2,pos2);\n\tvec4 color3 = texture2D(inputImageTexture2,pos3);\n\tvec4 color4 = texture2D(inputImageTexture2,pos4);\n\tvec4 color5 = texture2D(inputImageTexture2,pos5);\n\tvec4 color6 = texture2D(inputImageTexture2,pos6);\n\tvec4 color7 = texture2D(inputImageTexture2,pos7);\n\tvec4 color8 = texture2D(inputImageTexture2,pos8);\n\n\tvec4 color13 = mix(color1,color3,dVec.r);\n\tvec4 color24 = mix(color2,color4,dVec.r);\n\tvec4 color57 = mix(color5,color7,dVec.r);\n\tvec4 color68 = mix(color6,color8,dVec.r);\n\n\tvec4 colorFor1 = mix(color13,color24,dVec.g);\n\tvec4 colorFor2 = mix(color57,color68,dVec.g);\n\n\tvec4 ncolor1=mix(colorFor1,colorFor2,dVec.b);\n\tgl_FragColor = mix(color,ncolor1,intensity);\tgl_FragColor.a = color.a;\n}");
        filterType = 1;
        intensity = 1.0F;
        // Supplies the lookup table as the second input texture.
        setBitmap(bitmap);
    }

    @Override
    public final void onInit() {
        // super.onInit must run first so that getProgram returns the linked program the uniform is
        // looked up in.
        switch (filterType) {
            case 0: {
                super.onInit();
                this.intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
                break;
            }
            case 1: {
                super.onInit();
                this.intensityLocation = GLES20.glGetUniformLocation(getProgram(),
                        "intensity");
                break;
            }
            case 2: {
                super.onInit();
                this.intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
                break;
            }
            default: {
                super.onInit();
                this.intensityLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
            }
        }
    }

    @Override
    public final void onDrawArraysPre() {
        // Every branch does the same work: it sends the intensity to the location resolved in
        // onInit, whatever the type.
        switch (filterType) {
            default:
                super.onDrawArraysPre();
                setFloat(this.intensityLocation,
                        this.intensity);
                break;
            case 0:
                super.onDrawArraysPre();
                setFloat(this.intensityLocation,
                        this.intensity);
                break;
            case 1:
                super.onDrawArraysPre();
                setFloat(this.intensityLocation,
                        this.intensity);
                break;
            case 2:
                super.onDrawArraysPre();
                setFloat(this.intensityLocation,
                        this.intensity);
        }

    }
}
