/*
 * Stand-in for the ad SDK's server, which can't be had here: its routes on the backend stand-in
 * (BackendServer registers them), computed from backend.json's "adServer": the remote config, the
 * positions' configs, the own ads (api) and default ads, the read tasks with the rewards granted
 * for them, and the hits it records. The ad SDK reaches
 * them through the setting cqqcd.adBaseUrl = url() + "adsdk/".
 */
package backend

import com.google.gson.JsonObject

internal fun BackendServer.adRoutes() {
    fun ads() = data.getAsJsonObject("adServer")
    fun positions() = ads().getAsJsonArray("positions").map { it.asJsonObject }
    route("GET /adsdk/config") { ads().get("config") }
    route("GET /adsdk/positions") { ads().get("positions") }
    route("GET /adsdk/position") { req ->
        positions().firstOrNull { it.get("posId").asString == req.params["posId"] } ?: fail(2001, "unknown position ${req.params["posId"]}")
    }
    // The ad of the kind that was served least, counted in its "served".
    route("GET /adsdk/ad") { req ->
        ads().getAsJsonArray("ads").map { it.asJsonObject }.filter { it.get("kind").asString == req.params["kind"] }
            .minByOrNull { it.get("served")?.asInt ?: 0 }
            ?.apply { addProperty("served", (get("served")?.asInt ?: 0) + 1) }
            ?: fail(2002, "no ${req.params["kind"]} ad")
    }
    route("POST /adsdk/hit") { req ->
        ads().getAsJsonArray("hits").add(JsonObject().apply { req.params.forEach { (k, v) -> addProperty(k, v) } })
        null
    }
    fun readTasks() = ads().getAsJsonArray("readTasks").map { it.asJsonObject }
    route("GET /adsdk/readTasks") { req ->
        readTasks().filter { it.get("posId").asString == req.params["posId"] && it.get("done")?.asBoolean != true }
    }
    // A read task's state change or reward: the task's reward from the data file, granted once and kept in "grants".
    for (kind in listOf("state", "reward")) route("POST /adsdk/readTask/$kind") { req ->
        val task = readTasks().firstOrNull { it.get("adId").asString == req.params["adId"] && it.get("posId").asString == req.params["posId"] }
            ?: return@route fail(2003, "unknown read task ${req.params["adId"]}")
        if (task.get("done")?.asBoolean == true) return@route fail(2004, "read task ${req.params["adId"]} already rewarded")
        task.addProperty("done", true)
        JsonObject().apply { addProperty("adId", req.params["adId"]); add("gold", task.get("rewardGold")) }
            .also { ads().getAsJsonArray("grants").add(it) }
    }
}
