/*
 * Serializes any object to JSON through one shared default Gson.
 */
package com.mivono.data_core.helper

import com.google.gson.Gson

object GsonHelper {

    private val gson = Gson()

    fun toJson(any: Any): String = gson.toJson(any)
}
