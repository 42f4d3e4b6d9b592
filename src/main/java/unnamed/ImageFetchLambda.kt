/*
 * Dispatches one suspend call to the service's bitmap, task or nested apis objects, picking the
 * target by the caseId fixed at construction and passing the same header map and styleId each
 * time. Some branches also record the returned bitmap in service.imageStore and others discard the
 * result, so the Any? returned depends entirely on caseId.
 */
package unnamed

import com.telvivo.m2.network.model.InterrogateRequestData

// Runs one of the service's API calls, chosen by caseId, with the given request headers and style id.
class ImageFetchLambda(
    val service: AiImageService,
    val styleId: String,
    val caseId: Int,
) {
    suspend operator fun invoke(api: Map<String, Any>): Any? {
        return when (caseId) {
            // The results of cases 0, 12, 13 and 16 are added to imageStore as a StyleImage tagged
            // with styleId before being returned.
            0 -> service.bitmapApi.loadPlaceholder(api, styleId).also { bitmap ->
                service.imageStore.add(StyleImage(styleId, bitmap))
            }
            1 -> service.bitmapApi.decodeBitmap(api, styleId)
            // Cases 2, 3, 6 and 7 drop the call's result and return Unit.
            2 -> {
                service.taskApi.loadOriginal(api, styleId)
                Unit
            }
            3 -> {
                service.taskApi.clearCache(api, styleId)
                Unit
            }
            4 -> service.taskApi.fetchCached(api, styleId)
            5 -> service.taskApi.existsInMemory(api, styleId)
            6 -> {
                service.apis.jobApi.saveGenerated(api, styleId)
                Unit
            }
            7 -> {
                service.apis.imageApi.loadPlaceholder(api, styleId)
                Unit
            }
            8 -> service.apis.imageApi.prepareForUpload(api, styleId)
            9 -> service.apis.jobApi.clearCache(api, styleId)
            10 -> service.apis.jobApi.fetchCached(api, styleId)
            11 -> service.apis.jobApi.existsInMemory(api, styleId)
            12 -> service.apis.imageApi.loadImage(api, styleId).also { bitmap ->
                service.imageStore.add(StyleImage(styleId, bitmap))
            }
            13 -> service.apis.imageApi.loadPreview(api, styleId).also { bitmap ->
                service.imageStore.add(StyleImage(styleId, bitmap))
            }
            // use closes the downloaded body even if reading its text throws, so only the String
            // escapes.
            14 -> service.apis.imageApi.downloadText(api, styleId).use { it.string() }
            15 -> service.apis.imageApi.fetchInfo(api, styleId)
            16 -> service.apis.imageApi.loadResult(api, styleId).also { bitmap ->
                service.imageStore.add(StyleImage(styleId, bitmap))
            }
            else -> {
                // Any caseId outside 0 to 16, including negatives, lands here, with styleId sent
                // as the image path.
                val imagePath = styleId
                service.apis.imageApi.getModelList(api, InterrogateRequestData(imagePath))
            }
        }
    }
}
