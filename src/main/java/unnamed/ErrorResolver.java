/*
 * Builds a coil ErrorResult for a failed image request, choosing the image to show from factories
 * on the request and on its defaults.
 */
package unnamed;

import coil3.Image;
import coil3.request.ErrorResult;
import coil3.request.ImageRequest;
import coil3.request.NullRequestDataException;
import kotlin.jvm.functions.Function1;

public abstract class ErrorResolver {
    public static final ErrorResult resolveError(final ImageRequest imageLoadRequest, final Throwable throwable) {
        Image fallback;
        // A NullRequestDataException tries the request's fallbackFactory, then
        // defaults.fallbackFactory, then its errorFactory, then defaults.errorFactory. The first
        // non-null result wins.
        if (throwable instanceof NullRequestDataException) {
            final Function1 primaryFactory = imageLoadRequest.getFallbackFactory();
            final ImageRequest.Defaults defaults = imageLoadRequest.getDefaults();
            fallback = (Image) primaryFactory.invoke(imageLoadRequest);
            if (fallback == null) {
                fallback = (Image) defaults.getFallbackFactory().invoke(imageLoadRequest);
            }
            if (fallback == null) {
                fallback = (Image) imageLoadRequest.getErrorFactory().invoke(imageLoadRequest);
                if (fallback == null) {
                    fallback = (Image) defaults.getErrorFactory().invoke(imageLoadRequest);
                }
            }
        }
        else {
            // Any other failure skips the fallback factories and tries the request's errorFactory,
            // then defaults.errorFactory.
            fallback = (Image) imageLoadRequest.getErrorFactory().invoke(imageLoadRequest);
            if (fallback == null) {
                fallback = (Image) imageLoadRequest.getDefaults().getErrorFactory().invoke(imageLoadRequest);
            }
        }
        // fallback stays null when every factory tried returned null. The ErrorResult is still
        // created and carries the request and the original throwable.
        return new ErrorResult(fallback, imageLoadRequest, throwable);
    }
}
