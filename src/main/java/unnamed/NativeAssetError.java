package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class NativeAssetError extends BaseAdError {
    public NativeAssetError(String str) {
        // A null message throws here. The error code is always NATIVE_ASSET_ERROR.
        str.getClass();
        super(Sdk$SDKError.b.NATIVE_ASSET_ERROR, str, null);
    }
}
