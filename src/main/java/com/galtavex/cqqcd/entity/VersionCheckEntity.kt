package com.galtavex.cqqcd.entity

/**
 * The latest version the backend offers: [versionCode] newer than the installed one means an
 * update, which [force] makes mandatory; [downloadUrl] names the APK file.
 */
data class VersionCheckEntity(
    val version: String?,
    val versionCode: Long,
    val desc: String?,
    val downloadUrl: String?,
    val force: Boolean,
)
