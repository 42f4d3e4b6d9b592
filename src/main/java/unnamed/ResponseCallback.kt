/*
 * Defines a generic callback that receives either a Retrofit call failure or a Retrofit response.
 */
package unnamed

import retrofit2.Call
import retrofit2.Response

public interface ResponseCallback<T> {
    fun onFailure(call: Call<T>, t: Throwable)

    fun onResponse(call: Call<T>, response: Response<T>)
}
