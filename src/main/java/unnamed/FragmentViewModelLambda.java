/*
 * Lambda that returns the host activity's ViewModel store, default factory or default creation
 * extras, chosen by mode. requireActivity throws if the fragment is not attached.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentViewModelLambda extends Lambda implements Function0 {
	public final AbstractAdjustmentFragment result;
	public final int mode;

	//--- Constructor ---//
	public FragmentViewModelLambda(final AbstractAdjustmentFragment result, final int mode) {
		super(0);
		this.mode = mode;
		this.result = result;
	}

	@Override
	public final Object invoke() {
		final Fragment fragment = this.result;
		switch (this.mode) {
			// ---- getViewModelStore
			case 0: {
				return fragment.requireActivity().getViewModelStore();
			}
			// ---- getDefaultViewModelProviderFactory
			default: {
				// Reached for any mode other than 0 and 1, even though it is written before case
				// 1.
				return fragment.requireActivity().getDefaultViewModelProviderFactory();
			}
			// ---- getDefaultViewModelCreationExtras
			case 1: {
				return fragment.requireActivity().getDefaultViewModelCreationExtras();
			}
		}
	}
}
