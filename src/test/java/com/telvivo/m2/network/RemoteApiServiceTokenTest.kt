/*
 * Tests the remote API service against a local HttpServer that serves a token endpoint and a task
 * endpoint. The server's handler records the authorization headers, the token request bodies or
 * the request paths, and the assertions check those records after the call. service() starts the
 * server and points the telvivo.api.server property at its port. It then builds the same service
 * graph as NetworkModule. Each test must install its handler with createContext before calling
 * service(), and stop() shuts the server down and clears the property afterwards.
 */
package com.telvivo.m2.network

import com.sun.net.httpserver.HttpServer
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.logging.manager.DefaultLogManager
import com.telvivo.m2.network.di.NetworkModule
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.Status
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.provider.RetrofitApiServiceProviderImpl
import com.telvivo.m2.network.service.RemoteApiServiceImpl
import com.telvivo.m2.provider.FirebaseTokenProvider
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A call answered 401 is sent once more with a token fetched anew; a task's result waits for the task. The servers run
 * on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteApiServiceTokenTest {
    /**
     * Port 0 lets the OS pick a free port when create binds, and service() reads that port from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val seenAuthorizations = mutableListOf<String>()
    private val appCheckTokens = mutableListOf<String>()
    /**
     * Numbers the issued access tokens, so the first token request yields access-1 and the second
     * yields access-2.
     */
    private var tokensIssued = 0

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("telvivo.api.server")
    }

    @Test
    fun unauthorizedCallIsRetriedWithFreshToken() {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Each branch yields a status code and a JSON body, and any path other than the token
            // or task endpoints gets 404.
            val (code, body) = when {
                path.endsWith("/token") -> {
                    appCheckTokens += exchange.requestBody.readBytes().decodeToString()
                    // The pre-increment makes the first issued token access-1, which the task
                    // branch rejects.
                    200 to """{"access":"access-${++tokensIssued}"}"""
                }
                path.endsWith("/task/t1") -> {
                    val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                    seenAuthorizations += authorization
                    // The first call carries access-1 and gets 401. The retry carries access-2 and
                    // succeeds, which gives the two headers asserted below.
                    if (authorization == "Bearer access-1") 401 to "{}" else 200 to """{"id":"t1","status":"SUCCESS"}"""
                }
                else -> 404 to "{}"
            }
            val bytes = body.toByteArray()
            // The declared length must match the bytes written, and closing the body stream
            // through use ends the exchange.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        val result = runBlocking { service().getTaskInfo("t1") }

        assertEquals(RemoteResult.Success(TaskData("t1", Status.SUCCESS)), result)
        assertEquals(listOf("Bearer access-1", "Bearer access-2"), seenAuthorizations)
        // the retry's token is exchanged for a new App Check token, not the cached one
        assertEquals(2, appCheckTokens.distinct().size)
    }

    /** A hair edit task still running after the wait's ten polls is a timeout error; its result is not fetched. */
    @Test
    fun unfinishedHairEditTaskIsATimeoutNotAResult() {
        val paths = mutableListOf<String>()
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.also { paths += it }
            val body = when {
                path.endsWith("/token") -> """{"access":"access"}"""
                // The task never reports anything past STARTED, so polling can only run out.
                path.endsWith("/task/t1") -> """{"id":"t1","status":"STARTED"}"""
                else -> """{"result":"f1","error":null}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }

        val result = runBlocking { service().getHairEditTaskResult("t1") }

        // The timeout error carries EditorToolTypes.UNDEFINED rather than a hair tool type.
        assertEquals(RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED)), result)
        assertTrue(paths.none { it.contains("/task/result/") })
    }

    private fun service(): RemoteApiServiceImpl {
        // Starting the server here means the handler from the test body is already in place before
        // any request arrives.
        server.start()
        System.setProperty("telvivo.api.server", "http://localhost:${server.address.port}")
        val dispatchers = DispatcherProviderImpl()
        val provider = RetrofitApiServiceProviderImpl(FirebaseTokenProvider(), dispatchers)
        // The holder gets both the inpaint service and the hair editor service from the provider
        // before NetworkModule wraps them.
        val holder = RetrofitServiceHolder().apply {
            inpaintService = provider.provideRemoteApiService()
            inpaintHairEditorService = provider.provideHairEditorApiService()
        }
        return NetworkModule.providesRemoteApiService(holder, provider, dispatchers, DefaultLogManager)
    }
}
