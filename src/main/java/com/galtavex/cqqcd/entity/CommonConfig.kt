package com.galtavex.cqqcd.entity

import com.google.gson.annotations.SerializedName

/** The backend's common config: whether a sign-in is required, the ad settings and the online service page. */
data class CommonConfig(
    val loginRequired: Boolean,
    @SerializedName("adConf") private val adConfig: AdConf?,
    val serviceUrl: String? = null
) {
    /**
     * Null when the backend sends no adConf, so callers must check before reading rewardVideo.
     */
    fun adConf() = adConfig
}

/** rewardVideo: how long a reward video plays, in seconds. */
data class AdConf(val rewardVideo: Int?)
