/*
 * Carries an app download link, read by Gson from the JSON field apkLink.
 */
package com.motorola.mdmclient.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DownloadAppUrlResponse(
    @SerializedName("apkLink")
    var appUrl:String? = null
)
