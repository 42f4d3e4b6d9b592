/*
 * Compose content lambda that captures the thumbnail arguments and, when invoked, renders
 * PhotoPickerComponents.ImageThumbnail with them and the given composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageThumbnailContent implements Function2 {
   public final ItemSlot source;
   public final float radius;
   public final PlaceholderConfig palette;
   public final Function0 onAction;

   public ImageThumbnailContent(ItemSlot source, float radius, PlaceholderConfig palette, Function0 onAction, int flags) {
      super();
      this.source = source;
      this.radius = radius;
      this.palette = palette;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // The changed flags are always derived from the constant 1, whatever value the caller
      // passed.
      int changed = RecomposeScopeImplKt.updateChangedFlags(1);
      PhotoPickerComponents.ImageThumbnail(this.source, this.radius, this.palette, this.onAction, composer, changed);
      return Unit.a;
   }
}
