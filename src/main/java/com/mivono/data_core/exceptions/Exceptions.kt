package com.mivono.data_core.exceptions

/** An error of the request itself (token, parameters, network). */
class ClientException(val code: Int, message: String?) : Exception(message)

/** An error that the server reports. */
class ServerException(val code: Int, message: String?) : Exception(message)
