/*
 * Retrofit endpoints for a file-and-task face beautifier service: upload a file, start processing
 * with a JSON body, read task status and result, fetch or delete files, and cancel tasks. Every
 * method takes its headers from the caller, and non-2xx responses surface as HttpException from
 * the suspend call.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.network.model.FaceBeautifierRequestData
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

interface RetrofitAiBeautyNewApiService {
    /**
     * Returns the raw ResponseBody, which the caller must close to free the connection.
     */
    @POST("task/cancel/{task_id}")
    suspend fun cancelTask(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): ResponseBody

    @DELETE("file/{file_id}")
    suspend fun deleteFile(@HeaderMap headers: Map<String, String>, @Path("file_id") fileId: String): ResponseBody

    /**
     * The Bitmap return needs a Bitmap converter on the Retrofit instance.
     */
    @GET("file/{file_id}")
    suspend fun getFile(@HeaderMap headers: Map<String, String>, @Path("file_id") fileId: String): Bitmap

    @GET("task/{task_id}")
    suspend fun getTaskInfo(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskData

    @GET("task/result/{task_id}")
    suspend fun getTaskResult(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskResult

    @POST("v1/process/face_beautifier")
    suspend fun requestFaceBeautifier(@HeaderMap headers: Map<String, String>, @Body data: FaceBeautifierRequestData): TaskData

    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@HeaderMap headers: Map<String, String>, @Part filePart: MultipartBody.Part ): UploadedFile
}
