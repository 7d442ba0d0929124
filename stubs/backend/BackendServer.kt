/*
 * Stand-in for the app's backend, which can't be had here: a small working HTTP server (the JDK's
 * HttpServer on a loopback port) serving the routes that network.ApiService calls. Its state comes
 * from the data file beside it (backend.json: users and the common config) and changes as the app
 * calls it; nothing is canned. Replies use the app's envelope {code, message, data}; a request with
 * a token the server doesn't know gets HTTP 401. Runs and tests point the app at it with the system
 * property cqqcd.apiBaseUrl = url(). Routes are added with route(..).
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class BackendServer(dataFile: File = File("stubs/backend/backend.json")) {

    /** One call: its query and form fields together, and the caller's user (null without a known token). */
    class Request(val params: Map<String, String>, val token: String?, val user: JsonObject?)

    /** Thrown by a route to answer with an HTTP error status. */
    class HttpError(val status: Int) : Exception()

    private val gson = Gson()
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val users get() = data.getAsJsonArray("users").map { it.asJsonObject }
    private val friends get() = data.getAsJsonArray("friends").map { it.asJsonObject }
    private val invite get() = data.getAsJsonObject("invite")
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = HashMap<String, (Request) -> Any?>()

    /** Each call's method and path, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    init {
        route("POST /user/guest") { addUser(null) }
        route("POST /user/wechat") {
            // The sign-in stand-in's code names the WeChat account; the account's user is made on
            // its first sign-in.
            val openId = it.params["code"]?.takeIf { c -> c.startsWith("wxcode:") }?.substringAfter(':')
                ?: return@route fail(1003, "invalid code")
            users.firstOrNull { u -> u.get("openId")?.asString == openId } ?: addUser(openId)
        }
        route("GET /user/info") { JsonObject().apply { add("userData", signedIn(it)) } }
        route("GET /config/common") { data.get("commonConfig") }
        route("POST /user/invite/bind") {
            // The invite code is the inviter's user id; a user is bound once, and not to itself.
            val user = signedIn(it)
            val inviter = users.firstOrNull { u -> u.get("userId").asString == it.params["inviteCode"] }
            when {
                inviter == null -> fail(1004, "邀请码不存在")
                inviter == user -> fail(1005, "不能填写自己的邀请码")
                user.has("inviterId") -> fail(1006, "已填写过邀请码")
                else -> user.run { add("inviterId", inviter.get("userId")); addProperty("showInvite", false); null }
            }
        }
        route("GET /withdraw/balance") { signedIn(it).get("balance")?.asLong ?: 0 }
        route("GET /withdraw/records") { req ->
            val userId = signedIn(req).get("userId")
            data.getAsJsonArray("withdrawRecords").filter { it.asJsonObject.get("userId") == userId }
        }
        adRoutes()
        route("GET /app/version") {
            data.getAsJsonObject("appVersion").deepCopy().apply {
                addProperty("downloadUrl", url() + "apk/" + remove("apk").asString)
            }
        }
        route("GET /invite/data") { req ->
            val friends = friendsOf(req)
            val need = invite.get("validCondition").asInt
            JsonObject().apply {
                addProperty("validPrenticeDesc", "好友看满${invite.get("videoTarget")}个视频即为有效好友")
                addProperty("friendCount", friends.size)
                addProperty("income", friends.sumOf { it.get("totalTribute").asInt } / 10000.0)
                addProperty("validCondition", need)
                add("newCoopConf", invite.get("stepReward"))
                // The next step pays while the user has fewer valid friends than it needs.
                addProperty("friendDiffReward", if (friends.count { valid(it) } < need) invite.get("friendReward").asInt else 0)
            }
        }
        route("GET /invite/new") { req ->
            // A page of friends invited before the cursor, newest first; amounts in ten-thousandths of a yuan.
            val friends = friendsOf(req)
            val before = req.params["createTime"]?.toLong() ?: Long.MAX_VALUE
            JsonObject().apply {
                add("prenticeList", gson.toJsonTree(friends.filter { it.get("createTime").asLong < before }
                    .take(invite.get("pageSize").asInt).map { it.deepCopy().apply {
                        addProperty("state", if (valid(it)) 1 else 0)
                        add("videoTarget", invite.get("videoTarget"))
                    } }))
                addProperty("amount", (signedIn(req).get("balance")?.asLong ?: 0) * 100)
                addProperty("friendCount", friends.size)
                addProperty("inviteAmount", friends.sumOf { it.get("totalTribute").asLong })
            }
        }
        route("GET /invite/friends") { req ->
            // status 1: valid friends only, 0: the others, any other value: all.
            val status = req.params["status"]?.toInt()
            val size = req.params["pageSize"]?.toInt() ?: 10
            val list = friendsOf(req).filter { status !in 0..1 || valid(it) == (status == 1) }
                .drop(((req.params["pageIndex"]?.toInt() ?: 1) - 1) * size).take(size)
            mapOf("friendList" to list.map { mapOf("prenticeImg" to it.get("image").asString, "nickName" to it.get("nickName").asString) })
        }
        route("GET /invite/barrage") { req ->
            signedIn(req)
            (users + friends).mapNotNull { it.get("nickName")?.takeIf { n -> n.isJsonPrimitive }?.asString }.distinct().map { mapOf("nickName" to it) }
        }
        route("GET /share/url") { mapOf("url" to "${invite.get("shareUrl").asString}?inviteCode=${signedIn(it).get("userId").asLong}") }
        route("POST /ad/report") {
            // sign is "ecpm:sign" (the app's SignHelper); the reward is the data file's for the position.
            val user = signedIn(it)
            val ecpm = it.params["sign"].orEmpty().substringBefore(':')
            if (it.params["sign"] != "$ecpm:${sign(ecpm, "", user.get("token").asString)}") return@route fail(1001, "invalid sign")
            val rewards = data.getAsJsonArray("adRewards")
            mapOf("reward" to rewards[(it.params["position"]?.toIntOrNull() ?: 0).coerceIn(0, rewards.size() - 1)].asInt)
        }
        route("POST /action/report") {
            data.getAsJsonArray("actions").add(gson.toJsonTree(mapOf("userId" to signedIn(it).get("userId").asLong,
                "action" to it.params["action"], "type" to it.params["type"]?.toIntOrNull())))
            null
        }
        server.createContext("/") { handle(it) }
        // the APK files that the versions name, from the folder beside the data file
        server.createContext("/apk/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
            val file = File(dataFile.parentFile, exchange.requestURI.path.removePrefix("/"))
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, if (file.isFile) file.length() else -1)
            exchange.responseBody.use { if (file.isFile) file.inputStream().copyTo(it) }
        }
    }

    fun route(key: String, handler: (Request) -> Any?) {
        routes[key] = handler
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    fun url() = "http://${server.address.hostString}:${server.address.port}/"

    /** The caller's user; without one the call is unauthorised. */
    fun signedIn(request: Request): JsonObject = request.user ?: throw HttpError(401)

    /** The app's sign of values: MD5 of the values and the user's token joined with '&' (see SignHelper). */
    fun sign(vararg parts: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(parts.joinToString("&").toByteArray()).joinToString("") { "%02x".format(it) }

    /** A business failure: HTTP 200 with a non-zero envelope code. */
    fun fail(code: Int, message: String) = Failure(code, message)

    class Failure(val code: Int, val message: String)

    /** The friends the caller invited, newest first. */
    private fun friendsOf(request: Request): List<JsonObject> {
        val userId = signedIn(request).get("userId")
        return friends.filter { it.get("inviterId") == userId }.sortedByDescending { it.get("createTime").asLong }
    }

    private fun valid(friend: JsonObject) = friend.get("videoCount").asInt >= invite.get("videoTarget").asInt

    private fun addUser(openId: String?): JsonObject = synchronized(this) {
        val id = (users.maxOfOrNull { it.get("userId").asLong } ?: 10000) + 1
        JsonObject().apply {
            addProperty("userId", id)
            addProperty("token", UUID.randomUUID().toString())
            addProperty("nickName", if (openId == null) null else "微信用户$id")
            addProperty("photoUrl", "")
            addProperty("anonymous", openId == null)
            addProperty("openId", openId)
            addProperty("showInvite", true)
            data.getAsJsonArray("users").add(this)
        }
    }

    private fun handle(exchange: HttpExchange) {
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
        val (status, body) = try {
            val route = routes["${exchange.requestMethod} ${exchange.requestURI.path}"] ?: throw HttpError(404)
            val params = parse(exchange.requestURI.rawQuery) + parse(exchange.requestBody.readBytes().decodeToString())
            val token = exchange.requestHeaders.getFirst("token")
            val user = token?.let { t -> users.firstOrNull { it.get("token").asString == t } }
            when (val result = synchronized(this) { route(Request(params, token, user)) }) {
                is Failure -> 200 to envelope(result.code, result.message, null)
                else -> 200 to envelope(0, "ok", gson.toJsonTree(result))
            }
        } catch (e: HttpError) {
            e.status to envelope(e.status, "error ${e.status}", null)
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: Int, message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", data)
    }

    private fun parse(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
}
