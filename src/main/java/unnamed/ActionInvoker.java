/*
 * Compose restart function: when called with a Composer and a changed-flags integer, it calls
 * TextBlock.WelcomeContent again with the modifier, enabled flag, state and two action callbacks
 * captured at construction, then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
   public final Modifier weight;
   public final boolean enabled;
   public final ContentState state;
   public final Function1 firstAction;
   public final Function1 secondAction;

   public ActionInvoker(Modifier weight, boolean enabled, ContentState state, Function1 firstAction, Function1 secondAction, int changed) {
      this.weight = weight;
      this.enabled = enabled;
      this.state = state;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      // The incoming flags are not passed on; updateChangedFlags(1) is used instead, so every
      // re-invocation carries the same fixed flag value.
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      TextBlock.WelcomeContent(this.weight, this.enabled, this.state, this.firstAction, this.secondAction, composer, flags);
      return Unit.INSTANCE;
   }
}
