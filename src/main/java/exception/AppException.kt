package exception

/** An error of the app with its code, as crash reports group it. */
class AppException(val code: Int, message: String) : Exception(message)
