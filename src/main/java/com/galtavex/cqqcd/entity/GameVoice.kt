package com.galtavex.cqqcd.entity

/** Tells the game whether its sound is on. */
data class GameVoice(val enabled: Boolean)
