/*
 * Runs a deferred render action through Function0.invoke, with kind selecting the action. Kind 0
 * builds a grid renderer for the surface view from the adjustment type, touch params and dilation.
 * Any other kind sets the blur program's mask texture, texel size and dilation radius uniforms and
 * returns Unit.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.SizeF;

import com.telvivo.m2.opengl.view.MainSurfaceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RenderTask implements Function0 {
    public final float dilation;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public RenderTask(Object obj, Object obj2, Object obj3, float f, int i) {
        this.kind = i;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.dilation = f;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BaseSurfaceView.createGridRenderer((MainSurfaceView) this.target, (AdjustmentType) this.arg1, (TouchParams) this.arg2, this.dilation);
            default:
                FrameProcessor2 frameProcessor2 = (FrameProcessor2) this.target;
                GlTexture texture = (GlTexture) this.arg1;
                SizeF sizeF = (SizeF) this.arg2;
                // glUniform calls write to the program currently in use, so blurProgram must be
                // bound on the GL thread first. The mask texture goes to unit 0.
                ImageGlUtils.bindTextureObjectToUnit(0, GLES20.glGetUniformLocation(frameProcessor2.blurProgram, "uMaskTex"), texture);
                // Uniform locations are looked up by name on every call, and the texel size is
                // passed straight from the SizeF.
                GLES20.glUniform2f(GLES20.glGetUniformLocation(frameProcessor2.blurProgram, "uTexelSize"), sizeF.getWidth(), sizeF.getHeight());
                GLES20.glUniform1f(GLES20.glGetUniformLocation(frameProcessor2.blurProgram, "uDilationRadiusPx"), this.dilation);
                return Unit.INSTANCE;
        }
    }
}
