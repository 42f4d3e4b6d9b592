/*
 * Converts a window-extensions SplitInfo into SplitInfoData: the primary and secondary activity
 * stacks become activity containers through StackHelper, and the split attributes are converted by
 * ExtensionsBridge. Each value read is null-checked, so a missing stack or missing attributes
 * throw NullPointerException.
 */
package unnamed;

import androidx.window.extensions.embedding.ActivityStack;
import androidx.window.extensions.embedding.SplitAttributes;
import androidx.window.extensions.embedding.SplitInfo;

/**
 * Maps OEM split info to app-internal data.
 */
public final class SplitInfoMapper {
	public final ExtensionsBridge extensionsBridge;

	public SplitInfoMapper(ExtensionsBridge extensionsBridge) {
		this.extensionsBridge = extensionsBridge;
	}

	public final SplitInfoData mapSplitInfo(SplitInfo splitInfo) {
		((Object) splitInfo).getClass();

		// Read only for its null check; the conversion itself is the static toContainer.
		StackHelper stackHelper = this.extensionsBridge.stackHelper;
		ActivityStack activityStackPrimaryActivityStack = splitInfo.getPrimaryActivityStack();
		((Object) activityStackPrimaryActivityStack).getClass();
		stackHelper.getClass();
		ActivityContainer activityContainerToContainer = StackHelper.toContainer(activityStackPrimaryActivityStack);

		ActivityStack activityStackSecondaryActivityStack = splitInfo.getSecondaryActivityStack();
		((Object) activityStackSecondaryActivityStack).getClass();
		stackHelper.getClass();
		ActivityContainer activityContainerToContainer2 = StackHelper.toContainer(activityStackSecondaryActivityStack);

		SplitAttributes splitAttributes = splitInfo.getSplitAttributes();
		((Object) splitAttributes).getClass();
		SplitAttributesData attributes = ExtensionsBridge.toAttributes(splitAttributes);
		// The last two constructor arguments are passed as null.
		return new SplitInfoData(activityContainerToContainer, activityContainerToContainer2, attributes, null, null);
	}
}
