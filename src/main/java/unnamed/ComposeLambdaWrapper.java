/*
 * Keeps the arguments of a ComposableRenderer.render call so that call can be repeated later with
 * a given Composer, as a two-argument function that returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper extends Lambda implements Function2 {
   public final SubcomposeLayoutHolder scope;
   public final FontWeightValue stateHolder;
   public final Function2 content;
   public final int changed;

   public ComposeLambdaWrapper(SubcomposeLayoutHolder scope, FontWeightValue stateHolder, Function2 content, int changed) {
      super(2);
      this.scope = scope;
      this.stateHolder = stateHolder;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      ((Number)flags).intValue();
      // The second argument is unboxed but not used; the stored changed flags, with bit 0 set, go
      // through BindUtils.updateFlags instead.
      ComposableRenderer.render(this.scope, this.stateHolder, this.content, (Composer)composer, BindUtils.updateFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
