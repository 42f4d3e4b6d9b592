/*
 * Retrofit endpoints for a task-based image service: a multipart upload that starts a task, a task
 * status lookup, and a Bitmap result fetch, each taking caller-supplied headers.
 */
package com.telvivo.m2.network.service

import android.graphics.Bitmap
import com.telvivo.m2.network.model.TaskData
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitAiBeautyApiService {
    /**
     * Sends the task id as the file_id query parameter, not in the path.
     */
    @GET("result")
    suspend fun getResult(@HeaderMap headers: Map<String, String>, @Query("file_id") taskId: String): Bitmap

    @GET("task/{task_id}")
    suspend fun getTaskInfo(@HeaderMap headers: Map<String, String>, @Path("task_id") taskId: String): TaskData

    @Multipart
    @POST("process_image")
    suspend fun processImage(@HeaderMap headers: Map<String, String>, @Part filePart: MultipartBody.Part ): TaskData
}
