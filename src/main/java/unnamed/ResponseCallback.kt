package unnamed

/**
 * Both methods receive the originating call along with its outcome.
 */
public interface ResponseCallback<T> {
    fun onFailure(call: ApiCall<T>, t: Throwable)

    fun onResponse(call: ApiCall<T>, response: ApiResponse)
}
