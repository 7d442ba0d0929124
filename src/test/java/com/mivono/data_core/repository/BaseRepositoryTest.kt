/*
 * Runs BaseRepository's request and requestFree against a MockWebServer through a real Retrofit
 * client with the Gson converter. It checks how envelopes, HTTP errors and timeouts turn into an
 * Either. Each reply enqueues one response, so every reply must be followed by exactly one
 * request. The 300 ms read timeout makes a NO_RESPONSE reply fail quickly as a network error.
 */
package com.mivono.data_core.repository

import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.model.BaseEntity
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

class BaseRepositoryTest {

    interface Api {
        @GET("e")
        fun envelope(): Call<BaseEntity<String>>

        @GET("f")
        fun free(): Call<String>
    }

    private val server = MockWebServer()
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .client(OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    /**
     * An empty anonymous object, so request and requestFree run the interface's default bodies.
     */
    private val repository = object : BaseRepository {}

    @After
    fun stop() = server.shutdown()

    private fun reply(code: Int, body: String? = null) =
        server.enqueue(MockResponse().setResponseCode(code).apply { if (body != null) setBody(body) })

    /**
     * The transform uppercases the data, and none is the fallback used when no data comes back.
     */
    private fun request(): Either<Exception, String> = repository.request(api.envelope(), { it.uppercase() }, "none")

    private fun failure(result: Either<Exception, *>) = (result as Either.Left).value

    private fun assertError(type: Class<*>, code: Int, message: String?, error: Exception) {
        assertEquals(type, error.javaClass)
        assertEquals(code, if (error is ClientException) error.code else (error as ServerException).code)
        assertEquals(message, error.message)
    }

    @Test
    fun passingEnvelopeGivesTransformedDataOrFallback() {
        reply(200, """{"code":0,"data":"abc"}""")
        assertEquals(Either.Right("ABC"), request())
        reply(200, """{"code":1001}""")
        // Code 1001 passes without data, and the fallback goes through the transform too: none
        // becomes NONE.
        assertEquals(Either.Right("NONE"), request())
    }

    @Test
    fun failingEnvelopeOrEmptyBodyGivesMappedError() {
        reply(200, """{"code":1003,"message":"bad sign"}""")
        assertError(ClientException::class.java, 1003, "bad sign", failure(request()))
        reply(200, """{"code":401,"message":"x"}""")
        // For envelope code 401 the server's message is replaced by a fixed one, whereas 1003
        // keeps the server's.
        assertError(ClientException::class.java, 401, "accessKey过期，请重新登录", failure(request()))
        reply(200, """{"code":500,"message":"busy"}""")
        assertError(ServerException::class.java, 500, "busy", failure(request()))
        reply(204)
        // A 204 has no body, so no envelope is parsed and the status becomes a ServerException.
        assertError(ServerException::class.java, 204, "数据解析异常", failure(request()))
    }

    @Test
    fun httpErrorsAndTimeout() {
        reply(401)
        assertError(ClientException::class.java, 401, "accessToken失效，请重新登录!", failure(request()))
        reply(503)
        assertError(ServerException::class.java, 503, "Server Error", failure(request()))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        // No answer within the 300 ms read timeout maps to a ClientException with code 1002.
        assertError(ClientException::class.java, 1002, "网络请求异常，请检查网络后重试", failure(request()))
    }

    @Test
    fun requestFreeDecidesByHttpStatusOnly() {
        // requestFree reads no envelope. A 2xx status is enough, and an empty 204 body yields the
        // fallback, the empty string, whose length is 0.
        val free = { repository.requestFree(api.free(), { it.length }, "") }
        reply(200, "\"four\"")
        assertEquals(Either.Right(4), free())
        reply(204)
        assertEquals(Either.Right(0), free())
        reply(404)
        assertError(ServerException::class.java, 404, "Client Error", failure(free()))
    }
}
