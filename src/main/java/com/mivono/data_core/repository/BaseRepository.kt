/*
 * Runs a Retrofit call synchronously and folds the outcome into an Either: Right holds the
 * transformed data, Left holds an exception. request unwraps the BaseEntity envelope and maps HTTP
 * and business codes to ClientException or ServerException through caseBusinessException.
 * requestFree skips the envelope and checks only the HTTP status. In both, exceptions thrown by
 * execute or by transform come back as Left instead of propagating.
 */
package com.mivono.data_core.repository

import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.model.BaseEntity
import retrofit2.Call
import retrofit2.Response
import java.io.InterruptedIOException
import java.net.SocketTimeoutException

interface BaseRepository {

    fun database(): CoreDatabase = CoreDatabase.database

    /**
     * 公共基础请求
     * @param call 请求实例
     * @param transform 返回转换后的数据
     * @param fallback 请求成功但数据为空时使用的默认值
     */
    fun <T, R> request(call: Call<BaseEntity<T>>,
                       transform: (T) -> R,
                       fallback: T): Either<Exception, R> {
        return try {
            // execute() blocks until the response arrives, so callers must run this off the main
            // thread.
            val response: Response<BaseEntity<T>> = call.execute()
            when {
                response.code() in 200..299 -> {
                    if (response.body() != null && response.body()!!.isSuccess) {
                        // A successful envelope whose data is null, e.g. {"code":0} with no data
                        // key, hands fallback to transform.
                        Either.Right(transform(response.body()?.data ?: fallback))
                    } else {
                        if (response.body() != null) {
                            Either.Left(caseBusinessException(response.body()!!.code, response.body()!!.message))
                        } else {
                            // A 2xx response with no body reports the HTTP code; e.g. 200 matches
                            // no case in caseBusinessException and becomes a ServerException.
                            Either.Left(caseBusinessException(response.code(), "数据解析异常"))
                        }
                    }
                }
                // This is the HTTP 401, separate from a business code 401 inside the body; both
                // end as ClientException, but with different messages.
                response.code() == 401 -> {
                    Either.Left(ClientException(401, "accessToken失效，请重新登录!"))
                }
                else -> {
                    Either.Left(ServerException(response.code(), response.message()))
                }
            }
        } catch (error: Exception) {
            when (error) {
                is InterruptedIOException, is SocketTimeoutException -> {
                    // Timeouts are given business code 1002, which caseBusinessException turns
                    // into a ClientException.
                    Either.Left(caseBusinessException(1002, "网络请求异常，请检查网络后重试"))
                }
                else -> Either.Left(error)
            }
        }
    }

    /**
     * 公共简化的网络请求
     * @param call 请求实例
     * @param transform 返回转换后的数据
     * @param fallback 请求成功但数据为空时使用的默认值
     */
    fun <T, R> requestFree(call: Call<T>,
                           transform: (T) -> R,
                           fallback: T): Either<Exception, R> {
        return try {
            val response: Response<T> = call.execute()
            if (response.isSuccessful)
                // A null body, e.g. from a 204 response, is replaced by fallback before transform
                // runs.
                Either.Right(transform(response.body() ?: fallback))
            else Either.Left(ServerException(response.code(), response.message()))
        } catch (error: Exception) {
            Either.Left(error)
        }

    }

    /**
     * 异常转化
     * @param code 业务错误码
     * @param message 错误描述
     */
    private fun caseBusinessException(code: Int, message: String?): Exception {
        // Codes 1001–1003 and 403 keep their message, 401 gets a fixed re-login message, and any
        // other code, e.g. 500, becomes a ServerException.
        return when (code) {
            1001, 1002, 1003 -> ClientException(code, message)
            401 -> ClientException(401, "accessKey过期，请重新登录")
            403 -> ClientException(code, message)
            else -> ServerException(code, message)
        }
    }
}
