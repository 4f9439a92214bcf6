package com.motorola.mdmclient.pushnotification.model

import androidx.annotation.Keep

import app.download.status.AppAction
import app.download.status.AppStatus

import com.google.gson.annotations.SerializedName

/**
 * Some properties differ from their JSON keys: fileId is read into urlId, and appVersion into
 * version. A missing sizeInByte reaches AppStatus as 0, and downloadOnlyWifi defaults to false.
 */
@Keep
data class AppActionResponse(
    @SerializedName("fileId")
    var urlId: String? = null,
    @SerializedName("packageName")
    var packageName: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("sizeInByte")
    var sizeInByte: Long? = null,
    @SerializedName("downloadOnlyWifi")
    var downloadOnlyWifi: Boolean = false,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = null,
    @SerializedName("appVersion")
    var version: String? = null
) {
    // Prefers the given url over the response's own; unknown or missing actions map to DOWNLOAD.
    // The status is derived from the action and the creation time is now (mask 256 | 1024).
    fun getStatus(fcmUrl: String?) =
        AppStatus(
            fcmUrl ?: url,
            urlId,
            packageName,
            name,
            sizeInByte ?: 0,
            downloadOnlyWifi,
            action?.run {
                // The lookup uses the raw server string as the key, so it must match a byName key
                // exactly.
                AppAction.byName[this] as AppAction?
            } ?: AppAction.DOWNLOAD,
            timestamp,
            version,
            256 or 1024
        )
}
