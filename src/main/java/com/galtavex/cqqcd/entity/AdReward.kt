package com.galtavex.cqqcd.entity

/** The backend's answer to an ad report: the reward granted. */
data class AdReward(val reward: Int)
