/*
 * Ten alignment values: none, plus each combination of x Min/Mid/Max with y Min/Mid/Max.
 */
package unnamed;

public enum ScaleAlignment {
   none,
   xMinYMin,
   xMidYMin,
   xMaxYMin,
   xMinYMid,
   xMidYMid,
   xMaxYMid,
   xMinYMax,
   xMidYMax,
   xMaxYMax;

   private ScaleAlignment() {
   }
}
