/*
 * Function1 for an AndroidViewHolder whose mode picks one of three jobs. Mode 0 detaches the
 * holder from its owner, mode 1 stores a new updateBlock, and any other value forwards a
 * MotionEvent to the holder.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewHolderCallback extends LambdaBase implements Function1 {
	public final AndroidViewHolder result;
	public final int mode;

	//--- Constructor ---//
	public ViewHolderCallback(final AndroidViewHolder androidViewHolder, final int n) {
		super(1);
		this.mode = n;
		this.result = androidViewHolder;
	}

	@Override
	public final Object invoke(final Object o) {
		switch (this.mode) {
			default: {
				final MotionEvent p0 = (MotionEvent) o;
				final int actionMasked = p0.getActionMasked();
				// Masked actions 0 to 6 (down, up, move, cancel, outside, pointer down, pointer
				// up) go through dispatchTouchEvent. Any other action, such as hover or scroll,
				// goes through dispatchGenericMotionEvent.
				switch (actionMasked) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6: {
						return this.result.dispatchTouchEvent(p0);
					}
					default: {
						return this.result.dispatchGenericMotionEvent(p0);
					}
				}

			}
			case 1: {
				this.result.updateBlock = (Function1) o;
				return Unit.INSTANCE;
			}
			case 0: {
				final Owner owner = (Owner) o;
				AndroidComposeView p2 = null;
				if (owner instanceof AndroidComposeView) {
					p2 = (AndroidComposeView) owner;
				}
				if (p2 != null) {
					p2.getAndroidViewsHandler$ui().removeViewInLayout(this.result);
					final HashMap<LayoutNode, ViewHolderBase> layoutNodeToHolder = p2.getAndroidViewsHandler$ui().getLayoutNodeToHolder();
					// Removing the holder's entry yields its layout node, which is then the key
					// dropped from the reverse map, so this removal must come first. For owners
					// that are not AndroidComposeView, only the children are removed.
					final Object layoutNode = p2.getAndroidViewsHandler$ui().getHolderToLayoutNode().remove(this.result);
					MapCasts.asMutableMap(layoutNodeToHolder).remove(layoutNode);
					this.result.setImportantForAccessibility(0);
				}
				this.result.removeAllViewsInLayout();
				return Unit.INSTANCE;
			}
		}
	}
}
