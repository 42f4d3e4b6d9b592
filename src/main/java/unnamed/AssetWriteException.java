package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

/**
 * Error reported when writing an ad asset fails.
 */
public final class AssetWriteException extends AdException {

    /**
     * Always carries ASSET_WRITE_ERROR and never a cause.
     */
    public AssetWriteException(String message) {
        super(Sdk$SDKError.b.ASSET_WRITE_ERROR, message, null);
    }
}
