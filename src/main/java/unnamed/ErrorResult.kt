/*
 * Image load result for a failure, keeping the request, the throwable and a nullable image.
 */
package unnamed

data class ErrorResult(val image: DecodedImage?, override val request: ImageLoadRequest, val throwable: Throwable) : ImageResult
