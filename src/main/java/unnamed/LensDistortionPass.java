package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;

/**
 * Rendering pass that applies a lens distortion effect driven by an offset map texture, drawn
 * into a given {@link Framebuffer} using the location and direction taken from {@link TouchData}.
 */
public final class LensDistortionPass extends GlImagePass {

  /** Program handle */
  public final int programHandle;

  public final int positionLocation;
  public final int texCoordLocation;

  /** Shader handles */
  public final int offsetMapLocation;
  public final int scaleRatioLocation;
  public final int locationHandle;
  public final int directionHandle;
  public final int resolutionHandle;
  public final int radiusHandle;
  public final int forceHandle;
  public final int powerHandle;
  public final int tapRestoreHandle;

  public final FloatBuffer centerBuffer;
  public final FloatBuffer sizeBuffer;

  public boolean tapRestore;

  public final float forceValue = 500.0f;
  public final float powerValue = 2.0f;

  public LensDistortionPass(
      int offsetMapUnit, int mainTextureUnit, ShadersSources shaderSource, Size presentationSize) {

    super(offsetMapUnit, mainTextureUnit, presentationSize);

    // Each buffer holds a single vec2, so two floats.
    int floatBufferSize = 2;
    centerBuffer = GlBuffers.createFloatBuffer(floatBufferSize);
    sizeBuffer = GlBuffers.createFloatBuffer(floatBufferSize);

    programHandle = GlPrograms.linkProgram(shaderSource);

    positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
    texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTexCoord");

    offsetMapLocation = GLES20.glGetUniformLocation(programHandle, "uOffsetMap");
    scaleRatioLocation = GLES20.glGetUniformLocation(programHandle, "uScaleRatio");

    locationHandle = GLES20.glGetUniformLocation(programHandle, "uLocation");
    directionHandle = GLES20.glGetUniformLocation(programHandle, "uDirection");
    resolutionHandle = GLES20.glGetUniformLocation(programHandle, "uResolution");
    radiusHandle = GLES20.glGetUniformLocation(programHandle, "uRadius");
    forceHandle = GLES20.glGetUniformLocation(programHandle, "uForce");
    powerHandle = GLES20.glGetUniformLocation(programHandle, "uPower");
    tapRestoreHandle = GLES20.glGetUniformLocation(programHandle, "uIsTapRestore");
  }

  /**
   * Applies the lens distortion effect using the specified touch data and renders it to the given
   * framebuffer with the defined radius.
   *
   * @param framebuffer The framebuffer to which the lens pass output is rendered.
   * @param offsetMap The texture representing the lens offset map.
   * @param touchData The data representing touch interactions, including start and end coordinates.
   * @param radius The radius of the region affected by the distortion effect.
   */
  public final void drawLensPass(
      Framebuffer framebuffer,
      GlTexture offsetMap,
      TouchData touchData,
      float radius) {
    // The target framebuffer is bound first so the draw below renders into it.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.id);
    GLES20.glUseProgram(programHandle);

    GlTextures.bindTextureToUnit(0, offsetMapLocation, offsetMap.id);

    float startX = touchData.startX;
    float endX = touchData.endX;

    float startY = touchData.startY;
    float endY = touchData.endY;

    // Rewind before writing so each draw overwrites the same two slots; without it a second call
    // would overflow the two-float capacity.
    centerBuffer.rewind();
    centerBuffer.put(endX);
    centerBuffer.put(endY);
    // Flip sets the limit to 2 and the position to 0, so glUniform2fv reads both values from the
    // start.
    centerBuffer.flip();

    FloatBuffer scaleRatioBuffer = scaleRatio.getValue();
    GLES20.glUniform2fv(scaleRatioLocation, 1, scaleRatioBuffer);
    // The distortion centre is the touch end point, not the start.
    GLES20.glUniform2fv(locationHandle, 1, centerBuffer);

    sizeBuffer.rewind();
    // Direction points from the end back to the start: start (100, 40) and end (60, 10) give (40,
    // 30).
    sizeBuffer.put(startX - endX);
    sizeBuffer.put(startY - endY);
    sizeBuffer.flip();
    GLES20.glUniform2fv(directionHandle, 1, sizeBuffer);

    FloatBuffer resolutionBuffer = resolution.getValue();

    GLES20.glUniform2fv(resolutionHandle, 1, resolutionBuffer);
    GLES20.glUniform1f(radiusHandle, radius);

    GLES20.glUniform1f(forceHandle, forceValue);
    GLES20.glUniform1f(powerHandle, powerValue);

    // The flag is sent as an int uniform, 1 for true and 0 for false.
    GLES20.glUniform1i(tapRestoreHandle, (tapRestore ? 1 : 0));

    GLES20.glEnableVertexAttribArray(positionLocation);
    // Two floats per vertex with stride 0, meaning tightly packed.
    GLES20.glVertexAttribPointer(
        positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices.getValue());

    GLES20.glEnableVertexAttribArray(texCoordLocation);
    GLES20.glVertexAttribPointer(
        texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords.getValue());

    // Six unsigned-short indices draw two triangles that form one quad.
    GLES20.glDrawElements(
        GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indices.getValue());

    GlAttribs.disableAttribArrays(positionLocation, texCoordLocation, 0);
  }
}
