package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ErrorResolver {
    public static final ErrorResult resolveError(final ImageLoadRequest imageLoadRequest, final Throwable throwable) {
        FallbackResult fallback;
        // A MessageRuntimeException tries primaryFactory, then defaults.fallbackFactory, then
        // secondaryFactory, then defaults.errorFactory. The first non-null result wins.
        if (throwable instanceof MessageRuntimeException) {
            final Function1 primaryFactory = imageLoadRequest.primaryFactory;
            final ImageDefaults defaults = imageLoadRequest.defaults;
            fallback = (FallbackResult) primaryFactory.invoke(imageLoadRequest);
            if (fallback == null) {
                fallback = (FallbackResult) defaults.fallbackFactory.invoke(imageLoadRequest);
            }
            if (fallback == null) {
                fallback = (FallbackResult) imageLoadRequest.secondaryFactory.invoke(imageLoadRequest);
                if (fallback == null) {
                    fallback = (FallbackResult) defaults.errorFactory.invoke(imageLoadRequest);
                }
            }
        }
        else {
            // Other errors skip the first two factories. fallback may still be null when passed to
            // ErrorResult.
            fallback = (FallbackResult) imageLoadRequest.secondaryFactory.invoke(imageLoadRequest);
            if (fallback == null) {
                fallback = (FallbackResult) imageLoadRequest.defaults.errorFactory.invoke(imageLoadRequest);
            }
        }
        return new ErrorResult(fallback, imageLoadRequest, throwable);
    }
}
