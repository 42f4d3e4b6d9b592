/*
 * Ad error for native assets; a null message throws NullPointerException from requireNonNull.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;
import java.util.Objects;

public final class NativeAssetError extends BaseAdError {
    public NativeAssetError(String str) {
        super(Sdk$SDKError.b.NATIVE_ASSET_ERROR, Objects.requireNonNull(str), null);
    }
}
