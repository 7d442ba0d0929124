/*
 * Generic response envelope parsed by Gson: each field accepts several JSON key names, and
 * isSuccess counts a fixed set of codes as success and every other code as failure.
 */
package com.mivono.data_core.model

import com.google.gson.annotations.SerializedName

data class BaseEntity<T>(@SerializedName(value = "code", alternate = ["state","status"]) var code: Int,
                         @SerializedName(value = "message", alternate = ["msg", "errorMsg","errorMessage"]) var message: String?,
                         @SerializedName(value = "data", alternate = ["result"]) var data: T) {

    val isSuccess: Boolean
        get() = when (code) {
            0, 100, 200, 20018,
            60003, 1000,
            1001 -> true
            else -> false
        }
}
