package com.galtavex.cqqcd.entity

import com.google.gson.annotations.SerializedName

/** The backend's reply for the signed-in user's profile. */
data class UserMessage(val userData: UserData?)

/**
 * anonymousUser is read from the JSON key anonymous, like User.anonymous. showInvite is null when
 * the backend omits it.
 */
data class UserData(
    val userId: Long?,
    val nickName: String?,
    val photoUrl: String?,
    @SerializedName("anonymous") val anonymousUser: Boolean,
    val qqCode: String?,
    val showInvite: Boolean?
)
