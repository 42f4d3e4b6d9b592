/*
 * Retrofit endpoints for a hair editing service built around uploaded files and server tasks:
 * upload an image, start inpaint_with_ip_adapter with a JSON body, check task status, read the
 * result, fetch or delete files, and cancel. Each call takes caller-supplied headers, and non-2xx
 * responses throw HttpException.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.network.model.FileMetadata
import com.telvivo.m2.network.model.HairEditRequestData
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.TaskResult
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

interface RetrofitHairEditorApiService {
    /**
     * Raw ResponseBody; the caller must close it.
     */
    @POST("task/cancel/{task_id}")
    suspend fun cancelTask(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): ResponseBody

    /**
     * Unlike the beauty service, deletion here parses FileMetadata from the response.
     */
    @DELETE("file/{file_id}")
    suspend fun deleteFile(@HeaderMap headers: Map<String, String>, @Path("file_id") fileId: String): FileMetadata

    @GET("file/{file_id}")
    suspend fun getFile(@HeaderMap headers: Map<String, String>, @Path("file_id") fileId: String): Bitmap

    @GET("task/{task_id}")
    suspend fun getTaskInfo(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskData

    @GET("task/result/{task_id}")
    suspend fun getTaskResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskResult

    @POST("process/inpaint_with_ip_adapter")
    suspend fun processImage(@HeaderMap headers: Map<String, String>, @Body data: HairEditRequestData): TaskData

    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@HeaderMap headers: Map<String, String>, @Part filePart: MultipartBody.Part ): UploadedFile
}
