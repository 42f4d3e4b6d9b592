/*
 * Declares a data source with two request styles. Suspending fetches return an untyped result.
 * Callback-driven calls report through AssetCallback, or through a SuccessCallback that keeps
 * success apart from AdError2 failure.
 */
package unnamed

interface DataSource2 {

    suspend fun fetchResult(job: UrlMediaSource?, result: Any?): Any?

    fun applyChange(job: UrlMediaSource?, result: Any?, callback: AssetCallback?)

    fun handleValue(value: Any?)

    fun submitRequest(job: Assertions?, result: Any?, callback: SuccessCallback<Any?>?)

    fun applyUpdate(job: UrlMediaSource?, result: Any?, callback: AssetCallback?)

    suspend fun fetchItem(job: UrlMediaSource?, result: Any?): Any?

    interface SuccessCallback<SuccessType> : Outcome<SuccessType, AdError2> {
        fun onSuccess(successResult: SuccessType)
        fun onFailure(error: AdError2)
    }
}
