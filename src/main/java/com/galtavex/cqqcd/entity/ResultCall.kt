package com.galtavex.cqqcd.entity

/** The game's answer for a reward video: status "success" or "fail", the reward granted and the video's ecpm. */
data class ResultCall(val status: String, val reward: Int?, val ecpm: Int)
