package org.cocos2dx.javascript.bridge

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

object NativeCallCocosBridge {
    private val gson = Gson()

    /**
     * Answers the game's call `name`: the result goes to the game as JSON through the engine, as
     * `nativeCallback("<name>", <result>)`.
     */
    class CallbackFunction(val name: String) {
        fun callback(obj: Any?) {
            Cocos2dxJavascriptJavaBridge.evalString("nativeCallback(${gson.toJson(name)}, ${gson.toJson(obj)})")
        }

        fun callSuccess() = callback(mapOf("status" to "success"))

        fun callFail() = callback(mapOf("status" to "fail"))
    }
}
