/*
 * Stores the arguments of a composable call so that Compose can run that call again as a
 * two-argument function. invoke casts its first argument to a Composer and ignores the second. It
 * then passes the stored modifier, state, callbacks and flags to SubscriptionScreens.PlansPanel
 * when variant is 0, or to SubscriptionScreens.PlanList for any other value.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper2 implements Function2 {

   /**
    * Chooses the target in invoke: 0 calls PlansPanel, and every other value calls PlanList.
    */
   public final int variant;

   public final Modifier fontWeightValue;

   public final SubscriptionsUiState onDismissOnBack;

   public final Function0 onDismiss;

   public final Function1 onSelect;

   public final Function1 onChange;

   public final Function1 onRetry;

   public final Function0 onReset;

   /**
    * Changed-flags bitmask captured from the original call; invoke passes it on with bit 0 set.
    */
   public final int changed;

   public ComposeLambdaWrapper2(Modifier fontWeightValue, SubscriptionsUiState onDismissOnBack,
         Function0 onDismiss, Function1 onSelect, Function1 onChange, Function1 onRetry, Function0 onReset,
         int changed, int variant) {
      this.variant = variant;
      this.fontWeightValue = fontWeightValue;
      this.onDismissOnBack = onDismissOnBack;
      this.onDismiss = onDismiss;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onRetry = onRetry;
      this.onReset = onReset;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer) composerArg;
            // Bit 0 is set before updateChangedFlags, so a stored 6 becomes 7; the default branch
            // does the same.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            SubscriptionScreens.PlansPanel(this.fontWeightValue, this.onDismissOnBack, this.onDismiss, this.onSelect, this.onChange, this.onRetry, this.onReset, composer, updatedFlags);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            SubscriptionScreens.PlanList(this.fontWeightValue, this.onDismissOnBack, this.onDismiss, this.onSelect, this.onChange, this.onRetry, this.onReset, composer, updatedFlags);
            return Unit.INSTANCE;
         }
      }
   }
}
