package org.cocos2dx.javascript.bridge

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * The game's way into native code. The engine calls [callNative] and [callNativeImmediately]
 * statically with the function's name and its parameters as a JSON object; they go to
 * [EventHandler] with the running game host, which makes itself known here while it lives.
 */
object NativeCallCocosBridge {
    // Whole numbers stay whole (Long), so that a parameter such as a position reads as "3", not "3.0".
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /**
     * Set in AppActivity.onInit and cleared in its onDestroy. While no host lives it is null, and
     * EventHandler gets null.
     */
    var app: AppActivity? = null

    /** Runs the function; its answer, if any, goes to the game's callback named [callback]. */
    @JvmStatic
    fun callNative(function: String, params: String?, callback: String?) {
        // With no callback name, the function runs without answering the game.
        EventHandler.onHandle(app, function, parse(params), callback?.let { CallbackFunction(it) })
    }

    /** Runs the function and returns its answer at once (JSON, or "" for an unknown function). */
    @JvmStatic
    fun callNativeImmediately(function: String, params: String?): String =
        EventHandler.onHandleImmediately(app, function, parse(params))

    /**
     * Blank or absent params become null, not an empty map.
     */
    private fun parse(params: String?): Map<String, Any>? =
        if (params.isNullOrBlank()) null else gson.fromJson(params, object : TypeToken<Map<String, Any>>() {}.type)

    /**
     * Answers the game's call `name`: the result goes to the game as JSON through the engine, as
     * `nativeCallback("<name>", <result>)`.
     */
    class CallbackFunction(val name: String) {
        fun callback(obj: Any?) {
            // Gson writes the name as a quoted, escaped string and the result as JSON, so both fit
            // the script as literals.
            Cocos2dxJavascriptJavaBridge.evalString("nativeCallback(${gson.toJson(name)}, ${gson.toJson(obj)})")
        }

        fun callSuccess() = callback(mapOf("status" to "success"))

        fun callFail() = callback(mapOf("status" to "fail"))
    }
}
