/*
 * Error raised when an ad is shown for a placement that has not loaded; it always reports the
 * domain "GMA", and the factory builds its message from the request.
 */
package unnamed;

public final class AdNotLoadedError extends DomainError {
    @Override
    public final String getDomain() {
        return "GMA";
    }

    public static AdNotLoadedError forAdNotLoaded(AdPlacementRequest adPlacementRequest) {
        String concatStrings = ParamUtils.concatStrings("Cannot show ad that is not loaded for placement ", adPlacementRequest.placementId);
        // The args array holds the placement id, the extras and the message, in that order.
        return new AdNotLoadedError(AdErrorCode.AD_NOT_LOADED_ERROR, concatStrings, new Object[]{adPlacementRequest.placementId, adPlacementRequest.extras, concatStrings});
    }

    public AdNotLoadedError(Enum errorCode, String message, Object[] args) {
        super(errorCode, message, args);
    }
}
