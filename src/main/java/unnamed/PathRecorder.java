/*
 * Plays two roles. As a PathSink, it forwards move, line, quadratic, cubic and arc commands into
 * an Android Path and records the last end point in lastX and lastY. When built from a Density, it
 * stores the Density in graphicsPath and uses lastX times lastY as the base for fling distance and
 * duration. The path methods cast graphicsPath to Path, so they work only on instances made by the
 * PathCommandSource constructor.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

import android.graphics.Path;

public final class PathRecorder implements PathSink {

   public final Object graphicsPath;
   public float lastX;
   public float lastY;


   public PathRecorder(PathCommandSource source) {
      this.graphicsPath = (Object)(new Path());
      if (source != null) {
         // The replay comes after graphicsPath is set, because each replayed command writes into
         // it.
         source.replayInto(this);
      }

   }

   public PathRecorder(float startX, Density spline) {
      this.lastX = startX;
      this.graphicsPath = spline;
      float density = spline.getDensity();
      // lastY is the density times fixed factors; sampleAt and solveTime only ever use it
      // multiplied by lastX.
      this.lastY = density * 386.0878F * 160.0F * 0.84F;
   }

   @Override
   public void moveTo2(float x, float y) {
      ((Path)this.graphicsPath).moveTo(x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public void lineTo2(float x, float y) {
      ((Path)this.graphicsPath).lineTo(x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public void cubicTo2(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y) {
      ((Path)this.graphicsPath).cubicTo(cp1x, cp1y, cp2x, cp2y, x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public void close() {
      ((Path)this.graphicsPath).close();
   }

   public FlingInfo sampleAt (float velocity) {
      double time = solveTime(velocity);
      // Worked case: if 0.35 times |velocity| equals lastX*lastY, time is 0, position equals that
      // base and durationMs is exp(0)*1000 = 1000.
      float position = (float)(this.lastX * this.lastY * Math.exp(FlingPhysics.decelerationRate / ((double)FlingPhysics.decelerationRate - 1.0) * time));
      long durationMs = (long)(Math.exp(time / ((double)FlingPhysics.decelerationRate - 1.0)) * 1000.0);
      return new FlingInfo(velocity, position, durationMs);
   }

   public double solveTime(float velocity) {
      double scaledVelocity = Math.abs(velocity) * 0.35F;
      // The sign of velocity is dropped, and a zero velocity gives log(0), which is negative
      // infinity.
      return Math.log(scaledVelocity / (double)(this.lastX * this.lastY));
   }

   @Override
   public void quadTo2(float cpx, float cpy, float x, float y) {
      ((Path)this.graphicsPath).quadTo(cpx, cpy, x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
      float startX = this.lastX;
      float startY = this.lastY;
      // drawArc gets the previous end point as the arc's start and this object as its output sink.
      SvgRenderer.drawArc(startX, startY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, (PathSink)this);
      // Set after drawArc returns, so the next command starts from (x, y).
      this.lastX = x;
      this.lastY = y;
   }


}
