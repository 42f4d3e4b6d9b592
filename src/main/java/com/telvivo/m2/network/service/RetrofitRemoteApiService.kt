/*
 * Retrofit endpoints for inpaint, interrogate and uncrop processing. Each operation has a POST
 * that starts a task from a JSON body and returns TaskData, and a GET at the same path plus the
 * task id that returns the result; task status, cancel, file upload and delete are shared. Headers
 * come from the caller on every call.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.InpaintRequestData
import com.telvivo.m2.network.model.InterrogateRequestData
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.UncropRequestData
import com.telvivo.m2.network.model.UploadedFile
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface RetrofitRemoteApiService {

    /**
     * Non-2xx replies throw HttpException from these suspend calls.
     */
    @POST("task/cancel/{task_id}")
    suspend fun cancelTask(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): ResponseBody

    @DELETE("file/{file_id}")
    suspend fun deleteFile(@HeaderMap headers: Map<String, String>, @Path("file_id") fileId: String): FileMetadata

    /**
     * Image result GETs return Bitmap, which needs a Bitmap converter on the Retrofit instance.
     */
    @GET("process/inpaint_rvo/{task_id}")
    suspend fun getInpaintRVOResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): Bitmap

    @GET("process/inpaint_rv_rectangle/{task_id}")
    suspend fun getInpaintRVRectangleResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): Bitmap

    /**
     * The interrogate result comes back as a raw ResponseBody rather than an image; the caller
     * reads and closes it.
     */
    @GET("process/interrogate/{task_id}")
    suspend fun getInterrogateResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): ResponseBody

    @GET("task/{task_id}")
    suspend fun getTaskInfo(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskData

    @GET("process/uncrop_v3/{task_id}")
    suspend fun getUncropResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): Bitmap

    /**
     * Both inpaint variants take the same InpaintRequestData; only the path differs.
     */
    @POST("process/inpaint_rvo")
    suspend fun requestInpaintRVO(@HeaderMap headers: Map<String, String>, @Body data: InpaintRequestData): TaskData

    @POST("process/inpaint_rv_rectangle")
    suspend fun requestInpaintRVRectangle(@HeaderMap headers: Map<String, String>, @Body data: InpaintRequestData): TaskData

    @POST("process/interrogate")
    suspend fun requestInterrogate(@HeaderMap headers: Map<String, String>, @Body data: InterrogateRequestData): TaskData

    @POST("process/uncrop_v3")
    suspend fun requestUncrop(@HeaderMap headers: Map<String, String>, @Body data: UncropRequestData): TaskData

    /**
     * The part's own headers give its form name and filename.
     */
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@HeaderMap headers: Map<String, String>, @Part filePart: MultipartBody.Part ): UploadedFile
}
