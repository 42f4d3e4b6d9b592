/*
 * One callback class for three layout events on an embedded view holder, chosen by kind. Kind 0
 * attaches the holder to its owner. Kind 1 updates its layout. Any other kind also refreshes
 * observers and re-sends window insets when the on-screen position or size changed.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OwnerLayoutCallback extends LambdaBase implements Function1 {
   public final int kind;
   public final EmbeddedViewHolder holder;
   public final LayoutNode layoutNode;

   public OwnerLayoutCallback(EmbeddedViewHolder holder, LayoutNode layoutNode, int kind) {
      super(1);
      this.kind = kind;
      this.holder = holder;
      this.layoutNode = layoutNode;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      LayoutNode layoutNode = this.layoutNode;
      EmbeddedViewHolder holder = this.holder;
      switch(kind) {
      case 0:
         Owner owner = (Owner)arg;
         AndroidComposeView view;
         // An owner that is not an AndroidComposeView skips registration, but the wrapped view is
         // still attached below.
         if (owner instanceof AndroidComposeView) {
            view = (AndroidComposeView)owner;
         } else {
            view = null;
         }

         if (view != null) {
            // Both maps are filled, so the holder and the layout node can each be found from the
            // other.
            view.getAndroidViewsHandler$ui().getHolderToLayoutNode().put(holder, layoutNode);
            view.getAndroidViewsHandler$ui().addView(holder);
            view.getAndroidViewsHandler$ui().getLayoutNodeToHolder().put(layoutNode, holder);
            // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
            holder.setImportantForAccessibility(1);
            ViewAccessibility.setDelegate(holder, new ComposeAccessibilityDelegate(view, layoutNode, view));
         }

         // Adds the wrapped view only when the holder is not already its parent.
         if (holder.getView().getParent() != holder) {
            holder.addView(holder.getView());
         }

         return Unit.INSTANCE;
      case 1:
         PlaceableNode node = (PlaceableNode)arg;
         CloseUtils.updateLayout(holder, layoutNode);
         return Unit.INSTANCE;
      default:
         PlacedLayout coordinates = (PlacedLayout)arg;
         CloseUtils.updateLayout(holder, layoutNode);
         holder.observer.refresh();
         int[] location = holder.location;
         // The old position is read before getLocationOnScreen overwrites the shared array; in the
         // other order the change test would never see a move.
         int x = location[0];
         int y = location[1];
         holder.getView().getLocationOnScreen(location);
         long previousSize = holder.size;
         long size = holder.size = coordinates.getSize();
         WindowInsetsCompat insets = holder.insets;
         // Insets are sent again only when some were stored and the position or size changed.
         if (insets != null && (x != location[0] || y != location[1] || !PackedLongs.equal(previousSize, size))) {
            WindowInsets windowInsets = holder.offsetInsets(insets).toWindowInsets();
            if (windowInsets != null) {
               holder.getView().dispatchApplyWindowInsets(windowInsets);
            }
         }

         return Unit.INSTANCE;
      }
   }
}
