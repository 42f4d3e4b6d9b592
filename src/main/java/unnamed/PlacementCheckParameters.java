/*
 * Full-screen ad request parameters whose kind selects the rule checkPlacement applies to an adcom
 * Placement. Kind 0 rejects rewarded placements and requires either an interstitial display
 * placement or a non-default video placement. Any other kind requires the reward flag. A valid
 * placement yields null, and a rejected one a LoadError whose message names the broken rule.
 */
package unnamed;

import com.ralrero.protobuf.adcom.Placement;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.FullScreenAdRequestParameters;

public final class PlacementCheckParameters extends FullScreenAdRequestParameters {

    /**
     * 0 selects the interstitial checks; any other value selects the rewarded check.
     */
    public final int kind;

    public PlacementCheckParameters(AdPlacementConfig placementConfig, int kind) {
        super(placementConfig);
        placementConfig.getClass();
        this.kind = kind;
    }

    @Override
    public final LoadError checkPlacement(Placement placement) {
        // Throws NullPointerException for a null placement before any rule is checked.
        placement.getClass();
        int kind = this.kind;
        switch (kind) {
            case 0:
                // InterstitialRequest
                placement.getClass();
                if (placement.getReward()) {
                    return LoadError.create("Rewarded placement used for interstitial placement");
                } else {
                    Placement.DisplayPlacement display = placement.getDisplay();
                    display.getClass();
                    // 判断"DisplayPlacement"是否是默认值
                    if ((display == Placement.DisplayPlacement.getDefaultInstance() || !display.getInstl()) && placement.getVideo() == Placement.VideoPlacement.getDefaultInstance()) {
                        return LoadError.create("DisplayPlacement must have 'Instl' parameter - true. Or VideoPlacement must not be a default instance");
                    }
                }
                return null;
            default:
                // RewardedRequest
                placement.getClass();
                // A placement whose reward flag is false is rejected; nothing else is checked for
                // this kind.
                if (!placement.getReward()) {
                    return LoadError.create("It's is not rewarded placement. 'Reward' parameter in placement must be true");
                }
                return null;
        }
    }
}
