package com.galtavex.cqqcd.entity

/**
 * The signed-in user as the backend gives it on sign-in; token goes with every later request.
 * anonymous is true for a guest.
 */
data class User(
    val token: String,
    val userId: Long?,
    var nickName: String?,
    var photoUrl: String?,
    var anonymous: Boolean
)
