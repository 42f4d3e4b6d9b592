/*
 * A tool entry that also carries a name, which each progress copy keeps.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

public final class EditorToolSegment extends ToolEntry2 {
   public final String name;

   public EditorToolSegment(ToolCategory category, EditorToolTypes type, IntensityRange intensityRange, int intensityProgress, String name) {
      super(category, type, intensityRange, intensityProgress);
      // Each getClass call throws NullPointerException on null, so none of the four reference
      // arguments may be null.
      category.getClass();
      type.getClass();
      intensityRange.getClass();
      name.getClass();
      this.name = name;
   }

   @Override
   public final ToolEntry2 withProgress(int intensityProgress) {
      IntensityRange intensityRange = super.intensityRange;
      // Progress is passed to RangeUtils.clamp with the range's min and max before the copy is
      // built; category, type, range and name carry over unchanged.
      intensityProgress = RangeUtils.clamp(intensityProgress, intensityRange.min, intensityRange.max);
      return new EditorToolSegment(category, toolType, intensityRange, intensityProgress, name);
   }
}
