/*
 * Wraps an OpenGL renderer around a source bitmap, a target bitmap and shader sources, with a draw
 * pipeline and three swappable render states. On each frame, onDrawFrame runs the pipeline over
 * this object and then notifies the delegate as a DrawListener. The size, scale, alpha and
 * rotation methods all act on sizeState, and only while it holds a CubeMaskRenderer; otherwise the
 * getter returns null and the setters do nothing. All three states start as empty placeholders, so
 * these methods have no effect until a CubeMaskRenderer is assigned.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.util.Size;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class BitmapTextureRenderer extends PlayerWrapper {

    public final Bitmap sourceBitmap;
    public final Bitmap targetBitmap;
    public final ShadersSources textureInfo;

    public final TaggedCallbackAdapter callback;

    public DrawFrame renderPipeline;
    public BaseRenderer2 sizeState;
    public BaseRenderer2 idleState;
    public BaseRenderer2 activeState;
    public ByteBuffer vertexBuffer;

    public int frameWidth;
    public int frameHeight;

    public BitmapTextureRenderer(Bitmap sourceBitmap, Bitmap targetBitmap, ShadersSources textureInfo) {
        super(6);

        // The getClass calls act as null checks, throwing NullPointerException before any field is
        // assigned.
        sourceBitmap.getClass();
        targetBitmap.getClass();
        textureInfo.getClass();

        this.sourceBitmap = sourceBitmap;
        this.targetBitmap = targetBitmap;
        this.textureInfo = textureInfo;

        renderPipeline = new CollageHelper(22);

        sizeState = new EmptyDrawableState();
        idleState = new EmptyDrawableState();
        activeState = new EmptyDrawableState();

        // Built once, so every createNode call hands back this same instance.
        callback = new TaggedCallbackAdapter(this, 19);
    }

    // ================= Renderer callback =================

    @Override
    public RendererCallback createNode() {
        return callback;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.getClass();

        // The pipeline draws first, so the listener is told only after the frame's drawing calls
        // have been issued; the delegate must be a DrawListener or the cast throws.
        renderPipeline.draw(this);
        ((DrawListener) delegate).onDraw();
    }

    // ================= Frame size =================

    public Size getFrameSize() {

        BaseRenderer2 state = sizeState;

        if (!(state instanceof CubeMaskRenderer)) {
            return null;
        }

        CubeMaskRenderer cube =
                state instanceof CubeMaskRenderer ? (CubeMaskRenderer) state : null;

        if (cube == null) {
            return null;
        }

        // Index 0 of the buffer is read as width and index 1 as height, and each is truncated
        // toward zero, e.g. 720.9 becomes 720.
        int width = (int) cube.cubeSizeBuffer.get(0);
        int height = (int) cube.cubeSizeBuffer.get(1);

        return new Size(width, height);
    }

    // ================= Transform controls =================

    public void setScale(float x, float y) {

        BaseRenderer2 state = sizeState;

        if (!(state instanceof CubeMaskRenderer)) {
            return;
        }

        CubeMaskRenderer cube =
                state instanceof CubeMaskRenderer ? (CubeMaskRenderer) state : null;

        if (cube == null) {
            return;
        }

        // Writes straight into the current cube state, so if sizeState is later replaced, the new
        // state does not inherit these values.
        cube.moveX = x;
        cube.moveY = y;
    }

    public void setAlpha(float value) {

        BaseRenderer2 state = sizeState;

        if (!(state instanceof CubeMaskRenderer)) {
            return;
        }

        CubeMaskRenderer cube =
                state instanceof CubeMaskRenderer ? (CubeMaskRenderer) state : null;

        if (cube == null) {
            return;
        }

        cube.opacity = value;
    }

    public void setRotation(float value) {

        BaseRenderer2 state = sizeState;

        if (!(state instanceof CubeMaskRenderer)) {
            return;
        }

        CubeMaskRenderer cube =
                state instanceof CubeMaskRenderer ? (CubeMaskRenderer) state : null;

        if (cube == null) {
            return;
        }

        cube.rotateAngle = value;
    }
}
